/*
 * Runs an OAuth 1.0 login inside a WebView. It fetches a request token and authorization URL
 * through the signpost provider and consumer, loads that URL, and checks each finished page for
 * the x-oauthflow callback. A plain callback goes to RetrieveAccessTokenTask, whose afterLogin
 * opens the device-binding screen. When the callback carries need_facebook=true, the request token
 * is kept in a static field, the Facebook login runs, and the returned profile is registered with
 * the server, whose verifier feeds the same access-token task. When offline, the user is offered
 * the Wi-Fi settings, and returning from there reloads the page.
 */
package hu.obratix.modules.view.client.user.login.oauth;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.google.inject.Inject;

import hu.obratix.R;
import hu.obratix.android.http.ObratixHttpStatus;
import hu.obratix.android.http.interfaces.IServerAccesManager;
import hu.obratix.android.http.oauth.CommonsHttpOAuthProvider;
import hu.obratix.android.http.oauth.client.Constants;
import hu.obratix.android.http.oauth.client.RetrieveAccessTokenTask;
import hu.obratix.android.prefs.LoginPrefs;
import hu.obratix.android.rest.device.DeviceRegistrationServiceRestMethods;
import hu.obratix.android.util.callback.DefaultCallback;
import hu.obratix.android.util.callback.ICallback;
import hu.obratix.android.view.SimpleFragmentActivity;
import hu.obratix.core.user.vo.UserVo;
import hu.obratix.core.vo.JpaResponse;
import hu.obratix.core.vo.OauthResponseVo;
import hu.obratix.modules.rest.user.UserServiceOperations;
import hu.obratix.modules.view.client.titlebar.TitleBarFragmentWithButtons;
import hu.obratix.modules.view.client.user.login.ILoginView;

import java.util.Arrays;
import java.util.HashMap;

import oauth.signpost.OAuthConsumer;
import oauth.signpost.OAuthProvider;
import oauth.signpost.commonshttp.CommonsHttpOAuthConsumer;

import org.json.JSONObject;

@SuppressLint("NewApi")
public class OAuthLoginWebView extends SimpleFragmentActivity implements
	ILoginView {

    public static final String PROVIDER = "provider_to_ouath_login";
    public static final String CONSUMER = "consumer_to_ouath_login";
    public static final String URL = "login_url";
    public static final String TITLE = "title_resource_id";
    final String TAG = getClass().getName();
    @Inject
    IServerAccesManager smManager;
    protected UserServiceOperations userOperations;
    protected DeviceRegistrationServiceRestMethods rmDeviceRegistrationService;
    protected ProgressBar progressBar1;
    protected WebView webView;
    protected OAuthProvider provider;
    protected OAuthConsumer consumer;
    protected String url;
    /**
     * Set on the first call of registerUserToServer, so a repeated profile callback cannot
     * register the user twice on this instance.
     */
    protected boolean registerFacebookUser = false;
    /**
     * Holds the request token from the web flow for the later Facebook registration call; because
     * it is static, every instance of the activity shares it.
     */
    static private String reqToken;
    LoginPrefs oauthPrefs = new LoginPrefs();
    private CallbackManager callbackManager;
    /**
     * Connection state recorded by the last loadingWebView call; checkIfRestartNeeded compares the
     * current state against it.
     */
    private boolean networkConnected;

    @Override
    public boolean checkIfRestartNeeded() {
	// Reports a restart whenever connectivity differs from the recorded state, for example offline
	// at load and online now; otherwise the superclass decides.
	boolean tmp = ObratixHttpStatus.checkNetworkConnected(this);
	if (networkConnected != tmp) {
	    return true;
	} else {
	    networkConnected = tmp;
	    return super.checkIfRestartNeeded();
	}
    }

    @Override
    @SuppressLint("SetJavaScriptEnabled")
    public void onCreateImpl(Bundle savedInstanceState) {
	super.afterOnCreate(R.layout.general_web_view);
	super.setTitle(R.string.btn_login);
	userOperations = new UserServiceOperations(this);
	callbackManager = CallbackManager.Factory.create();

	// Permitting everything on this thread lets loadingWebView call retrieveRequestToken, a
	// network request, directly on the UI thread.
	if (Build.VERSION.SDK_INT > 9) {
	    StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
		    .permitAll().build();
	    StrictMode.setThreadPolicy(policy);
	}
	TitleBarFragmentWithButtons titleBar = (TitleBarFragmentWithButtons) getSupportFragmentManager()
		.findFragmentById(R.id.fragment_title_bar);
	if (titleBar != null) {
	    titleBar.setScreenTitle(getResources().getString(R.string.btn_login));
	}
	progressBar1 = (ProgressBar) findViewById(R.id.progressBar1);
	progressBar1.setVisibility(View.VISIBLE);

	webView = (WebView) findViewById(R.id.helpWebView);
	webView.getSettings().setJavaScriptEnabled(true);
	// Cached pages are served even when expired, and the network is used only when nothing is
	// cached.
	webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
	webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
	webView.setVisibility(View.GONE);

	// The same consumer and provider instances are later handed to RetrieveAccessTokenTask, so the
	// request token they hold carries into the access-token exchange.
	consumer = new CommonsHttpOAuthConsumer("YOUR_CONSUMER_KEY",
		"YOUR_CONSUMER_SECRET");

	provider = new CommonsHttpOAuthProvider(Constants.getRequestUrl(this),
		Constants.getAccessUrl(this), Constants.getAuthorizeUrl(this));

	loadingWebView();
    }

    protected void loadingWebView() {
	// When offline, the state is recorded and the user is asked to open the Wi-Fi settings;
	// request code 50 brings control back to onActivityResult.
	if (!ObratixHttpStatus.checkNetworkConnected(this)) {
	    networkConnected = false;
	    this.showDecision(R.string.msg_offline_mode_go_to_wifi, new ICallback() {
		@Override
		public void callback() {
		    Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
		    OAuthLoginWebView.this.startActivityForResult(intent, 50);
		}
	    });

	} else {
	    url = "";
	    try {
		// Signs and sends the request-token call and returns the authorization URL; the
		// x-oauthflow callback passed here is the prefix that onPageFinished later matches.
		url = provider.retrieveRequestToken(consumer,
			"x-oauthflow://callback");
	    } catch (Exception e) {
		e.printStackTrace();
		Log.e(TAG, "Error during OAUth retrieve request token", e);
		showNotificationOnError(R.string.GeneralError_CONNECTION_PROBLEM);
		return;
	    }

	    CookieManager cookieManager = CookieManager.getInstance();
	    // Clears every stored cookie so the login page opens without an earlier web session.
	    cookieManager.removeAllCookie();
	    networkConnected = true;

	    setWebViewClient();

	    webView.loadUrl(url);
	}

    }

    protected void setWebViewClient() {
	webView.setWebViewClient(new LoginWebviewClient());
    }

    private class LoginWebviewClient extends WebViewClient {
	@Override
	public void onPageStarted(WebView view, String url, Bitmap favicon) {
	}

	@Override
	public void onPageFinished(WebView view, String url) {

	    // LOADING DONE !
	    progressBar1.setVisibility(View.GONE);
	    webView.setVisibility(View.VISIBLE);

	    Log.i(OAuthLoginWebView.this.getClass().getName(), "onPageFinished, url: " + url);
	    // The need_facebook test must come first, because such URLs also start with x-oauthflow
	    // and would otherwise take the plain access-token branch.
	    if (url.startsWith("x-oauthflow")
	    	&& url.contains("need_facebook=true")) {
		webView.setVisibility(View.GONE);
		// Keeps the request token for saveFacebookUser in registerUserToServer, because the
		// Facebook result arrives later through a separate callback chain.
		reqToken = consumer.getToken();
		LoginButton authButton = (LoginButton) findViewById(R.id.login_via_facebook);

		String[] permissions = getResources().getStringArray(
			R.array.facebook_permission_list);
		authButton.setReadPermissions(Arrays.asList(permissions));
		LoginManager.getInstance().registerCallback(callbackManager,
			facebookCallback);
		// Clicking the button in code starts the Facebook login; its result comes back through
		// onActivityResult to callbackManager and then to facebookCallback.
		authButton.performClick();

	    } else if (url.startsWith("x-oauthflow")) {
		webView.setVisibility(View.GONE);

		// The parsed callback URL goes to the task; afterLogin, overridden here, opens the
		// device-binding screen.
		new RetrieveAccessTokenTask(OAuthLoginWebView.this, consumer,
			provider) {
		    @Override
		    protected void afterLogin() {

			Intent ii = new Intent(OAuthLoginWebView.this,
				ActivityToUserDeviceBindView.class);
			startActivity(ii);
		    }
		}.execute(Uri.parse(url));

	    } else {
		super.onPageFinished(view, url);
	    }
	}
    }

    /**
     * On success, asks the Graph API for the user's profile fields and passes the JSON to
     * registerUserToServer. Cancel and error do nothing, so the WebView stays hidden and the flow
     * stops.
     */
    private FacebookCallback<LoginResult> facebookCallback = new FacebookCallback<LoginResult>() {

	@Override
	public void onSuccess(LoginResult loginResult) {
	    GraphRequest request = GraphRequest.newMeRequest(
		    loginResult.getAccessToken(),
		    new GraphRequest.GraphJSONObjectCallback() {
			@Override
			public void onCompleted(JSONObject object,
				GraphResponse response) {
			    // A null profile ends the flow without registering and without logging out;
			    // otherwise the SDK session is ended after the profile is handed on.
			    if (object != null) {
				registerUserToServer(object);
				// log out from session
				if (isLoggedIn()) {
				    LoginManager.getInstance().logOut();
				}
			    }

			}
		    });
	    Bundle parameters = new Bundle();
	    // Of these fields, registerUserToServer reads only id, name and email.
	    parameters.putString("fields", "id,name,email,gender,birthday");
	    request.setParameters(parameters);
	    request.executeAsync();

	}

	@Override
	public void onCancel() {

    }

	@Override
	public void onError(FacebookException error) {

    }
};

    /**
     * Only checks that the SDK holds a token; its expiry is not examined.
     */
    public boolean isLoggedIn() {
	AccessToken accessToken = AccessToken.getCurrentAccessToken();
	return accessToken != null;
    }

    protected void registerUserToServer(JSONObject user) {
	if (!registerFacebookUser) {
	    registerFacebookUser = true;
	    UserVo vo = new UserVo();

	    // firstName, lastname
	    String[] names = user.optString("name").split(" ");
	    // The name is split on single spaces: "Ann Lee Kim" gives first name Ann and last name
	    // "Lee Kim " with a trailing space. A one-word name sets no last name, and a missing name
	    // yields an empty first name.
	    if (names.length == 1) {
		vo.setFirstName(names[0]);
	    } else if (names.length >= 2) {
		vo.setFirstName(names[0]);
		String lastName = "";
		for (int i = 1; i < names.length; i++) {
		    lastName += names[i] + " ";
		}
		vo.setLastName(lastName);
	    }

	    // UUID
	    vo.setUuid(user.optString("id"));

	    // email
	    if (String.valueOf(user.optString("email")).equals("")
		|| user.optString("email") == null) {
		vo.setEmail(user.optString("id") + "@facebook.com");
	    } else {
		vo.setEmail(String.valueOf(user.optString("email")));
	    }

	    // facebook user
	    HashMap<String, Object> attr = vo.getAdditionalAttributes();
	    attr.put("facebook", true);
	    vo.setAdditionalAttributes(attr);
	    oauthPrefs
		    .setOAuthTokenAndSecret(this, "adminToken",
			    "YOUR_ADMIN_TOKEN_SECRET");

	    rmDeviceRegistrationService = smManager.getRestMethods(
		    DeviceRegistrationServiceRestMethods.class, true);

	    // Registers the user against the stored request token. For a response with data, the first
	    // item's verifier is wrapped in a URI holding only an oauth_verifier query and run through
	    // the same access-token task as the web callback. A null response or null data ends the
	    // flow silently.
	    userOperations.saveFacebookUser(reqToken, vo,
		    new DefaultCallback<JpaResponse<OauthResponseVo>>() {
			@Override
			public void receiveResult(Bundle resultData,
				JpaResponse<OauthResponseVo> resp) {
			    if (resp != null && resp.getData() != null) {
				Uri.Builder builder = new Uri.Builder();
				builder.appendQueryParameter("oauth_verifier",
					resp.getData().get(0).getVerifier());
				String myUrl = builder.build().toString();

				new RetrieveAccessTokenTask(OAuthLoginWebView.this,
					consumer, provider) {
				    @Override
				    protected void afterLogin() {
					Intent ii = new Intent(
						OAuthLoginWebView.this,
						ActivityToUserDeviceBindView.class);
					startActivity(ii);
				    }
				}.execute(Uri.parse(myUrl));
			    }

			}
		    });

	}

    }

    @Override
    protected void onDestroy() {
	this.setResult(1);
	super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
	super.onSaveInstanceState(outState);
    }

    @Override
    public void onBackPressed() {
	super.onBackPressed();
    }

    @Override
    public void onDataChanged() {

    }

    @Override
    public void notifyProgressStatusChanged() {

    }

    @Override
    protected void refreshStatusDisplay(String eventNetworkStatus) {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

	// returning from the Wi-Fi settings screen reloads the login page
	if (resultCode == RESULT_CANCELED) {

	    // Sets result code 101 and retries loading, which again offers the Wi-Fi settings if the
	    // device is still offline.
	    this.setResult(101);
	    loadingWebView();
	} else {
	    super.onActivityResult(requestCode, resultCode, data);
	    // Other results, including the one from the Facebook login, reach callbackManager, which
	    // dispatches them to facebookCallback.
	    callbackManager.onActivityResult(requestCode, resultCode, data);
	}
    }

	@Override
	public String getScreenCode() {
		return null;
	}
}

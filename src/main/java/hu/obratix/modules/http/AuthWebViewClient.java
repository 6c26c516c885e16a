/*
 * Answers HTTP authentication challenges in a WebView with one stored user and password, tied to a
 * single host. The first host seen, from a page start or from a challenge, is kept in authHost.
 * Challenges from any other host are cancelled, and links load in the same view.
 */
package hu.obratix.modules.http;

import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthWebViewClient extends WebViewClient
{
    private String user;
    private String password;
    private String authHost;

    public AuthWebViewClient() {
        user = "guest@app.example";
        password = "GUEST_PASSWORD";
    }

    public AuthWebViewClient(String user, String password) {
        this.user = user;
        this.password = password;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        if (authHost == null && url != null) {
            // getHost() is null for a URL with no authority, such as about:blank, so the host
            // stays unset and a later page or challenge can still set it.
            authHost = Uri.parse(url).getHost();
        }
    }

    /**
     * The stored pair is only given to the first host this client loads or is challenged by.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          HttpAuthHandler handler, String host, String realm) {
        if (authHost == null) {
            authHost = host;
        }
        if (authHost != null && authHost.equalsIgnoreCase(host)) {
            handler.proceed(user, password);
        } else {
            handler.cancel();
        }
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

package hu.obratix.modules.http;

import android.webkit.HttpAuthHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class AuthWebViewClient extends WebViewClient
{
    private String user;
    private String password;

    public AuthWebViewClient() {
        user = "guest@app.example";
        password = "GUEST_PASSWORD";
    }

    public AuthWebViewClient(String user, String password) {
        this.user = user;
        this.password = password;
    }

    /**
     * Every challenge gets the same stored pair, whatever the host or realm.
     */
    @Override
    public void onReceivedHttpAuthRequest(WebView view,
                                          HttpAuthHandler handler, String host, String realm) {
        handler.proceed(user, password);
    }

    /**
     * Returning true after loadUrl keeps link navigation inside this WebView.
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        view.loadUrl(url);
        return true;
    }
}

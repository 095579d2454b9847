/*
 * Runs a WebView sign-in and returns one cookie value. onCreate stores the launching intent's
 * extras, turns on cookies and JavaScript, and installs a client that tests every navigation
 * against the redirect prefixes. It then loads the start URL, and the first navigation that
 * matches ends the activity through returnCookie.
 */
package org.ey.pingauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.ArrayList;
import java.util.List;

import unnamed.StringDecoder;

/**
 * Shows the sign-in page that PingAuth starts it for, and hands back the SSO cookie once the page
 * reaches the redirect URL. The extras' keys and the result's key are PingAuth's, through the same
 * StringDecoder ids. Every other way out (back, a load error) gives an empty result intent, so
 * PingAuth always answers.
 */
public class AuthActivity extends Activity {

    public String startUrl;
    public String authCookieDomain;
    public String authSSOKey;
    public List<String> redirectUrls = new ArrayList<>();
    /** Read as PingAuth hands them on; nothing in the sources tells their form, so they are kept as they come. */
    public String deleteCookiesJson;
    public String ssoSessionJson;
    public String clearCookiesJson;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any extra is read, so even a finish that comes before the page loads leaves
        // this canceled result. returnCookie overwrites it with RESULT_OK.
        setResult(RESULT_CANCELED, new Intent());

        Intent intent = getIntent();
        startUrl = intent.getStringExtra(StringDecoder.decode(-7748443628231995310L));
        setTitle(intent.getStringExtra(StringDecoder.decode(-7748443666886700974L)));
        authCookieDomain = intent.getStringExtra(StringDecoder.decode(-7748443727016243118L));
        authSSOKey = intent.getStringExtra(StringDecoder.decode(-7748443765670948782L));
        deleteCookiesJson = intent.getStringExtra(StringDecoder.decode(-7748443817210556334L));
        // Must run before loadUrl below, since the client checks every navigation against
        // redirectUrls.
        readRedirectUrls(intent.getStringExtra(StringDecoder.decode(-7748443873045131182L)));
        ssoSessionJson = intent.getStringExtra(StringDecoder.decode(-7748443898814934958L));
        clearCookiesJson = intent.getStringExtra(StringDecoder.decode(-7748443941764607918L));

        // Cookies must be accepted so that the sign-in page's cookies are in CookieManager when
        // returnCookie reads them.
        CookieManager.getInstance().setAcceptCookie(true);
        webView = new WebView(this);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from loading the redirect URL itself, so the
                // cookie is read at the moment the page tries to leave.
                if (isRedirect(url)) {
                    returnCookie();
                    return true;
                }
                return false;
            }

            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                finish();
            }
        });
        setContentView(webView);
        webView.loadUrl(startUrl);
    }

    /** The redirect URL comes as a JSON array of URLs or as one URL. */
    private void readRedirectUrls(String redirectUrlJson) {
        // An array such as ["a","b"] adds each element in order. A value that doesn't parse as a
        // JSON array, such as a plain URL string, is kept whole as a single prefix.
        try {
            JSONArray urls = new JSONArray(redirectUrlJson);
            for (int i = 0; i < urls.length(); i++) {
                redirectUrls.add(urls.getString(i));
            }
        } catch (JSONException e) {
            redirectUrls.add(redirectUrlJson);
        }
    }

    /**
     * This is a prefix test, so a redirect URL of x/cb also matches x/cb?code=1.
     */
    private boolean isRedirect(String url) {
        for (String redirectUrl : redirectUrls) {
            if (url.startsWith(redirectUrl)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Parses the domain's cookie header by splitting on ';', trimming each part and splitting once
     * on '='. For "a=1; sso=k=v" with authSSOKey sso, the value is "k=v". The first matching name
     * wins. With no cookies or no match, the result is still RESULT_OK, but its extra holds null.
     */
    private void returnCookie() {
        String value = null;
        String cookies = CookieManager.getInstance().getCookie(authCookieDomain);
        if (cookies != null) {
            for (String cookie : cookies.split(";")) {
                String[] pair = cookie.trim().split("=", 2);
                if (pair.length == 2 && pair[0].equals(authSSOKey)) {
                    value = pair[1];
                    break;
                }
            }
        }
        setResult(RESULT_OK, new Intent().putExtra(StringDecoder.decode(-7748444203757612974L), value));
        finish();
    }
}

/*
 * Shows a web page in a WebView, taking the address from the launching intent's "url" extra and
 * logging it first. A nested WebViewClient keeps later link navigation inside the same WebView.
 * JavaScript is switched on only after loading has been requested.
 */
package com.Obtera;

import android.os.Bundle;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

public class Aff extends AppCompatActivity {
    ProgressBar progress;

    WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_aff);
        String url = getIntent().getStringExtra("url");
        Log.e(url, url);
        this.webView = findViewById(R.id.webview);
        this.webView.setWebViewClient(new MyBrowser());
        this.webView.loadUrl(url);
        this.webView.getSettings().setJavaScriptEnabled(true);
    }

    private class MyBrowser extends WebViewClient {
        private MyBrowser() {
        }

        @Override // android.webkit.WebViewClient
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link here and returning true keeps navigation in this WebView instead of
            // passing it to another app.
            view.loadUrl(url);
            return true;
        }
    }
}

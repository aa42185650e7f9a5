/*
 * Checks that the Aff activity loads the URL from its "url" extra with JavaScript on, and keeps
 * followed links inside its own WebView.
 */
package com.Obtera;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AffTest {
    @Test
    public void loadsTheUrlAndKeepsFollowedLinksInTheView() {
        Intent intent = new Intent().putExtra("url", "https://example.com/");
        Aff aff = Robolectric.buildActivity(Aff.class, intent).setup().get();
        WebView webView = aff.findViewById(R.id.webview);
        assertEquals("https://example.com/", shadowOf(webView).getLastLoadedUrl());
        assertTrue(webView.getSettings().getJavaScriptEnabled());
        // A true return means the client handles the link itself; the next assert shows it loaded
        // the link in place.
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "https://example.com/next"));
        assertEquals("https://example.com/next", shadowOf(webView).getLastLoadedUrl());
    }
}

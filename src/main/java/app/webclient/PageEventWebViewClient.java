/*
 * A web view client whose page-start and page-finish hooks pass straight to the default behaviour
 * and add nothing, so pages load as with a plain client.
 */
package app.webclient;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;

public final class PageEventWebViewClient extends WebViewClient {
    @Override
    public void onPageStarted(WebView view, String url, @Nullable Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
    }
}

package app.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;

import app.analytics.AnalyticsManager;

/**
 * Events of the finished-picture screens and the banner link.
 */
public class EventUtils {

    public static void logEvent(String event) {
        AnalyticsManager.instance.sendEvent(event);
    }

    public static void logEventWithParam(String event, String value) {
        AnalyticsManager.instance.logEvent(event, value);
    }

    /**
     * Opens link (e.g. a store page) and loads trackUrl in the hidden web view, which counts the
     * click. The banner data holds them as "link|trackUrl".
     */
    public static void openLink(Context context, WebView webView, String link, String trackUrl) {
        if (webView != null) {
            webView.loadUrl(trackUrl);
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}

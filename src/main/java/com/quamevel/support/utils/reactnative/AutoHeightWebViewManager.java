/*
 * Creates WebViews for React Native, loads the source prop into them, and reports the rendered
 * content height back to JS after each page finishes. The WebViewClient installed in
 * createViewInstance calls sendHeight, which converts the content height to pixels and dispatches
 * onSizeUpdated on the view's React tag. getExportedCustomDirectEventTypeConstants registers that
 * event name so JS can listen for it.
 */
package com.quamevel.support.utils.reactnative;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.common.MapBuilder;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.facebook.react.uimanager.events.RCTEventEmitter;

import java.util.Map;

/**
 * Exposed to JS as "RCTAutoHeightWebView": a WebView showing source {html} or {uri}; when a page
 * has loaded it sends its content height (in px) as the event onSizeUpdated {height}, so JS can
 * size the view to its content.
 */
public class AutoHeightWebViewManager extends ViewManager<WebView> {

    private static final String REACT_CLASS = "RCTAutoHeightWebView";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected WebView createViewInstance(final ThemedReactContext reactContext) {
        final WebView webView = new WebView(reactContext);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setVerticalScrollBarEnabled(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Height is measured only here, so layout changes after onPageFinished (late
                // images, for example) send no further event.
                sendHeight(reactContext, view);
            }
        });
        return webView;
    }

    @ReactProp(name = "source")
    public void setSource(WebView view, ReadableMap source) {
        // A null source leaves whatever page is already loaded.
        if (source == null) {
            return;
        }
        // html takes priority when both html and uri are present; a map with neither key loads
        // nothing.
        if (source.hasKey("html")) {
            // Without baseUrl, relative links in the html have no base to resolve against.
            String baseUrl = source.hasKey("baseUrl") ? source.getString("baseUrl") : null;
            view.loadDataWithBaseURL(baseUrl, source.getString("html"), "text/html", "UTF-8", null);
        } else if (source.hasKey("uri")) {
            view.loadUrl(source.getString("uri"));
        }
    }

    private void sendHeight(ReactContext reactContext, WebView view) {
        WritableMap event = Arguments.createMap();
        // getContentHeight is in CSS pixels, so it is scaled by display density; for example 500
        // at density 3.0 gives 1500. The int cast truncates any fraction.
        event.putInt("height", (int) (view.getContentHeight() * view.getResources().getDisplayMetrics().density));
        reactContext.getJSModule(RCTEventEmitter.class).receiveEvent(view.getId(), "onSizeUpdated", event);
    }

    @Override
    public Map<String, Object> getExportedCustomDirectEventTypeConstants() {
        return MapBuilder.<String, Object>of("onSizeUpdated", MapBuilder.of("registrationName", "onSizeUpdated"));
    }
}

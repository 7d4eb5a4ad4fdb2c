/*
 * Turns a deep link's query parameters into an attribution map and passes it to a
 * DeeplinkCallback, which caches and reports it. Results reach only the static
 * attributionListener, which must be set beforehand.
 */
package com.appsflyer;

import android.content.Context;
import android.net.Uri;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class AppsFlyerLib {
    /**
     * Shared by all instances; while null, reports and failures are dropped.
     */
    public static AttributionListener attributionListener;

    public interface AttributionListener {
        void onDeeplinkAttribution(Map<String, String> attribution);
        void onAttributionFailure(String message);
    }

    public void resolveDeeplink(Context context, Uri link) {
        // A null context gives an empty weak reference, so caching is skipped.
        var listener = new DeeplinkCallback(this, new HashMap<>(), new WeakReference<>(context));
        Map<String, String> attribution = new HashMap<>();
        for (String name : link.getQueryParameterNames()) {
            attribution.put(name, link.getQueryParameter(name));
        }
        if (attribution.isEmpty()) {
            listener.onDeeplinkError("No attribution in " + link);
        } else {
            listener.onDeeplinkSuccess(attribution);
        }
    }

    static void reportDeeplinkAttribution(Map<String, String> params) {
        if (attributionListener != null) {
            attributionListener.onDeeplinkAttribution(params);
        }
    }

    static void saveToPreferences(Context context, String key, String value) {
        context.getSharedPreferences("attribution", Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }
}

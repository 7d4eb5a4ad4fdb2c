/*
 * Receives the outcome of a deep-link resolution, caches the attribution as JSON under
 * deeplinkAttribution, and forwards it to AppsFlyerLib's static listener. The params map is merged
 * into in place, so a map passed at construction is changed.
 */
package com.appsflyer;

import android.content.Context;

import java.lang.ref.WeakReference;
import java.util.Map;

import org.json.JSONObject;

final class DeeplinkCallback implements DeeplinkResolver.DeeplinkListener {
    private AppsFlyerLib appsFlyer;
    private Map params;
    /**
     * Weak, so the callback never keeps a context alive; may hold null.
     */
    private WeakReference contextRef;

    DeeplinkCallback(AppsFlyerLib appsFlyer, Map params, WeakReference contextRef) {
        this.appsFlyer = appsFlyer;
        this.params = params;
        this.contextRef = contextRef;
    }

    @Override
    public void onDeeplinkSuccess(Map<String, String> attribution) {
        // Resolved values overwrite same-named keys in the shared params map, which is then cached
        // and reported.
        for (String key : attribution.keySet()) {
            this.params.put(key, attribution.get(key));
        }
        // Caching comes before reporting, so a listener reading preferences already sees the new
        // value.
        cacheDeeplinkAttribution(this.params);
        AppsFlyerLib.reportDeeplinkAttribution(this.params);
    }

    @Override
    public void onDeeplinkError(String message) {
        // Without a registered listener, the failure is dropped and nothing is cached.
        if (AppsFlyerLib.attributionListener != null) {
            // On failure the params are cached unmerged; from resolveDeeplink that map is empty.
            cacheDeeplinkAttribution(this.params);
            AppsFlyerLib.attributionListener.onAttributionFailure(message);
        }
    }

    private void cacheDeeplinkAttribution(Map<String, String> deeplink) {
        // The context is held weakly; once it has been collected, the save is skipped without
        // error.
        if (this.contextRef.get() != null) {
            AppsFlyerLib.saveToPreferences((Context) contextRef.get(), "deeplinkAttribution", new JSONObject(deeplink).toString());
        }
    }
}

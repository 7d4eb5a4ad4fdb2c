/*
 * Tests resolveDeeplink end to end by registering itself as the static listener and recording
 * whichever callback fires last.
 */
package com.appsflyer;

import static org.junit.Assert.assertEquals;

import android.net.Uri;

import java.util.Map;

import org.junit.Test;

public class AppsFlyerLibTest implements AppsFlyerLib.AttributionListener {
    private Object reported;

    public void onDeeplinkAttribution(Map<String, String> attribution) {
        reported = attribution;
    }

    public void onAttributionFailure(String message) {
        reported = message;
    }

    /**
     * Passing a null context skips preference caching, so only the reported value is checked.
     */
    private Object resolve(String link) {
        AppsFlyerLib.attributionListener = this;
        new AppsFlyerLib().resolveDeeplink(null, Uri.parse(link));
        return reported;
    }

    @Test
    public void resolvedLinkIsReported() {
        // The escaped %20 arrives decoded as a space.
        assertEquals(Map.of("a", "1", "b", "c d"), resolve("a://x?a=1&b=c%20d"));
    }

    @Test
    public void linkWithoutValuesIsAFailure() {
        assertEquals("No attribution in a://x", resolve("a://x"));
    }
}

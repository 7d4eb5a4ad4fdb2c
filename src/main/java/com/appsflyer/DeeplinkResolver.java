/*
 * Declares the success and failure callbacks a deep-link resolution reports through.
 */
package com.appsflyer;

import java.util.Map;

final class DeeplinkResolver {
    interface DeeplinkListener {
        void onDeeplinkSuccess(Map<String, String> attribution);
        void onDeeplinkError(String message);
    }
}

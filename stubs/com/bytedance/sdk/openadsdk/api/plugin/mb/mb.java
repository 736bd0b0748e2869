/*
 * Stand-in for the part of the CSJ ad SDK (com.bytedance.sdk.openadsdk) that the HTTPS client b uses.
 */
package com.bytedance.sdk.openadsdk.api.plugin.mb;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;

public final class mb {

    /**
     * Verifies host names as the platform's default verifier does.
     */
    public static final HostnameVerifier mb = HttpsURLConnection.getDefaultHostnameVerifier();

    private mb() {
    }
}

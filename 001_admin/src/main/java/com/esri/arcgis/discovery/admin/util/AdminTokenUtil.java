/*
 * Makes a signed administration token: an HMAC-SHA256 over the referer and the issue time, keyed
 * by the site password from the configuration store, so anyone holding the same password can
 * recompute it and check it.
 */
package com.esri.arcgis.discovery.admin.util;

import com.esri.arcgis.discovery.admin.store.ConfigStore;

import java.nio.charset.StandardCharsets;
import java.util.Base64;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Tokens that the site's machines give each other for administration requests.
 */
public class AdminTokenUtil {

    /** The referer that administration requests and their tokens carry. */
    public static final String ADMIN_REFERER = "admin";

    /**
     * @return a token for ADMIN_REFERER issued now, signed with the site password: "time.signature"
     */
    public static String generateAdminToken(ConfigStore configStore) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // The UTF-8 bytes of the password are the key, so a null password fails here with a
        // NullPointerException.
        mac.init(new SecretKeySpec(configStore.getSitePassword().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        String issued = String.valueOf(System.currentTimeMillis());
        // For issued 12345 the signed text is "admin:12345" and the token starts with "12345.".
        byte[] signature = mac.doFinal((ADMIN_REFERER + ":" + issued).getBytes(StandardCharsets.UTF_8));
        // URL-safe Base64 without padding, so the token can go in a query string unescaped.
        return issued + "." + Base64.getUrlEncoder().withoutPadding().encodeToString(signature);
    }
}

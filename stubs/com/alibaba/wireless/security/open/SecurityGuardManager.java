/*
 * Stand-in for the security guard SDK (com.alibaba.wireless.security), which is not served.
 * Signing is a plain stand-in: the hex SHA-1 of "appKey&requestType&INPUT"; no secret is used.
 */
package com.alibaba.wireless.security.open;

import android.content.Context;

import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public final class SecurityGuardManager {

    private static final SecurityGuardManager INSTANCE = new SecurityGuardManager();

    private final ISecureSignatureComponent signature = new ISecureSignatureComponent() {
        @Override
        public String signRequest(SecurityGuardParamContext context, String authCode) {
            String input = context == null ? null : context.paramMap.get("INPUT");
            if (input == null) {
                return null;
            }
            try {
                byte[] hash = MessageDigest.getInstance("SHA-1").digest(
                        (context.appKey + "&" + context.requestType + "&" + input).getBytes(StandardCharsets.UTF_8));
                StringBuilder hex = new StringBuilder();
                for (byte b : hash) {
                    hex.append(String.format("%02x", b & 0xff));
                }
                return hex.toString();
            } catch (Exception e) {
                return null;
            }
        }
    };

    private SecurityGuardManager() {
    }

    public static SecurityGuardManager getInstance(Context context) {
        return context == null ? null : INSTANCE;
    }

    public ISecureSignatureComponent getSecureSignatureComp() {
        return signature;
    }
}

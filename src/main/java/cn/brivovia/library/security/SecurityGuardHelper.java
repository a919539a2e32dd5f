/*
 * Both public calls go through one private sign method. It fetches the guard's signature
 * component, fills a parameter context with the app key, the request type and the input under
 * "INPUT", and asks the component to sign. The guard is looked up again on every call through the
 * app context, so no state is kept here. A missing manager, a missing component or a null
 * signature all give an empty string, never null.
 */
package cn.brivovia.library.security;

import cn.brivovia.library.env.AppEnv;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

/**
 * Signs what the gift requests send with the security guard: a hash of the time they are sent
 * and the device's "wua" token for the app key. Empty when the guard cannot sign.
 */
public final class SecurityGuardHelper {

    /** The cost-statistics types of the two calls. */
    public static final int TYPE_HASH = 1;
    public static final int TYPE_WUA = 2;

    /** The guard's request types of the two signatures. */
    static final int REQUEST_HASH = 3;
    static final int REQUEST_WUA = 4;

    private SecurityGuardHelper() {
    }

    public static String computeHash(String input) {
        // A hash request carries an empty app key.
        return sign(input, "", REQUEST_HASH);
    }

    public static String computeWua(String input, String appKey) {
        return sign(input, appKey, REQUEST_WUA);
    }

    private static String sign(String input, String appKey, int requestType) {
        // Looked up on every call, so a guard that becomes available later is used without any
        // reset.
        SecurityGuardManager manager = SecurityGuardManager.getInstance(AppEnv.getInstance().getContext());
        ISecureSignatureComponent component = manager == null ? null : manager.getSecureSignatureComp();
        if (component == null) {
            return "";
        }
        SecurityGuardParamContext context = new SecurityGuardParamContext();
        context.appKey = appKey;
        context.requestType = requestType;
        context.paramMap.put("INPUT", input);
        String signature = component.signRequest(context, "");
        // Null from the component becomes the empty string, so callers only need to test for an
        // empty result.
        return signature == null ? "" : signature;
    }
}

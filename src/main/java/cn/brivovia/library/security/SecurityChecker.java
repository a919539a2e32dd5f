/*
 * Returns a code from two checks on the security guard singleton: first whether a manager exists
 * for the context, then whether it provides a signature component.
 */
package cn.brivovia.library.security;

import android.content.Context;

import com.alibaba.wireless.security.open.SecurityGuardManager;

/**
 * The start's security check: the security guard the requests are signed with must be ready.
 */
public final class SecurityChecker {
    /**
     * Callers compare the result with these values.
     */
    public static final int PASSED = 0;
    public static final int NO_SECURITY_GUARD = 1;
    public static final int NO_SIGNATURE = 2;

    private SecurityChecker() {
    }

    /**
     * @return PASSED, or the reason the check failed
     */
    public static int check(Context context) {
        SecurityGuardManager manager = SecurityGuardManager.getInstance(context);
        if (manager == null) {
            return NO_SECURITY_GUARD;
        }
        // These are the same two checks SecurityGuardHelper.sign makes before signing, so PASSED
        // means that signing can be attempted.
        return manager.getSecureSignatureComp() == null ? NO_SIGNATURE : PASSED;
    }
}

/*
 * Stand-in for the security guard SDK's signature component (com.alibaba.wireless.security).
 */
package com.alibaba.wireless.security.open.securesignature;

import com.alibaba.wireless.security.open.SecurityGuardParamContext;

public interface ISecureSignatureComponent {
    /** The signature of the context's "INPUT" under its app key. */
    String signRequest(SecurityGuardParamContext context, String authCode);
}

/*
 * Stand-in for the security guard SDK's parameter holder (com.alibaba.wireless.security), which
 * is not served.
 */
package com.alibaba.wireless.security.open;

import java.util.HashMap;

public class SecurityGuardParamContext {
    public String appKey;
    public HashMap<String, String> paramMap = new HashMap<String, String>();
    public int requestType;
}

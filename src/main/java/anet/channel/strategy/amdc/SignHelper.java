package anet.channel.strategy.amdc;

import anet.channel.AppRuntimeInfo;
import anet.channel.util.ALog;

import com.alibaba.wireless.security.open.SecurityGuardManager;
import com.alibaba.wireless.security.open.SecurityGuardParamContext;
import com.alibaba.wireless.security.open.securesignature.ISecureSignatureComponent;

final class SignHelper {
    static String nullToEmpty(String data) {
        return data == null ? "" : data;
    }

    static final class InstanceHolder {
        static SignHelper INSTANCE = new SignHelper();
    }

    private SignHelper() {
    }

    /**
     * Returns the security component's signature of content. It returns "" when the manager, the
     * component or content is null, or when signing returns null or throws. Errors are logged,
     * never rethrown.
     */
    public static String getSign(String content) {
        String sign = "";
        try {
            SecurityGuardManager securityGuardManager = SecurityGuardManager.getInstance(AppRuntimeInfo.getContext());
            if (!(securityGuardManager == null || content == null)) {
                ISecureSignatureComponent signatureComp = securityGuardManager.getSecureSignatureComp();
                if (signatureComp != null) {
                    SecurityGuardParamContext paramContext = new SecurityGuardParamContext();
                    paramContext.appKey = AppRuntimeInfo.getAppKey();
                    paramContext.paramMap.put("INPUT", content);
                    paramContext.requestType = 3;
                    sign = signatureComp.signRequest(paramContext, null);
                    if (sign == null) {
                        sign = "";
                    }
                }
            }
            ALog.b("getSign", null, "ret", sign);
        } catch (Throwable e) {
            ALog.b("getSign", null, e, new Object[0]);
        }
        return sign;
    }
}

/*
 * Holds the parameter names of the report request as constants, one string per field the request
 * carries.
 */
package cn.brivovia.library.network.net.param;

/**
 * Parameter names of the report request (type 2001).
 */
public final class ReportRequestKeys {

    public static final String REPORT_TYPE = "reportType";
    public static final String REPORT_TARGET = "reportTarget";
    public static final String REPORT_CONTENT = "reportContent";
    public static final String ACCOUNT_ID = "accountId";
    public static final String DEVICE_MODEL = "deviceModel";
    public static final String CLIENT_TYPE = "clientType";
    public static final String CONTACT = "contact";
    public static final String IMAGE_URL = "imageUrl";
    public static final String REMARK = "remark";

    /**
     * Only the constants are used, so the class is never instantiated.
     */
    private ReportRequestKeys() {
    }
}

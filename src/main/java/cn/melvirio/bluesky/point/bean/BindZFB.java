/*
 * Wraps a response whose data rows each carry one alipay_no string. It uses the same envelope of
 * code, message, extra and timestamp as the other response types. data is null until set.
 */
package cn.melvirio.bluesky.point.bean;

import java.util.List;

public class BindZFB {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<ZFBInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<ZFBInfo> getData() { return data; }
    public void setData(List<ZFBInfo> data) { this.data = data; }

    public static class ExtraBean {}

    /**
     * Nested static, so rows can be created without a BindZFB instance. Each row keeps only the
     * account string.
     */
    public static class ZFBInfo {

        private String alipay_no;

        public String getAlipay_no() { return alipay_no; }
        public void setAlipay_no(String alipay_no) { this.alipay_no = alipay_no; }
    }
}

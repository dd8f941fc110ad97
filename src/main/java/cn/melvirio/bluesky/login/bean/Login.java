/*
 * Holds a login result envelope: code, message, timestamp, a data list of UserInfo and an extra
 * object that, unlike most sibling envelopes, carries content of its own.
 */
package cn.melvirio.bluesky.login.bean;

import java.util.List;

public class Login {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<UserInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<UserInfo> getData() { return data; }
    public void setData(List<UserInfo> data) { this.data = data; }

    /**
     * Extra holds data_list, a list of DataListBean entries.
     */
    public static class ExtraBean {

        private List<DataListBean> data_list;

        public List<DataListBean> getData_list() { return data_list; }
        public void setData_list(List<DataListBean> data_list) { this.data_list = data_list; }

        /**
         * Each entry keeps a single alipay_no string and nothing else.
         */
        public static class DataListBean {

            private String alipay_no;

            public String getAlipay_no() { return alipay_no; }
            public void setAlipay_no(String alipay_no) { this.alipay_no = alipay_no; }
        }
    }
}

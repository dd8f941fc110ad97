/*
 * Holds a result envelope with two GoodsInfo lists, one in data and a second, data_list2, inside
 * extra, beside code, message and timestamp.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.util.List;

public class GoodsCenter {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<GoodsInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<GoodsInfo> getData() { return data; }
    public void setData(List<GoodsInfo> data) { this.data = data; }

    public static class ExtraBean {

        /**
         * A second list of the same GoodsInfo type, kept apart from the data list.
         */
        private List<GoodsInfo> data_list2;

        public List<GoodsInfo> getData_list2() { return data_list2; }
        public void setData_list2(List<GoodsInfo> data_list2) { this.data_list2 = data_list2; }
    }
}

/*
 * Holds a result envelope whose data list carries MessageInfo entries, beside code, message,
 * timestamp and an extra object with no fields.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.util.List;

public class MerchantMessage {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<MessageInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<MessageInfo> getData() { return data; }
    public void setData(List<MessageInfo> data) { this.data = data; }

    /**
     * Declares no fields, so nothing under extra is kept.
     */
    public static class ExtraBean {}

    /**
     * Each entry keeps only a name string; it is a separate type from ScrollMessage.MessageInfo,
     * which keeps a title.
     */
    public static class MessageInfo {

        private String name;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
    }
}

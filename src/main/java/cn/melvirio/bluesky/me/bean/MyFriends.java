/*
 * Holds a result envelope whose data list carries FriendInfo entries, beside code, message,
 * timestamp and an extra object with no fields.
 */
package cn.melvirio.bluesky.me.bean;

import java.util.List;

public class MyFriends {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<FriendInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<FriendInfo> getData() { return data; }
    public void setData(List<FriendInfo> data) { this.data = data; }

    /**
     * Declares no fields, so nothing under extra is kept.
     */
    public static class ExtraBean {}

    /**
     * Each entry keeps a mobile and status as strings and creation_time as a long.
     */
    public static class FriendInfo {

        private String mobile;
        private String status;
        /**
         * A long, unlike the string fields, so a value that is never set reads as 0.
         */
        private long creation_time;

        public String getMobile() { return mobile; }
        public void setMobile(String mobile) { this.mobile = mobile; }
        public String getStatus() { return status; }
        public void setStatus(String status) { this.status = status; }
        public long getCreation_time() { return creation_time; }
        public void setCreation_time(long creation_time) { this.creation_time = creation_time; }
    }
}

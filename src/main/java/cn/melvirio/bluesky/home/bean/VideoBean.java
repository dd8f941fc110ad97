/*
 * Holds one result envelope whose data list carries VideoInfo entries, beside an int code, a
 * message, a long timestamp and an extra object with no fields of its own.
 */
package cn.melvirio.bluesky.home.bean;

import java.util.List;

public class VideoBean {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<VideoInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<VideoInfo> getData() { return data; }
    public void setData(List<VideoInfo> data) { this.data = data; }

    /**
     * Declares no fields, so nothing under extra is kept.
     */
    public static class ExtraBean {}
}

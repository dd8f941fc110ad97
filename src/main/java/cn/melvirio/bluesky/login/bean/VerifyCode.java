/*
 * Holds a result envelope of code, message, timestamp and an untyped data list; unlike its
 * siblings it has no extra field at all, so nothing under extra is kept.
 */
package cn.melvirio.bluesky.login.bean;

import java.util.List;

public class VerifyCode {

    private int code;
    private String message;
    private long timestamp;
    private List<Object> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<Object> getData() { return data; }
    public void setData(List<Object> data) { this.data = data; }
}

/*
 * Holds a result envelope whose data list carries UserInfo entries, the same type BaseApplication
 * keeps as the signed-in user, beside code, message and timestamp.
 */
package cn.melvirio.bluesky.me.bean;

import cn.melvirio.bluesky.login.bean.UserInfo;

import java.util.List;

public class ChangeUserInfo {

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
     * Declares no fields, so nothing under extra is kept.
     */
    public static class ExtraBean {}
}

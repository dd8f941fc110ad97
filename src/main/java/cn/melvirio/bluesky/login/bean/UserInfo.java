/*
 * Holds one user's profile: an int id and strings for mobile, nick_name, sex, avatar_path, status,
 * z_integral, user_key and zfb. BaseApplication restores an instance from stored JSON at start-up.
 */
package cn.melvirio.bluesky.login.bean;

public class UserInfo {

    /**
     * An int, so an id that is never set reads as 0.
     */
    private int id;
    private String mobile;
    private String nick_name;
    private String sex;
    private String avatar_path;
    private String status;
    private String z_integral;
    private String user_key;
    private String zfb;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getNick_name() { return nick_name; }
    public void setNick_name(String nick_name) { this.nick_name = nick_name; }
    public String getSex() { return sex; }
    public void setSex(String sex) { this.sex = sex; }
    public String getAvatar_path() { return avatar_path; }
    public void setAvatar_path(String avatar_path) { this.avatar_path = avatar_path; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    /**
     * z_integral is a String, so numeric use needs parsing first.
     */
    public String getZ_integral() { return z_integral; }
    public void setZ_integral(String z_integral) { this.z_integral = z_integral; }
    public String getUser_key() { return user_key; }
    public void setUser_key(String user_key) { this.user_key = user_key; }
    public String getZfb() { return zfb; }
    /**
     * Unlike the other setters, setZfb returns this, so calls can be chained, e.g.
     * info.setZfb(x).getZfb() yields x.
     */
    public UserInfo setZfb(String zfb) { this.zfb = zfb; return this; }
}

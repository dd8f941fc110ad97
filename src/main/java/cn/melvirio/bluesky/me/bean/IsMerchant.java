/*
 * Holds name, tel, qq, wx and address strings; being Serializable, an instance can be put whole
 * into an Intent extra or Bundle.
 */
package cn.melvirio.bluesky.me.bean;

import java.io.Serializable;

public class IsMerchant implements Serializable {

    private String name;
    private String tel;
    private String qq;
    private String wx;
    private String address;

    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getTel() { return tel; }
    public void setTel(String tel) { this.tel = tel; }
    public String getQq() { return qq; }
    public void setQq(String qq) { this.qq = qq; }
    public String getWx() { return wx; }
    public void setWx(String wx) { this.wx = wx; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
}

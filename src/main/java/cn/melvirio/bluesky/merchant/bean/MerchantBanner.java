/*
 * Holds a result envelope whose data list carries BannerInfo entries, the same type BannerBean
 * uses, and whose extra object carries data_list3, a list of contact entries. The envelope itself
 * is not Serializable, but each contact entry is, so a single DataList3Bean can be handed to
 * another screen in an Intent extra while the envelope stays where it was parsed.
 */
package cn.melvirio.bluesky.merchant.bean;

import cn.melvirio.bluesky.home.bean.BannerInfo;

import java.io.Serializable;
import java.util.List;

public class MerchantBanner {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<BannerInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<BannerInfo> getData() { return data; }
    public void setData(List<BannerInfo> data) { this.data = data; }

    public static class ExtraBean {

        /**
         * Holds the contact entries separately from the banner list in data.
         */
        private List<DataList3Bean> data_list3;

        public List<DataList3Bean> getData_list3() { return data_list3; }
        public void setData_list3(List<DataList3Bean> data_list3) { this.data_list3 = data_list3; }

        /**
         * Each entry keeps name, address, tel, qq_no and wx_no as strings; these are the same
         * kinds of fields IsMerchant holds, but under different names.
         */
        public static class DataList3Bean implements Serializable {

            private String name;
            private String address;
            private String tel;
            private String qq_no;
            private String wx_no;

            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getAddress() { return address; }
            public void setAddress(String address) { this.address = address; }
            public String getTel() { return tel; }
            public void setTel(String tel) { this.tel = tel; }
            public String getQq_no() { return qq_no; }
            public void setQq_no(String qq_no) { this.qq_no = qq_no; }
            public String getWx_no() { return wx_no; }
            public void setWx_no(String wx_no) { this.wx_no = wx_no; }
        }
    }
}

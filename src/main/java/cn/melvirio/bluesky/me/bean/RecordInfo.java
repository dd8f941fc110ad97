/*
 * Holds one record row: an int id and isuse, strings for deal_no, name, price, old_price, discount
 * and cover_path, and a long creation_time.
 */
package cn.melvirio.bluesky.me.bean;

public class RecordInfo {

    private int id;
    private String deal_no;
    private int isuse;
    private String name;
    /**
     * price, old_price and discount are Strings, so they keep the text exactly as received and
     * need parsing before any arithmetic.
     */
    private String price;
    private String old_price;
    private String discount;
    private String cover_path;
    /**
     * A long, so a value that is never set reads as 0.
     */
    private long creation_time;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getDeal_no() { return deal_no; }
    public void setDeal_no(String deal_no) { this.deal_no = deal_no; }
    public int getIsuse() { return isuse; }
    public void setIsuse(int isuse) { this.isuse = isuse; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getOld_price() { return old_price; }
    public void setOld_price(String old_price) { this.old_price = old_price; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getCover_path() { return cover_path; }
    public void setCover_path(String cover_path) { this.cover_path = cover_path; }
    public long getCreation_time() { return creation_time; }
    public void setCreation_time(long creation_time) { this.creation_time = creation_time; }
}

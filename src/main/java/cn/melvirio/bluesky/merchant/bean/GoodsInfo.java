/*
 * Holds one goods item: int id and goods_count, strings for name, cover_path, price, old_price,
 * discount and details. Being Serializable, a GoodsInfo can be passed whole in an Intent extra.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.io.Serializable;

public class GoodsInfo implements Serializable {

    private int id;
    private String name;
    private String cover_path;
    /**
     * Prices and discount are Strings, so they keep the text exactly as received and need parsing
     * before any arithmetic.
     */
    private String price;
    private String old_price;
    private String discount;
    private String details;
    /**
     * An int, so a count that is never set reads as 0.
     */
    private int goods_count;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getCover_path() { return cover_path; }
    public void setCover_path(String cover_path) { this.cover_path = cover_path; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getOld_price() { return old_price; }
    public void setOld_price(String old_price) { this.old_price = old_price; }
    public String getDiscount() { return discount; }
    public void setDiscount(String discount) { this.discount = discount; }
    public String getDetails() { return details; }
    public void setDetails(String details) { this.details = details; }
    public int getGoods_count() { return goods_count; }
    public void setGoods_count(int goods_count) { this.goods_count = goods_count; }
}

/*
 * Serializable record of one entry: numeric ids, a title, an image path, and sort and timing
 * fields, all reached through plain getters and setters. Fields declared as Object accept a value
 * of any type and return it untyped, so callers must check the runtime type before using it. The
 * class has the same field names and types as UnPayInfo.PayInfo, but the two share no type, so
 * converting between them means copying field by field.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape. Adding, removing
 * or retyping a field therefore makes previously serialized instances fail to deserialize.
 */
public class MerchantPayInfo implements Serializable {
    private int id;
    private int group_id;
    private int type_id;
    private int data_id;
    private String data_tile;
    /**
     * These Object fields are serialized with the rest, so any value stored in them must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private Object data_subtitle;
    private Object cover_path;
    private String data_img_path;
    private Object content;
    private Object data_sort_id;
    private Object target_type_id;
    private Object data_url;
    private Object begin_dtime;
    private Object end_time;
    private int sort_num;
    /**
     * This is the only long field; unlike the int fields, it can hold values beyond
     * Integer.MAX_VALUE.
     */
    private long add_dtime;
    private int add_manager_id;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getGroup_id() {
        return group_id;
    }

    public void setGroup_id(int group_id) {
        this.group_id = group_id;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getData_id() {
        return data_id;
    }

    public void setData_id(int data_id) {
        this.data_id = data_id;
    }

    public String getData_tile() {
        return data_tile;
    }

    public void setData_tile(String data_tile) {
        this.data_tile = data_tile;
    }

    public Object getData_subtitle() {
        return data_subtitle;
    }

    public void setData_subtitle(Object data_subtitle) {
        this.data_subtitle = data_subtitle;
    }

    /**
     * Returns Object, unlike getData_img_path, which returns String. Concatenating this value into
     * a URL uses its toString, and a null value becomes the text null.
     */
    public Object getCover_path() {
        return cover_path;
    }

    public void setCover_path(Object cover_path) {
        this.cover_path = cover_path;
    }

    public String getData_img_path() {
        return data_img_path;
    }

    public void setData_img_path(String data_img_path) {
        this.data_img_path = data_img_path;
    }

    public Object getContent() {
        return content;
    }

    public void setContent(Object content) {
        this.content = content;
    }

    public Object getData_sort_id() {
        return data_sort_id;
    }

    public void setData_sort_id(Object data_sort_id) {
        this.data_sort_id = data_sort_id;
    }

    public Object getTarget_type_id() {
        return target_type_id;
    }

    public void setTarget_type_id(Object target_type_id) {
        this.target_type_id = target_type_id;
    }

    public Object getData_url() {
        return data_url;
    }

    public void setData_url(Object data_url) {
        this.data_url = data_url;
    }

    public Object getBegin_dtime() {
        return begin_dtime;
    }

    public void setBegin_dtime(Object begin_dtime) {
        this.begin_dtime = begin_dtime;
    }

    public Object getEnd_time() {
        return end_time;
    }

    public void setEnd_time(Object end_time) {
        this.end_time = end_time;
    }

    public int getSort_num() {
        return sort_num;
    }

    public void setSort_num(int sort_num) {
        this.sort_num = sort_num;
    }

    public long getAdd_dtime() {
        return add_dtime;
    }

    public void setAdd_dtime(long add_dtime) {
        this.add_dtime = add_dtime;
    }

    public int getAdd_manager_id() {
        return add_manager_id;
    }

    public void setAdd_manager_id(int add_manager_id) {
        this.add_manager_id = add_manager_id;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes and Object fields use their own toString. A
        // null field prints as null, for example data_tile='null' when the title is unset.
        return "MerchantPayInfo{" +
                "id=" + id +
                ", group_id=" + group_id +
                ", type_id=" + type_id +
                ", data_id=" + data_id +
                ", data_tile='" + data_tile + '\'' +
                ", data_subtitle=" + data_subtitle +
                ", cover_path=" + cover_path +
                ", data_img_path='" + data_img_path + '\'' +
                ", content=" + content +
                ", data_sort_id=" + data_sort_id +
                ", target_type_id=" + target_type_id +
                ", data_url=" + data_url +
                ", begin_dtime=" + begin_dtime +
                ", end_time=" + end_time +
                ", sort_num=" + sort_num +
                ", add_dtime=" + add_dtime +
                ", add_manager_id=" + add_manager_id +
                '}';
    }
}

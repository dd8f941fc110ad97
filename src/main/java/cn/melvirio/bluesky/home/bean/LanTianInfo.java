/*
 * Holds one record of the same seventeen field names as BannerInfo, but with its own mix of types.
 * data_subtitle, data_img_path and data_sort_id are Object here, while content is a String. Every
 * accessor is a direct read or write with no validation. Because it is Serializable, the field set
 * and types define the serialized form.
 */
package cn.melvirio.bluesky.home.bean;

import java.io.Serializable;

/**
 * With no declared serialVersionUID, the JVM derives one from this class's structure. Any field or
 * type change breaks reading instances stored before the change.
 */
public class LanTianInfo implements Serializable {

    /**
     * The int and long fields default to 0, and every reference field defaults to null, until the
     * matching setter is called.
     */
    private int id;
    private int group_id;
    private int type_id;
    private int data_id;
    private String data_tile;
    /**
     * data_subtitle is Object here, unlike the String of the same name in BannerInfo. Code that
     * expects text must check the type before casting.
     */
    private Object data_subtitle;
    private Object cover_path;
    private Object data_img_path;
    /**
     * content is a String in this class, where BannerInfo keeps it as Object, so toString quotes
     * it.
     */
    private String content;
    /**
     * data_sort_id is Object here rather than int, so it can be null. Unboxing it without a null
     * check throws a NullPointerException.
     */
    private Object data_sort_id;
    private Object target_type_id;
    private Object data_url;
    private Object begin_dtime;
    private Object end_time;
    private int sort_num;
    /**
     * add_dtime is a long, wide enough for values that overflow an int.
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

    public Object getCover_path() {
        return cover_path;
    }

    public void setCover_path(Object cover_path) {
        this.cover_path = cover_path;
    }

    public Object getData_img_path() {
        return data_img_path;
    }

    public void setData_img_path(Object data_img_path) {
        this.data_img_path = data_img_path;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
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

    /**
     * Lists all seventeen fields in declaration order. Only data_tile and content are quoted
     * because they are the only String fields, and null values appear as the text null. For
     * example, with id 5 set and nothing else, the output begins LanTianInfo{id=5, group_id=0,
     * ..., data_tile='null', data_subtitle=null.
     */
    @Override
    public String toString() {
        return "LanTianInfo{" +
                "id=" + id +
                ", group_id=" + group_id +
                ", type_id=" + type_id +
                ", data_id=" + data_id +
                ", data_tile='" + data_tile + '\'' +
                ", data_subtitle=" + data_subtitle +
                ", cover_path=" + cover_path +
                ", data_img_path=" + data_img_path +
                ", content='" + content + '\'' +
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

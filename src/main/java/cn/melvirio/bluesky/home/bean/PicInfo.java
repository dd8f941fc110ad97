/*
 * Holds one record of seventeen fields with direct getters and setters and no validation. It is
 * Serializable, so its field layout defines what Java serialization writes. Compared with the
 * other beans, cover_path is a String here, data_img_path, sort_num and add_manager_id are Object,
 * and begin_dtime and end_time are long.
 */
package cn.melvirio.bluesky.home.bean;

import java.io.Serializable;

/**
 * No explicit serialVersionUID exists, so changing any field's name or type changes the computed
 * one and stops stored PicInfo objects from deserializing.
 */
public class PicInfo implements Serializable {

    /**
     * id and the other int fields read as 0 until set, so callers cannot detect an unset value
     * from the getter alone.
     */
    private int id;
    private int group_id;
    private int type_id;
    private int data_id;
    private String data_tile;
    private String data_subtitle;
    private String cover_path;
    /**
     * data_img_path is Object here although cover_path is a String. Its getter therefore returns
     * whatever was stored, with no type guarantee.
     */
    private Object data_img_path;
    private String content;
    private int data_sort_id;
    private Object target_type_id;
    private Object data_url;
    /**
     * begin_dtime and end_time are long in this class, defaulting to 0. In BannerInfo and
     * LanTianInfo the same names are Object and default to null.
     */
    private long begin_dtime;
    private long end_time;
    /**
     * sort_num and add_manager_id are Object, so they can be null. They need a type check before
     * numeric use.
     */
    private Object sort_num;
    private long add_dtime;
    private Object add_manager_id;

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

    public String getData_subtitle() {
        return data_subtitle;
    }

    public void setData_subtitle(String data_subtitle) {
        this.data_subtitle = data_subtitle;
    }

    public String getCover_path() {
        return cover_path;
    }

    public void setCover_path(String cover_path) {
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

    public int getData_sort_id() {
        return data_sort_id;
    }

    public void setData_sort_id(int data_sort_id) {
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

    public long getBegin_dtime() {
        return begin_dtime;
    }

    public void setBegin_dtime(long begin_dtime) {
        this.begin_dtime = begin_dtime;
    }

    public long getEnd_time() {
        return end_time;
    }

    public void setEnd_time(long end_time) {
        this.end_time = end_time;
    }

    public Object getSort_num() {
        return sort_num;
    }

    public void setSort_num(Object sort_num) {
        this.sort_num = sort_num;
    }

    public long getAdd_dtime() {
        return add_dtime;
    }

    public void setAdd_dtime(long add_dtime) {
        this.add_dtime = add_dtime;
    }

    public Object getAdd_manager_id() {
        return add_manager_id;
    }

    public void setAdd_manager_id(Object add_manager_id) {
        this.add_manager_id = add_manager_id;
    }

    /**
     * Prints every field in declaration order. The four String fields, data_tile, data_subtitle,
     * cover_path and content, are single-quoted, and everything else is printed bare. A null
     * String prints as 'null' and a null Object as null, e.g. a fresh instance shows
     * cover_path='null', data_img_path=null.
     */
    @Override
    public String toString() {
        return "PicInfo{" +
                "id=" + id +
                ", group_id=" + group_id +
                ", type_id=" + type_id +
                ", data_id=" + data_id +
                ", data_tile='" + data_tile + '\'' +
                ", data_subtitle='" + data_subtitle + '\'' +
                ", cover_path='" + cover_path + '\'' +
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

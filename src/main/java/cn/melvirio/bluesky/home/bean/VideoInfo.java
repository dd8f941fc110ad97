/*
 * Holds one record of seventeen fields with pass-through getters and setters. Text fields are all
 * typed String, begin_dtime and end_time are long, and only target_type_id, data_url and
 * add_manager_id stay Object. Being Serializable, instances can go through Java object
 * serialization, and no state is shared between instances.
 */
package cn.melvirio.bluesky.home.bean;

import java.io.Serializable;

/**
 * The serialVersionUID is computed from the class shape because none is declared. Editing the
 * fields makes earlier serialized VideoInfo objects unreadable.
 */
public class VideoInfo implements Serializable {

    /**
     * Numeric primitives start at 0 and reference fields start at null. A getter on an untouched
     * instance returns those defaults rather than failing.
     */
    private int id;
    private int group_id;
    private int type_id;
    private int data_id;
    private String data_tile;
    private String data_subtitle;
    /**
     * cover_path and data_img_path are both String here, so callers get text back without casting,
     * unlike PicInfo, where data_img_path is Object.
     */
    private String cover_path;
    private String data_img_path;
    private String content;
    private int data_sort_id;
    private Object target_type_id;
    private Object data_url;
    /**
     * begin_dtime, end_time and add_dtime are long, wide enough for values past the int limit of
     * 2147483647.
     */
    private long begin_dtime;
    private long end_time;
    private int sort_num;
    private long add_dtime;
    /**
     * add_manager_id is Object and may be null, so it needs a check before being treated as a
     * number.
     */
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

    public String getData_img_path() {
        return data_img_path;
    }

    public void setData_img_path(String data_img_path) {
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

    public Object getAdd_manager_id() {
        return add_manager_id;
    }

    public void setAdd_manager_id(Object add_manager_id) {
        this.add_manager_id = add_manager_id;
    }

    /**
     * Concatenates all fields in declaration order. The five String fields, data_tile,
     * data_subtitle, cover_path, data_img_path and content, are quoted, while numbers and Object
     * values are not. For example, data_tile set to abc with nothing else set gives
     * VideoInfo{id=0, group_id=0, type_id=0, data_id=0, data_tile='abc', data_subtitle='null'.
     */
    @Override
    public String toString() {
        return "VideoInfo{" +
                "id=" + id +
                ", group_id=" + group_id +
                ", type_id=" + type_id +
                ", data_id=" + data_id +
                ", data_tile='" + data_tile + '\'' +
                ", data_subtitle='" + data_subtitle + '\'' +
                ", cover_path='" + cover_path + '\'' +
                ", data_img_path='" + data_img_path + '\'' +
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

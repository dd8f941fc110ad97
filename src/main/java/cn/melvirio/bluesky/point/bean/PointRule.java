/*
 * Holds the parsed reply of the point rule request. PointRuleActivity hands the raw response to
 * fastjson's JSONObject.parseObject with this class, which fills the fields through the public
 * setters, and then reads code and the content of the first data entry. The outer object carries a
 * status code, a message, an extra object and a timestamp, while data is a list of PointRuleInfo
 * rows. Both classes are plain mutable holders with no checks, so any key missing from the reply
 * leaves the Java default: 0 for numbers and null for strings, objects and the list.
 */
package cn.melvirio.bluesky.point.bean;

import java.util.List;

public class PointRule {

    /**
     * Status code of the reply; PointRuleActivity reads data only when this is 200 and ignores the
     * rest of the object otherwise.
     */
    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    /**
     * Stays null when the reply has no data key. A 200 reply with an empty or missing list makes
     * the caller's get(0) throw, so readers expect at least one entry.
     */
    private List<PointRuleInfo> data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }



    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ExtraBean getExtra() {
        return extra;
    }

    public void setExtra(ExtraBean extra) {
        this.extra = extra;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public List<PointRuleInfo> getData() {
        return data;
    }

    public void setData(List<PointRuleInfo> data) {
        this.data = data;
    }

    /**
     * Has no fields, so nothing the reply puts under extra is kept; at most an empty instance
     * remains.
     */
    public static class ExtraBean {
    }

    /**
     * One row of the rule list. The field names, underscores included, are matched against reply
     * keys through the get/set pairs, so renaming a setter can stop its key from filling the
     * field.
     */
    public static class PointRuleInfo
    {
        private int id;
        private int group_id;
        private int type_id;
        private int data_id;
        private String data_tile;
        /**
         * Typed as Object, so these fields hold whatever value type the parser builds for the key,
         * and toString prints them through that value's own toString.
         */
        private Object data_subtitle;
        private Object cover_path;
        private Object data_img_path;
        /**
         * The HTML text that PointRuleActivity loads into its WebView, read from the first row
         * only.
         */
        private String content;
        private int data_sort_id;
        private int target_type_id;
        private Object data_url;
        private Object begin_dtime;
        private Object end_time;
        private int sort_num;
        /**
         * Kept as long, unlike the int fields, so values beyond the int range parse without
         * overflow.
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

        public int getData_sort_id() {
            return data_sort_id;
        }

        public void setData_sort_id(int data_sort_id) {
            this.data_sort_id = data_sort_id;
        }

        public int getTarget_type_id() {
            return target_type_id;
        }

        public void setTarget_type_id(int target_type_id) {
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
         * Prints every field. The two String fields are wrapped in single quotes, Object fields
         * are printed bare, and nulls appear as the text null.
         */
        @Override
        public String toString() {
            return "PointRuleInfo{" +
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

    /**
     * The data list prints through List.toString, which calls PointRuleInfo.toString for each row,
     * so the whole rule content appears in one string.
     */
    @Override
    public String toString() {
        return "PointRule{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", extra=" + extra +
                ", timestamp=" + timestamp +
                ", data=" + data +
                '}';
    }
}

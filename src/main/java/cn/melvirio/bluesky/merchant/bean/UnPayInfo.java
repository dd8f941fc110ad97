/*
 * Response envelope holding a status code, a message, a timestamp, an extra object and a list of
 * PayInfo records; each record carries the same fields as MerchantPayInfo. The class has only
 * plain getters and setters, so nothing checks the code, and the data list stays null until
 * setData is called. Unlike MerchantPayInfo, neither this class nor its nested types implement
 * Serializable, so an instance cannot go where Java serialization is required.
 */
package cn.melvirio.bluesky.merchant.bean;

import java.util.List;

public class UnPayInfo {

    private int code;
    private String message;
    /**
     * Null until setExtra is called, and toString then prints it as null.
     */
    private ExtraBean extra;
    /**
     * A plain long; no unit or conversion is applied to it anywhere in this class.
     */
    private long timestamp;
    /**
     * May be null or empty, since no default list is assigned, so callers iterating it must check
     * for both.
     */
    private List<PayInfo> data;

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

    public List<PayInfo> getData() {
        return data;
    }

    public void setData(List<PayInfo> data) {
        // Stores the caller's list reference, so later changes to that list show through getData.
        this.data = data;
    }

    /**
     * Declares no fields or methods, so an instance holds no state, and its toString is Object's
     * default, which prints the class name and hash code.
     */
    public static class ExtraBean {
    }

    /**
     * Static nested class, so instances need no enclosing UnPayInfo and can be created on their
     * own. Its fields mirror MerchantPayInfo, but the two types are unrelated.
     */
    public static class PayInfo {
        private int id;
        private int group_id;
        private int type_id;
        private int data_id;
        private String data_tile;
        /**
         * Object fields keep whatever value was set and return it untyped; check the runtime type
         * before casting.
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
         * Held as a long, the only wide field here; every other numeric field in this class is an
         * int.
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
         * Returns Object while getData_img_path returns String, so the two paths need different
         * handling when building a URL.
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
            // Prints the String fields in single quotes and every other field through string
            // concatenation, so unset references show as null.
            return "PayInfo{" +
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

    @Override
    public String toString() {
        // The list prints through List.toString, which calls PayInfo.toString on each element. One
        // record gives data=[PayInfo{id=1, ...}], and an unset list gives data=null.
        return "UnPayInfo{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", extra=" + extra +
                ", timestamp=" + timestamp +
                ", data=" + data +
                '}';
    }
}

/*
 * Models a response envelope for about-us content: a status code, a message, an extra object, a
 * timestamp and a list of DataBean entries. Each DataBean carries three lists of DataList4Bean
 * children that have nearly the same fields. Every getter and setter stores or returns the
 * reference as given, with no copying or validation, so a caller that mutates a returned list
 * changes this object. Fields typed Object hold whatever the deserializer produced, and unset
 * primitives read as 0. Only the two nested types override toString.
 */
package cn.melvirio.bluesky.me.bean;

import java.util.List;

public class AboutUs {

    /**
     * Status code of the response. It defaults to 0 until set, so an explicit 0 cannot be told
     * apart from a missing value.
     */
    private int code;
    /**
     * Message text sent alongside the code; it is null when absent.
     */
    private String message;
    /**
     * Typed as ExtraBean, which declares no fields, so nothing inside the extra object is kept.
     */
    private ExtraBean extra;
    /**
     * Held as a long so that values above 2147483647 fit without truncation; this class does not
     * fix its unit.
     */
    private long timestamp;
    private List<DataBean> data;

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

    /**
     * Returns the stored list itself, which is null until setData runs, so callers should check it
     * before iterating.
     */
    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Declares no members, so an instance only marks that an extra object was present.
     */
    public static class ExtraBean {
    }

    /**
     * One content entry: ids, a title, an image path, a sort number, a creation time and a manager
     * id. It also holds three child lists, data_list2, data_list3 and data_list4, that all share
     * the DataList4Bean type.
     */
    public static class DataBean {

        private int id;
        private int group_id;
        private int type_id;
        private int data_id;
        /**
         * The title is kept as a String, unlike the subtitle and the other Object-typed fields
         * below.
         */
        private String data_tile;
        /**
         * Object-typed fields keep whatever type the deserializer produced, such as a String, a
         * number or null, so readers must check the type before casting.
         */
        private Object data_subtitle;
        private Object cover_path;
        private String data_img_path;
        /**
         * Content is an Object here but a String in DataList4Bean, so code that reads both must
         * convert this one itself.
         */
        private Object content;
        private Object data_sort_id;
        private Object target_type_id;
        private Object data_url;
        private Object begin_dtime;
        private Object end_time;
        /**
         * The sort number defaults to 0 when absent, which sorts the same as an explicit 0.
         */
        private int sort_num;
        /**
         * Creation time held as a long; toString prints it raw, not formatted as a date.
         */
        private long add_dtime;
        private int add_manager_id;
        /**
         * All three child lists use DataList4Bean despite their different names, and each one may
         * be null on its own.
         */
        private List<DataList4Bean> data_list4;
        private List<DataList4Bean> data_list2;
        private List<DataList4Bean> data_list3;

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

        public List<DataList4Bean> getData_list4() {
            return data_list4;
        }

        public void setData_list4(List<DataList4Bean> data_list4) {
            this.data_list4 = data_list4;
        }

        public List<DataList4Bean> getData_list2() {
            return data_list2;
        }

        public void setData_list2(List<DataList4Bean> data_list2) {
            this.data_list2 = data_list2;
        }

        public List<DataList4Bean> getData_list3() {
            return data_list3;
        }

        public void setData_list3(List<DataList4Bean> data_list3) {
            this.data_list3 = data_list3;
        }

        /**
         * Prints every field by name. The two String fields are wrapped in single quotes, and
         * Object fields print through string concatenation as null or their own toString. Each
         * child list prints through List.toString, which calls DataList4Bean.toString for every
         * element.
         */
        @Override
        public String toString() {
            return "DataBean{" +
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
                    ", data_list4=" + data_list4 +
                    ", data_list2=" + data_list2 +
                    ", data_list3=" + data_list3 +
                    '}';
        }

        /**
         * Child entry stored in data_list2, data_list3 or data_list4 of a DataBean. It has the
         * same fields as its parent except for the child lists.
         */
        public static class DataList4Bean {

            private int id;
            private int group_id;
            private int type_id;
            private int data_id;
            private String data_tile;
            private Object data_subtitle;
            private Object cover_path;
            /**
             * The image path is an Object here while the parent declares it as a String, the
             * reverse of how the two types declare content.
             */
            private Object data_img_path;
            private String content;
            private Object data_sort_id;
            private Object target_type_id;
            private Object data_url;
            private Object begin_dtime;
            private Object end_time;
            /**
             * Unset numeric fields here also default to 0, so 0 and absent look the same.
             */
            private int sort_num;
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
             * Same layout as DataBean.toString, but here content is quoted and data_img_path is
             * not, matching their field types.
             */
            @Override
            public String toString() {
                return "DataList4Bean{" +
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
    }
}

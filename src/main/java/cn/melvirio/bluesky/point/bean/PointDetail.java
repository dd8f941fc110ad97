/*
 * Wraps a list response of point records: the usual code, message, extra and timestamp envelope
 * plus PointDetailInfo rows in data, which is null until set. Each row holds a type code, an
 * amount and a creation time.
 */
package cn.melvirio.bluesky.point.bean;

import java.util.List;

public class PointDetail {

    private int code;
    private String message;
    private ExtraBean extra;
    private long timestamp;
    private List<PointDetailInfo> data;

    public int getCode() { return code; }
    public void setCode(int code) { this.code = code; }
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
    public ExtraBean getExtra() { return extra; }
    public void setExtra(ExtraBean extra) { this.extra = extra; }
    public long getTimestamp() { return timestamp; }
    public void setTimestamp(long timestamp) { this.timestamp = timestamp; }
    public List<PointDetailInfo> getData() { return data; }
    public void setData(List<PointDetailInfo> data) { this.data = data; }

    public static class ExtraBean {}

    public static class PointDetailInfo {

        /**
         * An int code. CompatUtils.isInvite maps 1 to 邀请好友 and any other value to 积分兑现.
         */
        private int type_id;
        /**
         * A whole number; no fraction can be held.
         */
        private int j_num;
        /**
         * Milliseconds since the epoch, the form stampToDate expects once turned into a string.
         */
        private long creation_time;

        public int getType_id() { return type_id; }
        public void setType_id(int type_id) { this.type_id = type_id; }
        public int getJ_num() { return j_num; }
        public void setJ_num(int j_num) { this.j_num = j_num; }
        public long getCreation_time() { return creation_time; }
        public void setCreation_time(long creation_time) { this.creation_time = creation_time; }
    }
}

/*
 * Holds one pushed message, the element type of PushMessage's data list and the row that
 * PushMessageAdapter shows. Unlike ArticleInfo it is not Serializable, so it can't be put into an
 * Intent as a Serializable extra.
 */
package cn.melvirio.bluesky.message.bean;

public class MessageInfo {

    private int id;
    private String title;
    private String content;
    /**
     * A string flag. "2" means unread to the adapter; anything else shows as read.
     */
    private String status;
    private long creation_time;

    public int getId() { return id; }
    public void setId(int id) { this.id = id; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getContent() { return content; }
    public void setContent(String content) { this.content = content; }
    public String getStatus() { return status; }
    public void setStatus(String status) { this.status = status; }
    public long getCreation_time() { return creation_time; }
    public void setCreation_time(long creation_time) { this.creation_time = creation_time; }
}

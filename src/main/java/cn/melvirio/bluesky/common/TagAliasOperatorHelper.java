/*
 * Sends JPush alias requests and retries some failed ones, through one process-wide instance. Each
 * request is cached under its sequence number before handleAction passes that number to
 * JPushInterface. onAliasOperatorResult later uses the result's sequence to find the request
 * again. A success drops the entry and stores the SET_ALIAS flag in SPUtils, so setAlias stops
 * sending requests. Error 6002 or 6014 with a network connection resends the same request through
 * delaySendHandler one minute later, which needs a context already stored by init.
 */
package cn.melvirio.bluesky.common;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import cn.melvirio.bluesky.utils.MyHttpUtils;
import cn.melvirio.bluesky.utils.SPUtils;
import cn.melvirio.bluesky.utils.Tag;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.JPushMessage;

import java.util.Set;

public class TagAliasOperatorHelper {

    private static final String TAG = "JIGUANG-TagAliasHelper";
    private static TagAliasOperatorHelper mInstance;

    private Context context;
    public static final int ACTION_ADD = 1;
    public static final int ACTION_SET = 2;
    public static final int ACTION_DELETE = 3;
    public static final int ACTION_CLEAN = 4;
    public static final int ACTION_GET = 5;
    public static final int ACTION_CHECK = 6;

    /**
     * Used as Message.what for the delayed retry messages that delaySendHandler handles.
     */
    public static final int DELAY_SEND_ACTION = 1;

    public static int sequence = 1;

    /**
     * Pending requests keyed by sequence number; an entry stays here until a successful result
     * removes it or a retry replaces it.
     */
    private SparseArray<TagAliasBean> tagAliasActionCache;

    /**
     * One pending request: tag or alias data, the ACTION_ code, and whether it targets the alias
     * (only alias requests are sent).
     */
    public static class TagAliasBean {
        public int action;
        public Set<String> tags;
        public String alias;
        public boolean isAliasAction;

        @Override
        public String toString() {
            return "TagAliasBean{" +
                    "action=" + action +
                    ", tags=" + tags +
                    ", alias='" + alias + '\'' +
                    ", isAliasAction=" + isAliasAction +
                    '}';
        }
    }

    /**
     * Lazily creates the single shared helper; the second null check inside the lock stops two
     * threads that both saw null from each creating one.
     */
    public static TagAliasOperatorHelper getInstance() {
        if (mInstance == null) {
            synchronized (TagAliasOperatorHelper.class) {
                if (mInstance == null) {
                    mInstance = new TagAliasOperatorHelper();
                }
            }
        }
        return mInstance;
    }

    private TagAliasOperatorHelper() {
        tagAliasActionCache = new SparseArray<>();
    }

    /**
     * Keeps the application context rather than the caller's, so the helper does not hold an
     * activity; a null argument leaves any earlier context in place.
     */
    public void init(Context context) {
        if (context != null) {
            this.context = context.getApplicationContext();
        }
    }

    public TagAliasBean get(int sequence) {
        return tagAliasActionCache.get(sequence);
    }

    /**
     * Returns null if nothing is cached under that sequence.
     */
    public TagAliasBean remove(int sequence) {
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);
        tagAliasActionCache.remove(sequence);
        return tagAliasBean;
    }

    public void put(int sequence, TagAliasBean tagAliasBean) {
        tagAliasActionCache.put(sequence, tagAliasBean);
    }

    /**
     * Skips the request while the stored SET_ALIAS flag is true; otherwise sends an alias-set
     * request under the fixed sequence Tag.SET_ALIAS_TAG, so a repeat call overwrites the same
     * cache slot.
     */
    public void setAlias(Context context,String uid){
        init(context);
        boolean aliasTag = (boolean) SPUtils.get("SET_ALIAS", false);
        if (!aliasTag){
            TagAliasBean tagAliasBean = new TagAliasBean();
            tagAliasBean.alias = uid;
            tagAliasBean.action = ACTION_SET;
            tagAliasBean.isAliasAction = true;
            getInstance().handleAction(context, Tag.SET_ALIAS_TAG, tagAliasBean);
        }
    }

    /**
     * Only alias requests with ACTION_GET, ACTION_DELETE or ACTION_SET reach JPush; any other bean
     * is cached but nothing is sent.
     */
    public void handleAction(Context context, int sequence, TagAliasBean tagAliasBean) {
        init(context);
        if (tagAliasBean == null) {
            return;
        }
        // Caching happens before the call so the asynchronous result can always find the bean by
        // its sequence.
        put(sequence, tagAliasBean);
        if (tagAliasBean.isAliasAction) {
            switch (tagAliasBean.action) {
                case ACTION_GET:
                    JPushInterface.getAlias(context, sequence);
                    break;
                case ACTION_DELETE:
                    JPushInterface.deleteAlias(context, sequence);
                    break;
                case ACTION_SET:
                    JPushInterface.setAlias(context, sequence, tagAliasBean.alias);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Schedules a resend only when the device is online and the error is 6002 or 6014, returning
     * whether it did. For example, error 6002 on Tag.SET_ALIAS_TAG resends that alias after 60,000
     * ms.
     */
    private boolean RetryActionIfNeeded(int errorCode, TagAliasBean tagAliasBean) {
        if (MyHttpUtils.isNetworkConnect(context) && (errorCode == 6002 || errorCode == 6014) && tagAliasBean != null) {
            Message message = new Message();
            message.what = DELAY_SEND_ACTION;
            message.obj = tagAliasBean;
            // Recovers the bean's cache key by finding its index among the cached values, so the
            // resend reuses the original sequence number.
            message.arg1 = tagAliasActionCache.keyAt(tagAliasActionCache.indexOfValue(tagAliasBean));
            delaySendHandler.sendMessageDelayed(message, 1000 * 60);
            return true;
        }
        return false;
    }

    /**
     * Results whose sequence is not in the cache are ignored.
     */
    public void onAliasOperatorResult(Context context, JPushMessage jPushMessage) {
        int sequence = jPushMessage.getSequence();
        init(context);
        TagAliasBean tagAliasBean = tagAliasActionCache.get(sequence);
        if (tagAliasBean != null){
            if (jPushMessage.getErrorCode() == 0){
                // A success both clears the pending entry and sets the flag that makes setAlias a
                // no-op from then on.
                tagAliasActionCache.remove(sequence);
                SPUtils.put("SET_ALIAS",true);
                return;
            }
            // On failure the entry stays cached, which RetryActionIfNeeded needs in order to look
            // up its key.
            RetryActionIfNeeded(jPushMessage.getErrorCode(), tagAliasBean);
        }
    }

    /**
     * Runs the delayed resends on the Looper of the thread that created the helper.
     */
    private Handler delaySendHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {

            switch (msg.what) {
                case DELAY_SEND_ACTION:
                    if (msg.obj != null && msg.obj instanceof TagAliasBean) {
                        TagAliasBean tagAliasBean = (TagAliasBean) msg.obj;
                        if (context != null) {
                            // Drops the old entry before handleAction caches the bean again under
                            // the same sequence and resends it.
                            tagAliasActionCache.remove(msg.arg1);
                            handleAction(context, msg.arg1, tagAliasBean);
                        }
                    }
                    break;

                default:
                    break;
            }
        }
    };
}

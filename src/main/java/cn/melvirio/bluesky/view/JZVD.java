package cn.melvirio.bluesky.view;

import android.content.Context;
import android.util.AttributeSet;

import cn.jzvd.JZVideoPlayerStandard;

/**
 * The app's player (item_video's player and the one built in code). It can be handed to another
 * activity while playing: setContext points it at that activity.
 */
public class JZVD extends JZVideoPlayerStandard {

    public JZVD(Context context) {
        super(context);
    }

    public JZVD(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * After this, getContext() returns the given context (VideoDetailActivity when the playing
     * player moves there from a list).
     */
    public void setContext(Context context) {
        // Only mContext changes. Child views keep the context they were created with.
        mContext = context;
    }
}

// Stand-in for JiaoZiVideoPlayer's JZVideoPlayerStandard (the app's modified copy); written for this app, not the library's code.
package cn.jzvd;

import android.content.Context;
import android.util.AttributeSet;

/** The player that tells a listener each state it enters (3 playing, 6 ended, 7 failed, 0 reset). */
public class JZVideoPlayerStandard extends JZVideoPlayer {
    private OnPlayerStateChangeListener changeListener;

    public JZVideoPlayerStandard(Context context) {
        super(context);
    }

    public JZVideoPlayerStandard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setChangeListener(OnPlayerStateChangeListener listener) {
        changeListener = listener;
    }

    @Override
    protected void setState(int state) {
        super.setState(state);
        if (changeListener != null) {
            changeListener.onChange(state);
        }
    }

    public interface OnPlayerStateChangeListener {
        void onChange(int state);
    }
}

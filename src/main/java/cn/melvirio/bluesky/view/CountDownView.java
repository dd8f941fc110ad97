/*
 * Text view that counts down seconds after start and then restores its label. The constructor
 * reads the seconds, the idle text and an optional label from attributes. init builds a single
 * CountDownTimer from them. start, stop and the timer's finish callback share the running flag and
 * the remaining count.
 */
package cn.melvirio.bluesky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.CountDownTimer;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatTextView;
import android.util.AttributeSet;

import cn.melvirio.bluesky.R;

public class CountDownView extends AppCompatTextView {

    private int COUNT_DOWN_TIME_NUM = 60;
    private CountDownTimer timer;
    private int countDownTimeNum;
    private boolean isShowing = false;
    private String contact;
    private String text = "获取验证码";
    private Context context;
    private int time;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.CountDownView);
        // The seconds are 60 by default. time keeps the starting value so the count can be
        // restored.
        time = countDownTimeNum = ta.getInt(R.styleable.CountDownView_cd_seconds, COUNT_DOWN_TIME_NUM);
        if (ta.hasValue(R.styleable.CountDownView_cd_text)) text = ta.getString(R.styleable.CountDownView_cd_text);
        contact = ta.getString(R.styleable.CountDownView_cd_label);
        ta.recycle();
        init();
    }

    private void init() {
        setText(text);
        // The timer's total length is fixed here from the count at construction, with one tick per
        // second. Restoring countDownTimeNum to time on finish or stop keeps the displayed numbers
        // matching on later runs.
        timer = new CountDownTimer(countDownTimeNum * 1000, 1000) {
            //倒计时总时长，时间间隔
            @Override
            public void onTick(long millisUntilFinished) {
                countDownTimeNum--;
                // Each tick lowers the count by one. With label "Retry" and 60 seconds the text
                // goes Retry(59), Retry(58) and so on; without a label only the number is shown.
                if (contact == null) setText(countDownTimeNum + "");
                else
                    setText(contact + "(" + countDownTimeNum + ")");
            }

            @Override
            public void onFinish() {
                isShowing = false;
                countDownTimeNum = time;
                setText(text);
            }
        };
    }

    public void start() {
        isShowing = true;
        // Shows the full count at once, before the first tick lowers it.
        setText(time + "");
        timer.start();
    }

    /**
     * Cancels and restores the label and the count, so a later start counts down again.
     */
    public void stop() {
        if (timer != null) {
            isShowing = false;
            timer.cancel();
            countDownTimeNum = time;
            setText(text);
        }
    }

    public boolean isShow() {
        return isShowing;
    }

}

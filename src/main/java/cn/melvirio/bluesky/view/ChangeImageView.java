/*
 * Image view that flips a selected flag on each click. It mirrors the flag into the View's
 * selected state so selector drawables update, then reports the new value to an optional listener.
 */
package cn.melvirio.bluesky.view;

import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

public class ChangeImageView extends AppCompatImageView implements View.OnClickListener {

    private boolean isSelected = false;
    private OnChangeImageView onChangeImageView;

    public ChangeImageView(Context context) {
        this(context, null);
    }

    public ChangeImageView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeImageView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Registers itself as the click listener, so a later setOnClickListener call replaces it
        // and clicks no longer toggle.
        setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Toggles from this field, not from isSelected(), so a selected state set from outside is
        // not seen here.
        if (isSelected == false) {
            isSelected = true;
        } else {
            isSelected = false;
        }
        setSelected(isSelected);

        if (onChangeImageView != null) onChangeImageView.change(this, isSelected);
    }

    public void setOnChangeImageView(OnChangeImageView onChangeImageView) {
        this.onChangeImageView = onChangeImageView;
    }

    public interface OnChangeImageView {
        void change(View view, boolean isSelected);
    }
}

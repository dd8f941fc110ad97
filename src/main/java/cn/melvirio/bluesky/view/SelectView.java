/*
 * Image toggle that shows one of two drawables for its selected and unselected states. The state
 * lives in a field: clicks flip it and setSelect sets it. Each then swaps the icon and calls the
 * change listener, and a click also forwards to a separate click listener afterwards.
 */
package cn.melvirio.bluesky.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.View;

import cn.melvirio.bluesky.R;

/**
 * 选择按钮
 */
public class SelectView extends AppCompatImageView implements View.OnClickListener {

    private boolean isSelected = false;
    private OnSelectedChangeListener changeListener;
    private int unSelectedIconResId;
    private int selectedIconResId;
    private OnClickListener clickListener;
    private Context context;

    public SelectView(Context context) {
        this(context, null);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SelectView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.SelectView);
        // Each icon has a default drawable.
        unSelectedIconResId = ta.getResourceId(R.styleable.SelectView_sv_unselect, R.drawable.icon_unselect_42);
        selectedIconResId = ta.getResourceId(R.styleable.SelectView_sv_select, R.drawable.icon_select_42);
        ta.recycle();
        init(context);
    }

    private void init(Context context) {
        // The view is its own click listener, so outside click handling goes through
        // setClickListener. A call to setOnClickListener would replace the toggle.
        setOnClickListener(this);
        if (isSelected == false) setImageResource(unSelectedIconResId);
        else setImageResource(selectedIconResId);
        if (changeListener != null) changeListener.change(this, isSelected);
    }

    private void setResource(boolean selected) {
        if (selected) setImageResource(selectedIconResId);
        else setImageResource(unSelectedIconResId);
    }

    /**
     * Notifies the change listener even when the value is unchanged. It returns this so calls can
     * be chained with setChangeListener.
     */
    public SelectView setSelect(boolean selected) {
        isSelected = selected;
        setResource(selected);
        if (changeListener != null) changeListener.change(this, isSelected);
        return this;
    }

    @Override
    public void onClick(View v) {
        if (isSelected == false) isSelected = true;
        else isSelected = false;
        setResource(isSelected);
        if (changeListener != null) changeListener.change(this, isSelected);
        // The change listener runs before the click listener, so the click handler already sees
        // the new state through isSelected().
        if (clickListener != null) clickListener.onClick(this);
    }

    @Override
    public boolean isSelected() {
        return isSelected;
    }

    public SelectView setChangeListener(OnSelectedChangeListener changeListener) {
        this.changeListener = changeListener;
        return this;
    }

    public void setClickListener(OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public interface OnSelectedChangeListener {
        void change(View view, boolean isSelected);
    }

}

/*
 * Base for the app's dialogs. A subclass supplies its content through getView, and this class sets
 * that content on creation, lets an outside touch close the dialog, and sizes the window to a
 * fraction of the screen width at the chosen gravity. Width and gravity are read in onCreate, so
 * their setters take effect only before the first show or from inside getView.
 */
package cn.melvirio.bluesky.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.utils.CompatUtils;

public abstract class BaseDialog extends Dialog {

    public Context context;
    private int gravity = Gravity.CENTER;

    public double widthPercent = 0.75;

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, R.style.dialog);
        this.context = context;
        Window window = getWindow();
        window.setGravity(gravity);
    }

    protected BaseDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.context = context;

    }

    public BaseDialog(@NonNull Context context) {
        this(context, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // init runs getView before the width is computed, so a subclass that calls setWidthPercent
        // inside getView changes this dialog's width.
        init();
        int width = CompatUtils.getWidthAndHeight(context)[0];
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        // A 1080 px wide screen at the default 0.75, for example, gives 810 px.
        lp.width = (int) (width * widthPercent);
        lp.gravity = gravity;
        window.setAttributes(lp);
    }

    private void init() {
        // Set before getView runs, so a subclass can turn outside-touch cancel back off there.
        setCanceledOnTouchOutside(true);
        setContentView(getView());
    }

    @Override
    public void show() {
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setGravity(int gravity){
        this.gravity = gravity;
    }

    public void   setWidthPercent(double widthPercent){
        this.widthPercent = widthPercent;
    }

    public abstract View getView();
}

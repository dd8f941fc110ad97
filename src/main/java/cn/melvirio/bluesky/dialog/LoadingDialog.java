/*
 * Builds a loading dialog on top of BaseDialog, whose view comes from the dialog_loading layout.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.bluesky.R;

/**
 * A small box with a spinning progress view.
 */
public class LoadingDialog extends BaseDialog {

    public LoadingDialog(@NonNull Context context) {
        super(context);
        // Passes 0.35 to BaseDialog's width setting once, at construction.
        setWidthPercent(0.35);
    }

    @Override
    public View getView() {
        // Inflating with a null parent means no parent layout params apply to the root view.
        return LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
    }
}

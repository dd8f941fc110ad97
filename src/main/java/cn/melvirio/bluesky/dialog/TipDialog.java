/*
 * Shows a fixed tip inflated from dialog_dev_tip at BaseDialog's default width and gravity; its
 * confirm button closes it.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.bluesky.R;

public class TipDialog extends BaseDialog {
    public TipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView() {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_dev_tip, null);
        view.findViewById(R.id.dialog_dev_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}

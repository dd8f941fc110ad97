/*
 * Shows a failure notice, inflated by BaseDialog on first show, whose confirm button simply closes
 * it.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.bluesky.R;

public class ScareBuyFailDialog extends BaseDialog {

    public ScareBuyFailDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Runs inside BaseDialog.onCreate before the width is read, so the dialog takes 75% of the
        // screen width.
        setWidthPercent(0.75);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_scare_buy_fail, null);
        view.findViewById(R.id.dialog_scare_buy_fail_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }
}

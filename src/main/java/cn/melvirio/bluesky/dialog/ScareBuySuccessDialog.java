/*
 * Shows a success notice with a code and offers to copy the code to the clipboard or just close.
 * The code can be set before or after the view exists: setCode stores it and, once getView has
 * created the text view, updates that view as well.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.utils.CompatUtils;

public class ScareBuySuccessDialog extends BaseDialog implements View.OnClickListener {
    private View view;
    private String code;
    private TextView codeTv;

    public ScareBuySuccessDialog(@NonNull Context context) {
        super(context);


    }

    @Override
    public View getView() {
        // Takes effect because BaseDialog reads widthPercent after getView, giving 864 px on a
        // 1080 px screen, for example.
        setWidthPercent(0.8);
        view = LayoutInflater.from(context).inflate(R.layout.dialog_scare_buy_success, null);
        codeTv = view.findViewById(R.id.dialog_scare_buy_success_code);
        // Applies a code that was set before the first show.
        codeTv.setText(code);
        view.findViewById(R.id.dialog_scare_buy_success_sure).setOnClickListener(this);
        view.findViewById(R.id.dialog_scare_buy_success_copy).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dialog_scare_buy_success_copy:
                // Copies the current code, then closes the dialog.
                CompatUtils.copyToClipboard(context, code, null);
                dismiss();
                break;
            case R.id.dialog_scare_buy_success_sure:
                dismiss();
                break;
            default:
                break;
        }
    }

    public ScareBuySuccessDialog setCode(String code) {
        this.code = code;
        if (codeTv != null) {
            codeTv.setText(code);
        }
        return this;
    }

}

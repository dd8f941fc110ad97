/*
 * Shows a permission tip that an outside touch cannot close, and passes taps on its confirm button
 * to a ResultListener.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import cn.melvirio.bluesky.R;

public class PermissionTipDialog extends BaseDialog {

    private ResultListener listener;

    public PermissionTipDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView() {
        // Overrides the outside-touch setting that BaseDialog.init applies just before it calls
        // getView.
        setCanceledOnTouchOutside(false);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_permisssion_tip, null);
        view.findViewById(R.id.dialog_permission_tip_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button does not dismiss the dialog; closing it is left to the listener or
                // the caller.
                if (listener != null) {
                    listener.onSure();
                }
            }
        });
        return view;
    }

    public PermissionTipDialog setListener(ResultListener listener) {
        this.listener = listener;
        return this;
    }

    public interface ResultListener {

        void onSure();

        void onCancel();
    }

}

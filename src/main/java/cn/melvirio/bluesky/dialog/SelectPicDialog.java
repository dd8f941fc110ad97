/*
 * Lets the user choose where a picture comes from. ButterKnife binds the three buttons each time
 * the dialog starts and unbinds them when it stops. Every tap closes the dialog, and the listener
 * receives 0 for album, 1 for camera and nothing for cancel.
 */
package cn.melvirio.bluesky.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.dialog.interf.OnDialogResultListener;

public class SelectPicDialog extends BaseDialog {

    private Unbinder ub;
    private OnDialogResultListener resultListener;

    public SelectPicDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return LayoutInflater.from(context).inflate(R.layout.dialog_select_photo_type, null);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The content view is set in onCreate, which runs before onStart, so the bound ids exist
        // at this point.
        ub = ButterKnife.bind(this);
    }

    @OnClick({R.id.dialog_user_photo_album, R.id.dialog_user_photo_camera, R.id.dialog_user_photo_cancel})
    public void onClick(View v) {
        dismiss();
        if (resultListener != null) {
            // Cancel matches no case, so it only dismisses.
            switch (v.getId()) {
                case R.id.dialog_user_photo_album:
                    resultListener.onSelect(0);
                    break;
                case R.id.dialog_user_photo_camera:
                    resultListener.onSelect(1);
                    break;
            }
        }

    }

    @Override
    protected void onStop() {
        super.onStop();
        ub.unbind();
    }

    public SelectPicDialog setResultListener(OnDialogResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }

}

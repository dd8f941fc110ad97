/*
 * Asks the user to confirm logging out. Its buttons are bound with ButterKnife on each start and
 * unbound on stop. Either button closes the dialog, and only the confirm button reports to the
 * listener, with choice 0.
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

public class ExitLoginDialog extends BaseDialog {

    private Unbinder ub;
    private OnDialogResultListener resultListener;

    public ExitLoginDialog(@NonNull Context context) {
        super(context);
    }


    @Override
    public View getView() {

        return LayoutInflater.from(context).inflate(R.layout.dialog_exit_login, null);
    }

    @OnClick({R.id.dialog_exit_login_cancel, R.id.dialog_exit_login_sure})
    public void onClick(View view) {
        // The dialog is dismissed before the callback runs, so the listener acts after the dialog
        // is already closing.
        dismiss();
        if (resultListener != null) {
            switch (view.getId()) {
                case R.id.dialog_exit_login_sure:
                    resultListener.onSelect(0);
                    break;
            }
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Bound here because the content view only exists after onCreate, which runs before
        // onStart.
        ub = ButterKnife.bind(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        ub.unbind();
    }

    /**
     * Returns this so the call can be chained after the constructor.
     */
    public ExitLoginDialog setResultListener(OnDialogResultListener resultListener) {
        this.resultListener = resultListener;
        return this;
    }
}

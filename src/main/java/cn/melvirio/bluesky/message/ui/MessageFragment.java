/*
 * Shows the message tab. BaseFragment inflates the layout named by getLayoutResId and calls
 * initView, which binds the toolbar through ButterKnife and titles it. The two rows start
 * PushMessageActivity or PushArticleActivity through intentAct. The Unbinder taken in initView is
 * released in onDestroyView, so the two must pair up across each view lifetime.
 */
package cn.melvirio.bluesky.message.ui;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.melvirio.bluesky.R;
import cn.melvirio.bluesky.common.base.BaseFragment;

/**
 * The message tab: opens the notices and the pushed articles.
 */
public class MessageFragment extends BaseFragment {

    @BindView(R.id.fm_message_toolbar)
    Toolbar toolbar;

    private Unbinder ub;

    @Override
    public int getLayoutResId() {
        return R.layout.fm_message;
    }

    @Override
    public void initView(Bundle savedInstanceState) {
        // Binds against getView(), so the fragment's view must already exist when initView is
        // called.
        ub = ButterKnife.bind(this, getView());
        showToolbar(toolbar, true, "消息", "");
    }

    @OnClick({R.id.fm_message_push_message_ll, R.id.fm_message_push_article_ll})
    public void onClick(View view) {
        // Any other id does nothing.
        switch (view.getId()) {
            case R.id.fm_message_push_message_ll:
                intentAct(PushMessageActivity.class);
                break;
            case R.id.fm_message_push_article_ll:
                intentAct(PushArticleActivity.class);
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the ButterKnife-bound toolbar field and click bindings, so the fragment
        // stops holding the destroyed view.
        ub.unbind();
    }
}

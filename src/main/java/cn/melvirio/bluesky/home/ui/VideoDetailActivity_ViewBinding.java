/*
 * ButterKnife binding for VideoDetailActivity. It finds the six annotated views and the toolbar
 * back button in a source view, assigns the views to the activity's fields, and undoes all of this
 * in unbind. The one-argument constructor uses the window's decor view as the source. The back
 * button gets a debouncing click listener that forwards to onClick, and the button is kept in a
 * field so unbind can detach that listener. unbind can run only once: a second call throws
 * IllegalStateException because target has already been cleared.
 */
package cn.melvirio.bluesky.home.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.melvirio.bluesky.R;
import cn.jzvd.JZVideoPlayerStandard;

public class VideoDetailActivity_ViewBinding implements Unbinder {
  private VideoDetailActivity target;

  /**
   * Holds the back button so unbind can remove its click listener.
   */
  private View view7f0801ac;

  @UiThread
  public VideoDetailActivity_ViewBinding(VideoDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VideoDetailActivity_ViewBinding(final VideoDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view has another type; the quoted text names
    // the field or method in that error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.act_video_detail_toolbar, "field 'toolbar'", Toolbar.class);
    target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.act_video_detail_video, "field 'videoPlayer'", JZVideoPlayerStandard.class);
    target.videoLL = Utils.findRequiredViewAsType(source, R.id.act_video_detail_video_ll, "field 'videoLL'", LinearLayout.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.act_video_detail_webView, "field 'webView'", WebView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_title, "field 'titleTv'", TextView.class);
    target.sizeTv = Utils.findRequiredViewAsType(source, R.id.act_video_detail_size, "field 'sizeTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.item_toolbar_back, "method 'onClick'");
    view7f0801ac = view;
    // The debouncing listener ignores repeat clicks that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    VideoDetailActivity target = this.target;
    // The null check on target makes unbind fail on a second call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.videoPlayer = null;
    target.videoLL = null;
    target.webView = null;
    target.titleTv = null;
    target.sizeTv = null;

    view7f0801ac.setOnClickListener(null);
    view7f0801ac = null;
  }
}

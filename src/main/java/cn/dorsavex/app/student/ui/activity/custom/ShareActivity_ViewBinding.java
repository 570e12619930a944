package cn.dorsavex.app.student.ui.activity.custom;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

/**
 * Binds the share sheet's views into the activity fields and routes clicks on the blank area, the
 * three share targets and the close icon to onClick.
 */
public class ShareActivity_ViewBinding<T extends ShareActivity> implements Unbinder {
  protected T target;

  private View shareBlankView;

  private View share2weixinView;

  private View share2friendView;

  private View share2moreView;

  private View shareCloseView;

  @UiThread
  public ShareActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.share_blank, "field 'shareBlank' and method 'onClick'");
    target.shareBlank = Utils.castView(view, R.id.share_blank, "field 'shareBlank'", LinearLayout.class);
    shareBlankView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.shareLayout = Utils.findRequiredViewAsType(source, R.id.share_layout, "field 'shareLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.share2weixin, "field 'share2weixin' and method 'onClick'");
    target.share2weixin = Utils.castView(view, R.id.share2weixin, "field 'share2weixin'", TextView.class);
    share2weixinView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share2friend, "field 'share2friend' and method 'onClick'");
    target.share2friend = Utils.castView(view, R.id.share2friend, "field 'share2friend'", TextView.class);
    share2friendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share2more, "field 'share2more' and method 'onClick'");
    target.share2more = Utils.castView(view, R.id.share2more, "field 'share2more'", TextView.class);
    share2moreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_close, "field 'shareClose' and method 'onClick'");
    target.shareClose = Utils.castView(view, R.id.share_close, "field 'shareClose'", ImageView.class);
    shareCloseView = view;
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
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.shareBlank = null;
    target.shareLayout = null;
    target.share2weixin = null;
    target.share2friend = null;
    target.share2more = null;
    target.shareClose = null;

    shareBlankView.setOnClickListener(null);
    shareBlankView = null;
    share2weixinView.setOnClickListener(null);
    share2weixinView = null;
    share2friendView.setOnClickListener(null);
    share2friendView = null;
    share2moreView.setOnClickListener(null);
    share2moreView = null;
    shareCloseView.setOnClickListener(null);
    shareCloseView = null;

    this.target = null;
  }
}

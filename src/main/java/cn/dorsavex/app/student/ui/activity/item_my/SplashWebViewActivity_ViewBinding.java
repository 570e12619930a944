package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * Binds the web view and the two header texts, and routes clicks on tv_back and tv_title to
 * onViewClicked.
 */
public class SplashWebViewActivity_ViewBinding<T extends SplashWebViewActivity> implements Unbinder {
  protected T target;

  private View tvBackView;

  private View tvTitleView;

  @UiThread
  public SplashWebViewActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.activitySimpleWebview = Utils.findRequiredViewAsType(source, R.id.pl_analysis_text, "field 'activitySimpleWebview'", XWebView.class);
    view = Utils.findRequiredView(source, R.id.tv_back, "field 'tvBack' and method 'onViewClicked'");
    target.tvBack = Utils.castView(view, R.id.tv_back, "field 'tvBack'", TextView.class);
    tvBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_title, "field 'mTvTitle' and method 'onViewClicked'");
    target.mTvTitle = Utils.castView(view, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    tvTitleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.activitySimpleWebview = null;
    target.tvBack = null;
    target.mTvTitle = null;

    tvBackView.setOnClickListener(null);
    tvBackView = null;
    tvTitleView.setOnClickListener(null);
    tvTitleView = null;

    this.target = null;
  }
}

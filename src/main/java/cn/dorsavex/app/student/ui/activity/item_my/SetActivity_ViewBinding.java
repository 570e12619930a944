/*
 * Connects the SetActivity layout to the activity's fields and handlers. The constructor looks up
 * each required view by id, casts it to the field's type and assigns it. For the interactive views
 * it also installs a listener that forwards to the activity: both checkboxes go to
 * onCheckedChanged and the eight clickable items go to onClick, where the activity switches on the
 * view id. unbind reverses all of this and may be called only once per binding.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XItem;

/**
 * T lets one binding serve SetActivity or a subclass, with target typed to match.
 */
public class SetActivity_ViewBinding<T extends SetActivity> implements Unbinder {
  /**
   * Held until unbind and null afterward, which is how a second unbind is detected.
   */
  protected T target;

  /**
   * Each BoundView field keeps the view that received a listener, so that unbind can detach it
   * after clearing the activity's own fields.
   */
  private View msgNoticeBoundView;

  private View allowGprsBoundView;

  private View modPsdBoundView;

  private View feedbackBoundView;

  private View helpBoundView;

  private View introductionBoundView;

  private View aboutBoundView;

  private View cleanCacheBoundView;

  private View setExitBoundView;

  private View mobileBoundView;

  @UiThread
  public SetActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with the quoted description when the layout lacks the id, and
    // castView fails when the view has the wrong type, so layout mismatches surface at bind time.
    target.setHeader = Utils.findRequiredViewAsType(source, R.id.set_header, "field 'setHeader'", XHeader.class);
    view = Utils.findRequiredView(source, R.id.msg_notice, "field 'msgNotice' and method 'onCheckedChanged'");
    target.msgNotice = Utils.castView(view, R.id.msg_notice, "field 'msgNotice'", CheckBox.class);
    msgNoticeBoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    // Bound without a listener, as a plain layout reference.
    target.setItemLine = Utils.findRequiredView(source, R.id.set_item_line, "field 'setItemLine'");
    view = Utils.findRequiredView(source, R.id.allow_gprs, "field 'allowGprs' and method 'onCheckedChanged'");
    target.allowGprs = Utils.castView(view, R.id.allow_gprs, "field 'allowGprs'", CheckBox.class);
    allowGprsBoundView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.onCheckedChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.mod_psd, "field 'modPsd' and method 'onClick'");
    target.modPsd = Utils.castView(view, R.id.mod_psd, "field 'modPsd'", XItem.class);
    modPsdBoundView = view;
    // DebouncingOnClickListener ignores further clicks until its re-enable runnable has run on the
    // main thread, so a rapid double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.feedback, "field 'feedback' and method 'onClick'");
    target.feedback = Utils.castView(view, R.id.feedback, "field 'feedback'", XItem.class);
    feedbackBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help, "field 'help' and method 'onClick'");
    target.help = Utils.castView(view, R.id.help, "field 'help'", XItem.class);
    helpBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.introduction, "field 'introduction' and method 'onClick'");
    target.introduction = Utils.castView(view, R.id.introduction, "field 'introduction'", XItem.class);
    introductionBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "field 'about' and method 'onClick'");
    target.about = Utils.castView(view, R.id.about, "field 'about'", XItem.class);
    aboutBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.clean_cache, "field 'cleanCache' and method 'onClick'");
    target.cleanCache = Utils.castView(view, R.id.clean_cache, "field 'cleanCache'", XItem.class);
    cleanCacheBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.set_exit, "field 'setExit' and method 'onClick'");
    target.setExit = Utils.castView(view, R.id.set_exit, "field 'setExit'", Button.class);
    setExitBoundView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The root layout is bound only as a field.
    target.activitySet = Utils.findRequiredViewAsType(source, R.id.activity_set, "field 'activitySet'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.mobile, "field 'mobile' and method 'onClick'");
    target.mobile = Utils.castView(view, R.id.mobile, "field 'mobile'", XItem.class);
    mobileBoundView = view;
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
    // target is null only after an earlier unbind, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clearing the activity's view fields first means any later access from the activity sees null
    // rather than a detached view.
    target.setHeader = null;
    target.msgNotice = null;
    target.setItemLine = null;
    target.allowGprs = null;
    target.modPsd = null;
    target.feedback = null;
    target.help = null;
    target.introduction = null;
    target.about = null;
    target.cleanCache = null;
    target.setExit = null;
    target.activitySet = null;
    target.mobile = null;

    ((CompoundButton) msgNoticeBoundView).setOnCheckedChangeListener(null);
    msgNoticeBoundView = null;
    ((CompoundButton) allowGprsBoundView).setOnCheckedChangeListener(null);
    allowGprsBoundView = null;
    modPsdBoundView.setOnClickListener(null);
    modPsdBoundView = null;
    feedbackBoundView.setOnClickListener(null);
    feedbackBoundView = null;
    helpBoundView.setOnClickListener(null);
    helpBoundView = null;
    introductionBoundView.setOnClickListener(null);
    introductionBoundView = null;
    aboutBoundView.setOnClickListener(null);
    aboutBoundView = null;
    cleanCacheBoundView.setOnClickListener(null);
    cleanCacheBoundView = null;
    setExitBoundView.setOnClickListener(null);
    setExitBoundView = null;
    mobileBoundView.setOnClickListener(null);
    mobileBoundView = null;

    // Marks this binding as spent.
    this.target = null;
  }
}

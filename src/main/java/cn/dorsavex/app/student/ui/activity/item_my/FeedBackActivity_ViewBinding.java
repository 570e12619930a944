package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XHeader;

public class FeedBackActivity_ViewBinding<T extends FeedBackActivity> implements Unbinder {
  protected T target;

  private View viewFbImg;

  private View viewFbImgDelete;

  private View viewFbSubmit;

  private View viewToolbarRightTxt;

  @UiThread
  public FeedBackActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.fbText = Utils.findRequiredViewAsType(source, R.id.fb_text, "field 'fbText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.fb_img, "field 'fbImg' and method 'onClick'");
    target.fbImg = Utils.castView(view, R.id.fb_img, "field 'fbImg'", ImageView.class);
    viewFbImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.fb_img_delete, "field 'fbImgDelete' and method 'onClick'");
    target.fbImgDelete = Utils.castView(view, R.id.fb_img_delete, "field 'fbImgDelete'", ImageView.class);
    viewFbImgDelete = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.fbContactInfo = Utils.findRequiredViewAsType(source, R.id.fb_contact_info, "field 'fbContactInfo'", EditText.class);
    target.fbHeader = Utils.findRequiredViewAsType(source, R.id.fb_header, "field 'fbHeader'", XHeader.class);
    view = Utils.findRequiredView(source, R.id.fb_submit, "field 'fbSubmit' and method 'onClick'");
    target.fbSubmit = Utils.castView(view, R.id.fb_submit, "field 'fbSubmit'", Button.class);
    viewFbSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.tvSurplus = Utils.findRequiredViewAsType(source, R.id.tv_surplus, "field 'tvSurplus'", TextView.class);
    view = Utils.findRequiredView(source, R.id.toolbar_right_txt, "method 'onClick'");
    viewToolbarRightTxt = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.fbText = null;
    target.fbImg = null;
    target.fbImgDelete = null;
    target.fbContactInfo = null;
    target.fbHeader = null;
    target.fbSubmit = null;
    target.tvSurplus = null;

    viewFbImg.setOnClickListener(null);
    viewFbImg = null;
    viewFbImgDelete.setOnClickListener(null);
    viewFbImgDelete = null;
    viewFbSubmit.setOnClickListener(null);
    viewFbSubmit = null;
    viewToolbarRightTxt.setOnClickListener(null);
    viewToolbarRightTxt = null;

    this.target = null;
  }
}

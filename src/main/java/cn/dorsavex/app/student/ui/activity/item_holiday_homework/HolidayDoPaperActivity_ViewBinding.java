/*
 * Connects a HolidayDoPaperActivity to its layout: the constructor looks up each required view by
 * id in the source view, stores it in the activity's fields, and sends clicks from three views to
 * the activity's onClick. unbind reverses all of it. It must run once, after the constructor, and
 * a second call throws.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class HolidayDoPaperActivity_ViewBinding<T extends HolidayDoPaperActivity> implements Unbinder {
    /**
     * Stays set until unbind. A null value marks the bindings as cleared, and unbind checks it for
     * that.
     */
    protected T target;

    /**
     * Each of these fields keeps one clickable view so that unbind can still reach it and remove
     * its listener after the activity's fields are nulled.
     */
    private View view2131231389;

    private View view2131231482;

    private View view2131231476;

    @UiThread
    public HolidayDoPaperActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.header = Utils.findRequiredViewAsType(source, R.id.hw_header, "field 'header'", XHeader.class);
        target.viewPager = Utils.findRequiredViewAsType(source, R.id.hw_viewPager, "field 'viewPager'", ViewPager.class);
        // sound_op is both a field and a click source, so it is found once as a plain View. It is
        // then cast for the field, and the same reference receives the listener.
        view = Utils.findRequiredView(source, R.id.sound_op, "field 'soundOp' and method 'onClick'");
        target.soundOp = Utils.castView(view, R.id.sound_op, "field 'soundOp'", ImageView.class);
        view2131231389 = view;
        // The debouncing listener drops rapid repeated clicks before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        target.soundSeekbar = Utils.findRequiredViewAsType(source, R.id.sound_seekbar, "field 'soundSeekbar'", SeekBar.class);
        target.soundProgressText = Utils.findRequiredViewAsType(source, R.id.sound_progress_text, "field 'soundProgressText'", TextView.class);
        target.soundProgressDuration = Utils.findRequiredViewAsType(source, R.id.sound_progress_duration, "field 'soundProgressDuration'", TextView.class);
        target.articleBottom = Utils.findRequiredViewAsType(source, R.id.article_bottom, "field 'articleBottom'", RelativeLayout.class);
        // toolbar_right_txt and toolbar_left_img are bound only for clicks and get no field in the
        // activity.
        view = Utils.findRequiredView(source, R.id.toolbar_right_txt, "method 'onClick'");
        view2131231482 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_left_img, "method 'onClick'");
        view2131231476 = view;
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

        target.header = null;
        target.viewPager = null;
        target.soundOp = null;
        target.soundSeekbar = null;
        target.soundProgressText = null;
        target.soundProgressDuration = null;
        target.articleBottom = null;

        // The listeners are removed before the references are dropped, because nothing could reach
        // them afterwards.
        view2131231389.setOnClickListener(null);
        view2131231389 = null;
        view2131231482.setOnClickListener(null);
        view2131231482 = null;
        view2131231476.setOnClickListener(null);
        view2131231476 = null;

        // target is cleared last, so a later unbind call hits the check above and throws.
        this.target = null;
    }
}

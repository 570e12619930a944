/*
 * Connects the lesson preview screen's title text, test button and header to the activity's
 * fields, and routes taps on the button to the activity's onClick. The button view is also kept in
 * a field of its own, so unbind can remove its listener after nulling the activity's fields. A
 * second unbind throws because target is already null.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.view.XHeader;

public class NewLessonPreviewActivity_ViewBinding<T extends NewLessonPreviewActivity> implements Unbinder {
    protected T target;

    /**
     * Kept apart from target.doTest because unbind nulls that field but still needs the view to
     * detach its click listener.
     */
    private View doTestView;

    @UiThread
    public NewLessonPreviewActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.videoTitle = Utils.findRequiredViewAsType(source, R.id.video_title, "field 'videoTitle'", TextView.class);
        // Lookup and cast are split so the raw view can be stored and given the listener; the
        // description names both the field and the method for the error message.
        View doTestButton = Utils.findRequiredView(source, R.id.v_do_test, "field 'doTest' and method 'onClick'");
        target.doTest = Utils.castView(doTestButton, R.id.v_do_test, "field 'doTest'", RelativeLayout.class);
        doTestView = doTestButton;
        // The debouncing listener ignores rapid repeat taps, so onClick is not run twice for one
        // quick double tap.
        doTestButton.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clickedView) {
                target.onClick(clickedView);
            }
        });
        target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.videoTitle = null;
        target.doTest = null;
        target.aboutHeader = null;

        // Clearing the listener drops the anonymous class, which holds a reference to the
        // activity.
        doTestView.setOnClickListener(null);
        doTestView = null;

        this.target = null;
    }
}

/*
 * Links AnswerDetailFragment's three view fields to views found under a given root, and sends
 * clicks on the submit button to the fragment's onClick. unbind undoes both. Each lookup is
 * required, so binding fails if the layout lacks one of the ids. A second unbind throws
 * IllegalStateException.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XWebView;

public class AnswerDetailFragment_ViewBinding<T extends AnswerDetailFragment> implements Unbinder {
    protected T target;

    /**
     * Kept so that unbind can detach the click listener from the same view.
     */
    private View view2131230892;

    @UiThread
    public AnswerDetailFragment_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        target.plTestTitle = Utils.findRequiredViewAsType(source, R.id.pl_test_title, "field 'plTestTitle'", XWebView.class);
        target.adTitle = Utils.findRequiredViewAsType(source, R.id.ad_title, "field 'adTitle'", TextView.class);
        view = Utils.findRequiredView(source, R.id.correctSubmit, "field 'correctSubmit' and method 'onClick'");
        target.correctSubmit = Utils.castView(view, R.id.correctSubmit, "field 'correctSubmit'", Button.class);
        view2131230892 = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on submit reaches onClick once.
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
        // The target is cleared at the end of the first unbind; a second call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.plTestTitle = null;
        target.adTitle = null;
        target.correctSubmit = null;

        view2131230892.setOnClickListener(null);
        view2131230892 = null;

        this.target = null;
    }
}

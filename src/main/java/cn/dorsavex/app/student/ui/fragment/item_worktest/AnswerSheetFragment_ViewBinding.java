/*
 * Assigns AnswerSheetFragment's expandable list field from the inflated view and clears it again
 * in unbind. The lookup is required, so a layout without that id fails when binding. Calling
 * unbind a second time throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XExpandableListView;

public class AnswerSheetFragment_ViewBinding<T extends AnswerSheetFragment> implements Unbinder {
    protected T target;

    @UiThread
    public AnswerSheetFragment_ViewBinding(T target, View source) {
        this.target = target;


        target.groupExpListView = Utils.findRequiredViewAsType(source, R.id.work_assign_expdlist_group, "field 'groupExpListView'", XExpandableListView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.groupExpListView = null;

        this.target = null;
    }
}

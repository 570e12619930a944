/*
 * Wires the pic, job and name fields of a ClsDetailTeacherAdapter.ViewHolder to views in a row
 * layout, and clears them again on unbind. The stored target tells whether the bindings are live.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class ClsDetailTeacherAdapter$ViewHolder_ViewBinding<T extends ClsDetailTeacherAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public ClsDetailTeacherAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if source lacks the id or the view has another class, so
        // the row layout must contain all three ids.
        target.pic = Utils.findRequiredViewAsType(source, R.id.cd_teacher_pic, "field 'pic'", ImageView.class);
        target.job = Utils.findRequiredViewAsType(source, R.id.cd_teacher_job, "field 'job'", TextView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.cd_teacher_name, "field 'name'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // unbind nulls target below, so calling it a second time throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.pic = null;
        target.job = null;
        target.name = null;

        this.target = null;
    }
}

/*
 * Connects each view field of the report screen to its view in the layout by id and type, and
 * clears those fields again on unbind.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

public class PLTestReportActivity_ViewBinding<T extends PLTestReportActivity> implements Unbinder {
    /**
     * Holds the screen between construction and unbind; null means the bindings were already
     * cleared.
     */
    protected T target;

    @UiThread
    public PLTestReportActivity_ViewBinding(T target, View source) {
        this.target = target;
        // findRequiredViewAsType finds each view by id and casts it to the field's type; the
        // fields are package-visible so they can be written from here.
        target.aboutHeader = Utils.findRequiredViewAsType(source, R.id.about_header, "field 'aboutHeader'", XHeader.class);
        target.plrGradview = Utils.findRequiredViewAsType(source, R.id.plr_gradview, "field 'plrGradview'", GridView.class);
        target.portrait = Utils.findRequiredViewAsType(source, R.id.portrait, "field 'portrait'", XCircleImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.reportRight = Utils.findRequiredViewAsType(source, R.id.report_right, "field 'reportRight'", TextView.class);
        target.reportTime = Utils.findRequiredViewAsType(source, R.id.report_time, "field 'reportTime'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind call is rejected instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.aboutHeader = null;
        target.plrGradview = null;
        target.portrait = null;
        target.name = null;
        target.reportRight = null;
        target.reportTime = null;

        // Dropping the reference after nulling the fields marks the binding as cleared for the
        // check above.
        this.target = null;
    }
}

/*
 * Connects CompetitorDetailActivity's view fields to the views in its layout and clears them
 * again. The constructor looks up each field's id under the given root view and assigns it with
 * the field's declared type. unbind sets the same fields and the stored target back to null. Both
 * methods walk the same list of fields, so a field added to one has to be added to the other.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

public class CompetitorDetailActivity_ViewBinding<T extends CompetitorDetailActivity> implements Unbinder {
    /**
     * The activity whose fields are filled; unbind sets it to null, and that null is how a second
     * unbind is detected.
     */
    protected T target;

    @UiThread
    public CompetitorDetailActivity_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the quoted field when the id is
        // missing from source or the view has another type, so a layout mismatch shows up at bind
        // time and not later as a null field.
        target.mHeader = Utils.findRequiredViewAsType(source, R.id.class_header, "field 'mHeader'", XHeader.class);
        target.cmListview = Utils.findRequiredViewAsType(source, R.id.cm_listview, "field 'cmListview'", PullToRefreshListView.class);
        target.emptyListView = Utils.findRequiredViewAsType(source, R.id.empty_list_view, "field 'emptyListView'", RelativeLayout.class);
        target.portraitMine = Utils.findRequiredViewAsType(source, R.id.portrait_mine, "field 'portraitMine'", XCircleImageView.class);
        target.nameMine = Utils.findRequiredViewAsType(source, R.id.name_mine, "field 'nameMine'", TextView.class);
        target.winmine = Utils.findRequiredViewAsType(source, R.id.winmine, "field 'winmine'", ImageView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.mImgEmpty = Utils.findRequiredViewAsType(source, R.id.listview_empty, "field 'mImgEmpty'", ImageView.class);
        target.portraitCompetitor = Utils.findRequiredViewAsType(source, R.id.portrait_competitor, "field 'portraitCompetitor'", XCircleImageView.class);
        target.nameCompetitor = Utils.findRequiredViewAsType(source, R.id.name_competitor, "field 'nameCompetitor'", TextView.class);
        target.winCompete = Utils.findRequiredViewAsType(source, R.id.win_compete, "field 'winCompete'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws IllegalStateException rather than doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mHeader = null;
        target.cmListview = null;
        target.emptyListView = null;
        target.portraitMine = null;
        target.nameMine = null;
        target.winmine = null;
        target.score = null;
        target.mImgEmpty = null;
        target.portraitCompetitor = null;
        target.nameCompetitor = null;
        target.winCompete = null;

        this.target = null;
    }
}

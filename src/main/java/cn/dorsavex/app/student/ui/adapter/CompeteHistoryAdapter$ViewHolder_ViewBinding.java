/*
 * Binds the seven view fields of a CompeteHistoryAdapter.ViewHolder by id from a row view, and
 * nulls them all on unbind. Those fields are both players' portraits and names, the score text and
 * two result images. The stored target marks whether bindings are live: unbind clears it, so it
 * can run once per binding.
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
import cn.dorsavex.hlview.widget.XCircleImageView;

public class CompeteHistoryAdapter$ViewHolder_ViewBinding<T extends CompeteHistoryAdapter.ViewHolder> implements Unbinder {
    protected T target;

    @UiThread
    public CompeteHistoryAdapter$ViewHolder_ViewBinding(T target, View source) {
        this.target = target;

        // Each lookup throws if source lacks the id or the view has another class. The row layout
        // therefore needs all seven ids, and both portrait views must be XCircleImageView.
        target.portraitMine = Utils.findRequiredViewAsType(source, R.id.portrait_mine, "field 'portraitMine'", XCircleImageView.class);
        target.nameMine = Utils.findRequiredViewAsType(source, R.id.name_mine, "field 'nameMine'", TextView.class);
        target.winmine = Utils.findRequiredViewAsType(source, R.id.winmine, "field 'winmine'", ImageView.class);
        target.score = Utils.findRequiredViewAsType(source, R.id.score, "field 'score'", TextView.class);
        target.portraitCompetitor = Utils.findRequiredViewAsType(source, R.id.portrait_competitor, "field 'portraitCompetitor'", XCircleImageView.class);
        target.nameCompetitor = Utils.findRequiredViewAsType(source, R.id.name_competitor, "field 'nameCompetitor'", TextView.class);
        target.winCompete = Utils.findRequiredViewAsType(source, R.id.win_compete, "field 'winCompete'", ImageView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        T target = this.target;
        // Guards against a second unbind after target was cleared below.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.portraitMine = null;
        target.nameMine = null;
        target.winmine = null;
        target.score = null;
        target.portraitCompetitor = null;
        target.nameCompetitor = null;
        target.winCompete = null;

        this.target = null;
    }
}

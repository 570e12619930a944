/*
 * Binds the name, size and student grid views of a GroupInfoAdapter row holder by id, each through
 * a required-view lookup that also checks its type. unbind nulls the three fields and the target,
 * so calling it twice throws IllegalStateException.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.XGridView;

public class GroupInfoAdapter$ViewHolder_ViewBinding<T extends GroupInfoAdapter.ViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public GroupInfoAdapter$ViewHolder_ViewBinding(T target, View view) {
      this.target = target;
      target.groupName = Utils.findRequiredViewAsType(view, R.id.tv_groupName, "field 'groupName'", TextView.class);
      target.groupSize = Utils.findRequiredViewAsType(view, R.id.tv_groupSize, "field 'groupSize'", TextView.class);
      // The lookup checks this view as an XGridView, so the layout must hold that widget type at
      // this id.
      target.groupStudent = Utils.findRequiredViewAsType(view, R.id.gv_groupStudent, "field 'groupStudent'", XGridView.class);
   }

   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.groupName = null;
         target.groupSize = null;
         target.groupStudent = null;
         this.target = null;
      }
   }
}

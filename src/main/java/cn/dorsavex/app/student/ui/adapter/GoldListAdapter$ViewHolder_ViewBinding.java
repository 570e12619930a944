/*
 * Binds the four views of a GoldListAdapter row holder by id, with Utils.findRequiredViewAsType
 * checking that each view exists and has the expected type. unbind clears those fields and the
 * target, so a second unbind throws IllegalStateException because target is already null.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.dorsavex.app.student.R;

public class GoldListAdapter$ViewHolder_ViewBinding<T extends GoldListAdapter.ViewHolder> implements Unbinder {
   protected T target;

   @UiThread
   public GoldListAdapter$ViewHolder_ViewBinding(T target, View view) {
      this.target = target;
      // The quoted field name labels the error if the view is missing or has the wrong type.
      target.goldTime = Utils.findRequiredViewAsType(view, R.id.gold_time, "field 'goldTime'", TextView.class);
      target.goldType = Utils.findRequiredViewAsType(view, R.id.gold_type, "field 'goldType'", TextView.class);
      target.goldCount = Utils.findRequiredViewAsType(view, R.id.gold_count, "field 'goldCount'", TextView.class);
      target.goldLayout = Utils.findRequiredViewAsType(view, R.id.gold_layout, "field 'goldLayout'", LinearLayout.class);
   }

   @CallSuper
   public void unbind() {
      T target = this.target;
      if(target == null) {
         throw new IllegalStateException("Bindings already cleared.");
      } else {
         target.goldTime = null;
         target.goldType = null;
         target.goldCount = null;
         target.goldLayout = null;
         // Clearing target is what makes a repeated unbind fail the null check above.
         this.target = null;
      }
   }
}

/*
 * Reacts to an indicator's tab transition progress by showing a tab's arrow image once that tab is
 * at least halfway selected and hiding it otherwise. setTransInfo can be chained to set colours
 * and backgrounds.
 */
package cn.dorsavex.app.student.ui.view;

import android.annotation.TargetApi;
import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.utils.ColorGradient;

/**
 * switch tab
 */
public class OnTransitionCircleListener implements Indicator.OnTransitionListener{

	/**
	 * Default gradient of 100 steps from black to white. setTransInfo replaces it with one running
	 * from the unselected to the selected colour.
	 */
	ColorGradient gradient = new ColorGradient(Color.BLACK, Color.WHITE, 100);
	
	int selectBgResId;
	int unSelectBgResId;
	
	/**
	 * Returns this so the call can chain right after construction.
	 */
	public final OnTransitionCircleListener setTransInfo(final int selectColor, final int unSelectColor, int selectBgResId,
			int unSelectBgResId) {
		gradient = new ColorGradient(unSelectColor, selectColor, 100);
		this.selectBgResId = selectBgResId;
		this.unSelectBgResId = unSelectBgResId;
		return this;
	}
	@TargetApi(11)
	@Override
	public void onTransition(View view, int position, float progress) {
		TextView item_text = (TextView) view.findViewById(R.id.item_text);
		ImageView item_bg = (ImageView) view.findViewById(R.id.item_bg);
		// Each tab view must contain a tab_arrow view; otherwise this lookup gives null and the
		// calls below fail.
		ImageView tab_arrow = (ImageView) view.findViewById(R.id.tab_arrow);
		// The arrow flips at the midpoint: progress 0.7 shows it, 0.3 hides it. INVISIBLE keeps
		// its layout space, so the tab does not shift.
		if (progress >= 0.5) {
			tab_arrow.setVisibility(View.VISIBLE);
		} else if (progress < 0.5) {
			tab_arrow.setVisibility(View.INVISIBLE);
		}
	}
	}

/*
 * An expandable list that measures its height to fit all of its shown rows instead of scrolling,
 * so a scrolling parent can hold it.
 */
package cn.dorsavex.hlview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class XExpandableListView extends ExpandableListView {

	public XExpandableListView(Context context) {
		super(context);
	}

	public XExpandableListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public XExpandableListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// MAX_VALUE >> 2 is the largest size that fits in a measure spec's size bits, and AT_MOST
		// lets the list report the full height of its rows.
		int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
				MeasureSpec.AT_MOST);
		super.onMeasure(widthMeasureSpec, expandSpec);
	}

}

package cn.dorsavex.hlview.pullview.internal;

import android.view.View;

/**
 * Allows various Pull-to-Refresh views to set an empty view through the same method
 */
public interface EmptyViewMethodAccessor {

	/**
	 * Calls up to the super class's implementation of setEmptyView().
	 */
	public void setEmptyViewInternal(View emptyView);
	
	/**
	 * Sets the empty view; implemented in place of the super class's setEmptyView().
	 */
	public void setEmptyView(View emptyView);
}

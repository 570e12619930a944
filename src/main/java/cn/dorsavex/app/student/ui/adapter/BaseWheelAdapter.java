package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;

import cn.dorsavex.app.student.ui.view.wheel.AbstractWheelTextAdapter;

import java.util.List;

public abstract class BaseWheelAdapter<T> extends AbstractWheelTextAdapter {
	/**
	 * Passed by the two-argument constructor. The length argument is ignored either way.
	 */
	public static final int DEFAULT_LENGTH = -1;

	/**
	 * Holds the caller's list by reference, so later changes to it show up in the wheel.
	 */
	protected List<T> mList = null;

	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param list the items are from the list
	 * @param length unused
	 */
	public BaseWheelAdapter(Context context, List<T> list, int length) {
		super(context);
		mList = list;
	}

	/**
	 * Constructor
	 *
	 * @param context the current context
	 * @param list the item list
	 */
	public BaseWheelAdapter(Context context, List<T> list) {
		this(context, list, DEFAULT_LENGTH);
	}

	/**
	 *  get item data
	 *
	 * @param position the data position
	 * @return the data, or null if the position is out of range
	 */
	public T getItemData(int position) {
		// Out-of-range positions return null, so subclasses must accept null item text.
		if (position >= 0 && position < mList.size()) {
			return mList.get(position);
		}
		return null;
	}

	@Override
	public int getItemsCount() {
		// mList must be non-null. It is not checked here or in the constructors.
		return mList.size();
	}
}

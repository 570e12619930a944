/*
 * Shows a wheel picker over the list of strings given to the constructor and reports the chosen
 * index when the user confirms. onCreate binds the views through ButterKnife, registers this
 * dialog as the wheel's change and scroll listener, and builds the first adapter from
 * timeCurrentPosition. Each change stores the new index and rebuilds the adapter so the item at
 * that index is drawn at maxsize and the others at minsize. setTimeposition sets the starting
 * index only if it is called before onCreate; the confirm button passes timeCurrentPosition to the
 * listener and then closes the dialog.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.hlview.widget.wheelview.adapters.AbstractWheelTextAdapter;
import cn.dorsavex.hlview.widget.wheelview.views.OnWheelChangedListener;
import cn.dorsavex.hlview.widget.wheelview.views.OnWheelScrollListener;
import cn.dorsavex.hlview.widget.wheelview.views.WheelView;

import java.util.ArrayList;
import java.util.List;

public class GetTimeDialog extends Dialog implements OnWheelScrollListener,OnWheelChangedListener {
	@BindView(R.id.work_assign_ct_time)
	WheelView wvTimes;
	@BindView(R.id.work_assign_ct_cancel)
	TextView btnCancel;
	@BindView(R.id.work_assign_ct_complete)
	TextView btnSure;

	@BindView(R.id.work_assign_changetime_in)
	LinearLayout lyChangeAddressChild;
	@BindView(R.id.work_assign_changetime)
	LinearLayout lyChangeAddress;

	private Context      context;
	private TimeAdapter timeAdapter;
	/** 当前位置的 */
	private int          timeCurrentPosition = 0;

	/**
	 * Text sizes for the wheel items: the current item gets maxsize (20) and every other item gets
	 * minsize (12), both in the adapter and in setTextviewSize.
	 */
	private int          maxsize             = 20;
	private int          minsize             = 12;
	/** 要显示的条目总数 */
	private int          timeDisplay         = 7;

	/**
	 * After initView this is the same list object as times, so the adapter reads the caller's list
	 * directly.
	 */
	private List<String> timeList;
	private List<String> times;
	private OnTimeCListener onTimeCListener;

	public GetTimeDialog(Context context,  List<String> times) {
		super(context, R.style.ShareDialog);
		this.context = context;
		this.times = times;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_work_assign_changetime);
		ButterKnife.bind(this);
		initView();
		refreshWheel();
	}

	private void initView(){
		timeList = times;
		wvTimes.addChangingListener(this);
		wvTimes.addScrollingListener(this);
	}

	public void setTimeposition(int position){
		this.timeCurrentPosition = position;
	}
	/**
	 * A new adapter is built on every call because TimeAdapter takes the highlighted position only
	 * through its constructor; setCurrentItem comes after setViewAdapter so the new adapter is in
	 * place when the wheel scrolls to that position.
	 */
	private void refreshWheel(){
		timeAdapter = new TimeAdapter(context, timeList, timeCurrentPosition,maxsize,minsize);
		wvTimes.setVisibleItems(timeDisplay);
		wvTimes.setViewAdapter(timeAdapter);
		wvTimes.setCurrentItem(timeCurrentPosition);
	}
	@Override
	public void onScrollingStarted(WheelView wheel) {

	}

	@Override
	public void onScrollingFinished(WheelView wheel) {
		if (wvTimes == wheel) {
			setTextviewSize((String) timeAdapter.getItemText(wheel.getCurrentItem()), timeAdapter);
		}
	}

	@Override
	public void onChanged(WheelView wheel, int oldValue, int newValue) {
		// The sizes are set first from wheel.getCurrentItem(), and then newValue is stored before
		// refreshWheel, so the rebuilt adapter and setCurrentItem use the new index.
		if (wvTimes == wheel) {
			setTextviewSize((String) timeAdapter.getItemText(wheel.getCurrentItem()), timeAdapter);
			this.timeCurrentPosition = newValue;
			refreshWheel();
		}
	}

	/**
	 * The confirm button calls the listener and then closes the dialog, and cancel just closes it.
	 * A tap on the inner panel returns early, so touches inside the content do not close the
	 * dialog. Any other bound view, the outer layout or the wheel, also closes it.
	 */
	@OnClick({R.id.work_assign_changetime_in,R.id.work_assign_changetime,R.id.work_assign_ct_cancel,
			R.id.work_assign_ct_complete,R.id.work_assign_ct_time})
	public void onClick(View view) {
		if (view == btnSure) {
			if(onTimeCListener != null){
				onTimeCListener.onClick(timeCurrentPosition);
			}
		} else if (view == btnCancel) {
		} else if (view == this.lyChangeAddressChild) {
			return;
		} else {
			dismiss();
		}
		dismiss();
	}

	/**
	 * Compares by text, not by position, so if the list holds the same string twice, every
	 * matching view is enlarged. If the adapter holds no views, nothing changes.
	 */
	public void setTextviewSize(String curriteItemText, AbstractWheelTextAdapter adapter) {
		ArrayList<View> arrayList = adapter.getTestViews();
		int size = arrayList.size();
		String currentText;
		for (int i = 0; i < size; i++) {
			TextView textView = (TextView) arrayList.get(i);
			currentText = textView.getText().toString();
			if (curriteItemText.equals(currentText)) {
				textView.setTextSize(maxsize);
			} else {
				textView.setTextSize(minsize);
			}
		}

	}

	/**
	 * Takes the text from R.id.tempValue inside each item_time_minute row; the current position
	 * and the two sizes go to the base adapter.
	 */
	private class TimeAdapter extends AbstractWheelTextAdapter {
		List<String> list;
		/**
		 *
		 * @param context
		 * @param list 内容列表
		 * @param currentItem 当前位置
		 * @param maxsize 选中文字大小
		 * @param minsize 默认文字大小
		 */
		protected TimeAdapter(Context context, List<String> list, int currentItem, int maxsize, int minsize) {
			super(context, R.layout.item_time_minute, 0, currentItem, maxsize, minsize);
			this.list = list;
			setItemTextResource(R.id.tempValue);

		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			View view = super.getItem(index, cachedView, parent);
			return view;
		}

		@Override
		public int getItemsCount() {
			return list.size();
		}

		@Override
		protected CharSequence getItemText(int index) {
			// Appending "" turns each element into a String, so the cast in the listeners holds; a
			// null element shows as "null".
			return list.get(index)+ "";
		}
	}

	/**
	 * currentPosition is an index into the list passed to the constructor.
	 */
	public interface OnTimeCListener {
		void onClick(int currentPosition);
	}

	public void setAddresskListener(OnTimeCListener onTimeCListener) {
		this.onTimeCListener = onTimeCListener;
	}

}

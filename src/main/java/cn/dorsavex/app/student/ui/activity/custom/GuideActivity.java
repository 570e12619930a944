/*
 * Shows a three-page guide in a ViewPager with an indicator tab for each page. The pages are
 * inflated once in assignViews and returned by the adapter by index. The Enter button on the third
 * page passes visitTimes with the value 1 to SPUtil.putAndApply, opens LoginActivity and finishes
 * the guide.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.hlbase.utils.SPUtil;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;

public class GuideActivity extends BaseFragmentActivity implements View.OnClickListener {
	private ViewPager viewPager;
	private Indicator indicator;
	private IndicatorViewPager indicatorViewPager;
	private LayoutInflater inflate;
	/**
	 * The length of this array is the page count reported by the adapter, so adding a page means
	 * growing it and filling the new slot.
	 */
	private View[] views = new View[3];
	private Button button;
	private View guideView01,guideView02,guideView03,guideView04;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_guide);
		assignViews();
	}

	public void assignViews() {
		inflate = LayoutInflater.from(this);
		guideView01 = inflate.inflate(R.layout.view_guide_page1, null);
		guideView02 = inflate.inflate(R.layout.view_guide_page2, null);
		guideView03 = inflate.inflate(R.layout.view_guide_page3, null);
		views[0] = guideView01;
		views[1] = guideView02;
		views[2] = guideView03;
		button = (Button) guideView03.findViewById(R.id.guide_enter);
		button.setOnClickListener(this);
		viewPager = (ViewPager) findViewById(R.id.guide_viewPager);
		// With a limit of 3 on each side, all three pages stay attached while the user swipes.
		viewPager.setOffscreenPageLimit(3);
		indicator = (Indicator) findViewById(R.id.guide_indicator);
		indicatorViewPager = new IndicatorViewPager(indicator, viewPager);
		indicatorViewPager.setAdapter(adapter);
	}

	/**
	 * Built by the field initializer before onCreate runs. It uses inflate only when a tab is
	 * requested, and that happens after assignViews has set inflate.
	 */
	private IndicatorViewPager.IndicatorPagerAdapter adapter = new IndicatorViewPager.IndicatorViewPagerAdapter() {

		@Override
		public View getViewForTab(int position, View convertView, ViewGroup container) {
			if (convertView == null) {
				convertView = inflate.inflate(R.layout.view_guide_circle_tab, container, false);
			}
			return convertView;
		}

		@Override
		public View getViewForPage(int position, View convertView, ViewGroup arg2) {
			// Returns the view made in assignViews rather than inflating a new one, so position
			// must be 0 to 2.
			return views[position];
		}

		@Override
		public int getItemPosition(Object object) {
			// Tells the pager that no page keeps its place, so each page is rebuilt whenever the
			// data set changes.
			return PagerAdapter.POSITION_NONE;
		}

		@Override
		public int getCount() {
			return views.length;
		}

	};

	@Override
	public void onClick(View v) {
		if(v == button){
			SPUtil.putAndApply(this,"visitTimes", 1);
			openActivity(LoginActivity.class, null);
			// Finishing removes the guide from the back stack, so Back from login does not return
			// to it.
			finish();
		}
	}
}

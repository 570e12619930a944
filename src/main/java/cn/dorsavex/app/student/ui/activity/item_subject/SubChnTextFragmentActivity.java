/*
 * Loads the student's last-read essay id, then the essay article list, and pages through one
 * detail fragment per article, opening at the last-read article. The records reply stores lastId
 * and fires the article request, whose success stores the list and calls initView. When the intent
 * carries a material id, onCreate also reads a page index, and initView jumps to that page after
 * the pager is built. A null or empty list, or an error that is not a validation failure, shows
 * the empty reminder.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.GXMWArticleBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_subject.SubChnTextDetailFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubChnTextFragmentActivity extends BaseFragmentActivity implements ApiContract.View {
	public static final String MENUID = "menuId";
	public static final String SANMA_POS="index";
	@BindView(R.id.sub_chn_text_header)
	XHeader subChnTextHeader;
	@BindView(R.id.sub_chn_text_list)
	ViewPager viewPager;
	@BindView(R.id.sub_chn_text_layout)
	RelativeLayout subChnTextLayout;
	@BindView(R.id.empty_remind)
	TextView emptyRemind;
	private ApiPresenter mApiPresenter;
	private List<GXMWArticleBean> gxmwArticleBeanList = new ArrayList<>();
	/*上次位置*/
	public int currentPosition = 0;
	/**
	 * Holds the raw page index from the intent; it is set only when the activity is opened with
	 * MATERIAL_ID.
	 */
	public String scanPostion = "";
	/*上次的最后一本*/
	public String lastId;
	public static final String MATERIAL_ID = "materialId";
	//二维码扫描进入判断
	private String materialId = "";
	/**
	 * This flag is set only in onCreate when the intent has MATERIAL_ID, and initView checks it
	 * before using scanPostion.
	 */
	private boolean isFromScan = false;
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_sub_chn_text);
		ButterKnife.bind(this);
		mApiPresenter = new ApiPresenter(this);
		//扫描跳转
		if (getIntent().hasExtra(MATERIAL_ID)) {
			materialId = getIntent().getStringExtra(MATERIAL_ID);
			// The index is read only together with MATERIAL_ID; getStringExtra returns null if the
			// index extra is absent.
			scanPostion=getIntent().getStringExtra(SANMA_POS);
			isFromScan = true;
		}
		// The reply arrives in success under the records tag, which then triggers the article
		// request.
		mApiPresenter.getRecords("beautifulEssay");
	}
	/*初始化*/
	private void initView() {
		/*有数据初始化View*/
		if (gxmwArticleBeanList != null && !gxmwArticleBeanList.isEmpty()) {
			emptyRemind.setVisibility(View.INVISIBLE);
			if (lastId != null) {
				for (int i = 0; i < gxmwArticleBeanList.size(); i++) {
					// The match uses the nested article's id, and the last matching index wins;
					// with no match, currentPosition keeps its value.
					if (lastId.equals(gxmwArticleBeanList.get(i).getArticle().getId())) {
						currentPosition = i;
					}
				}
			}
			// The offscreen limit equals the list size, so every page fragment is kept once
			// created.
			viewPager.setOffscreenPageLimit(gxmwArticleBeanList.size());
			viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_among_width));
			if (viewPager != null) {
				// Views left by an earlier adapter are cleared before a new adapter is set,
				// because initView runs again on each successful list reply.
				viewPager.removeAllViews();
			}
			viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
			viewPager.setCurrentItem(currentPosition);
			// This runs after the last-read position is set, so a scanned position wins; a scan
			// without one keeps the last-read position.
			if (isFromScan && !StringUtils.isEmpty(scanPostion)) {
				// scanPostion must be a decimal integer, or parseInt throws NumberFormatException.
				// For example, "2" opens the third page, and ViewPager clamps an index past the
				// end to the last page.
				viewPager.setCurrentItem(Integer.parseInt(scanPostion));
			}
		}
		else {
			emptyRemind.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void start(String api) {
		showProgress(R.string.sys_loading);
	}
	@Override
	public void success(String api, Object data) {
		dismissDialog();
		switch (api) {
			case "appapi/student/catlogarticle/studentUserRecords": {
				lastId = (String) data;
				// The article list is requested only after lastId is stored, so initView can
				// locate it.
				mApiPresenter.getGXMWArticle("38", "01");
				break;
			}
			case "appapi/student/catlogarticle/articleListForGxmw": {
				// Unchecked cast; a null reply shows the empty reminder.
				gxmwArticleBeanList = (List<GXMWArticleBean>) data;
				initView();
				break;
			}
		}
	}
	@Override
	public void error(String api, ApiException e) {
		if (isValidationFailure(e)) {
			return;
		}
		dismissDialog();
		hProgress.showErrorWithStatus(e.getMessage());
		emptyRemind.setVisibility(View.VISIBLE);
	}
	@Override
	public void completed(String api) {
	}
	class MyFragmentPagerAdapter extends FragmentPagerAdapter {
		public MyFragmentPagerAdapter(FragmentManager fm) {
			super(fm);
		}
		@Override
		public int getCount() {
			return gxmwArticleBeanList.size();
		}
		@Override
		public Fragment getItem(final int position) {
			SubChnTextDetailFragment mFragment = new SubChnTextDetailFragment();
			Bundle bundle = new Bundle();
			// Each GXMWArticleBean must be Serializable, or this cast throws ClassCastException.
			// The fragment reads the bean under the key subChnText.
			bundle.putSerializable("subChnText", (Serializable) gxmwArticleBeanList.get(position));
			mFragment.setArguments(bundle);
			return mFragment;
		}
		@Override
		public int getItemPosition(Object object) {
			// The default POSITION_UNCHANGED keeps existing pages on notifyDataSetChanged, so new
			// data needs a new adapter.
			return super.getItemPosition(object);
		}
	}
}

/*
 * Loads the student's last-read periodical id, then the periodical article list, and pages through
 * one detail fragment per article, opening at the last-read one. The two requests are chained:
 * success for the records tag stores lastId and fires the article request, whose success stores
 * the list and calls initView. A null or empty list, or any error that is not a validation
 * failure, shows the empty reminder instead.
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
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_subject.SubChnMagazineDetailFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubChnMagazineFragmentActivity extends BaseFragmentActivity implements ApiContract.View {
	public static final String MENUID = "menuId";
	@BindView(R.id.sub_chn_magazine_header)
	XHeader subChnMagazineHeader;
	@BindView(R.id.sub_chn_magazine_list)
	ViewPager viewPager;
	@BindView(R.id.sub_chn_magazine_layout)
	RelativeLayout subChnMagazineLayout;
	@BindView(R.id.empty_remind)
	TextView emptyRemind;
	private ApiPresenter mApiPresenter;
	//期刊bean
	private List<TZTSArticleBean> tztsArticleBeanList = new ArrayList<>();
	/*上次位置*/
	public int currentPosition = 0;
	/*上次的最后一本*/
	public String lastId;
	public static final String MATERIAL_ID = "materialId";
	//二维码扫描进入判断
	private String materialId = "";
	@Override protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment_sub_chn_magezine);
		ButterKnife.bind(this);
		mApiPresenter = new ApiPresenter(this);
		//扫描跳转
		if (getIntent().hasExtra(MATERIAL_ID)) {
			materialId = getIntent().getStringExtra(MATERIAL_ID);
		}
		// The reply arrives in success under the records tag, which then triggers the article
		// request.
		mApiPresenter.getRecords("periodical");
	}
	/*初始化*/
	private void initView() {
		/*有数据初始化View*/
		if (tztsArticleBeanList != null && !tztsArticleBeanList.isEmpty()) {
			emptyRemind.setVisibility(View.INVISIBLE);
			if (lastId != null) {
				// The loop scans the whole list, so if several articles share lastId the last
				// match wins. With no match, currentPosition keeps its value, which is 0 on first
				// load.
				for (int i = 0; i < tztsArticleBeanList.size(); i++) {
					if (lastId.equals(tztsArticleBeanList.get(i).getId())) {
						currentPosition = i;
					}
				}
			}
			// The offscreen limit equals the article count, so every page fragment stays alive
			// once created; with 5 articles, all 5 are kept.
			viewPager.setOffscreenPageLimit(tztsArticleBeanList.size());
			viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_among_width));
			if (viewPager != null) {
				// Views left by an earlier adapter are cleared before a new adapter is set,
				// because initView runs again on each successful list reply.
				viewPager.removeAllViews();
			}
			// The adapter reads tztsArticleBeanList directly, so replacing that list takes effect
			// through a new adapter like this one.
			viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
			// This call must come after setAdapter, because a ViewPager with no adapter has no
			// pages to move to.
			viewPager.setCurrentItem(currentPosition);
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
				// The article list is requested only after the last-read id is stored, so initView
				// can locate that id.
				mApiPresenter.getTZTSArticle("39", "01");
				break;
			}
			case "appapi/student/catlogarticle/articleListForTzts": {
				// Unchecked cast; a null reply falls through to the empty reminder in initView.
				tztsArticleBeanList = (List<TZTSArticleBean>) data;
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
		// The reminder is shown on error, but a pager filled by an earlier reply keeps its pages.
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
			return tztsArticleBeanList.size();
		}
		@Override
		public Fragment getItem(int position) {
			SubChnMagazineDetailFragment mFragment = new SubChnMagazineDetailFragment();
			Bundle bundle = new Bundle();
			// The cast requires each TZTSArticleBean to be Serializable, or it throws
			// ClassCastException. The detail fragment receives the bean under the key
			// subChnMagazine.
			bundle.putSerializable("subChnMagazine", (Serializable) tztsArticleBeanList.get(position));
			mFragment.setArguments(bundle);
			return mFragment;
		}
		@Override
		public int getItemPosition(Object object) {
			// FragmentPagerAdapter's default is POSITION_UNCHANGED, so notifyDataSetChanged would
			// not rebuild existing pages; new data is shown through a new adapter instead.
			return super.getItemPosition(object);
		}
	}
}

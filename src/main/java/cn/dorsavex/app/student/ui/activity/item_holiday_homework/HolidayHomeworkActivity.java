/*
 * Shows the homework subjects of one holiday category as tabs over a pager of fragments. onCreate
 * reads subType and holidayId from the intent and asks HolidayHomeworkPresenter for the subject
 * list. The presenter calls back start, success, completed or error with the api path, and success
 * builds the tabs and pages and then restores a remembered tab. Selecting a tab records the
 * current subject id through toClick and stores the position in SPUtil under a key chosen by
 * subType. The header's "班级排行" button asks the presenter to check class membership, and only a "1"
 * result opens the ranking screen with the stored holiday and subject ids.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.CheckClassBean;
import cn.dorsavex.app.student.bean.HolidaySubjectBean;
import cn.dorsavex.app.student.ui.adapter.HolidayFragmentAdapter;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.HProgress;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: HolidayHomeworkActivity
 * @Package cn.dorsavex.app.student.ui.activity.item_holiday_homework
 * @Description:假期作业科目页，按subType加载HolidayTTYDFragment或HolidayContentFragment
 */

public class HolidayHomeworkActivity extends FragmentActivity implements HolidayHomeworkContract.View {

    @BindView(R.id.tab_tablayout)
    TabLayout mTabTablayout;
    @BindView(R.id.vp_content)
    ViewPager mVpContent;

    @BindView(R.id.xh_header)
    XHeader mXhHeader;


    private String mHolidayId = "";//  传过来的值  假期id

    private String mSubType = "";   //传过来的值 作业分类

    private String mSubjectId = "";   //当前选中的那个科目的Id


    /**
     * Filled by the subject list reply. Its order fixes both the tab order and the page order, so
     * tab position i and page i both refer to element i.
     */
    private List<HolidaySubjectBean> mHolidaySubjectBeanList = new ArrayList<>();

    private List<Fragment> mFragments = new ArrayList<>();

    private HolidayHomeworkPresenter mHomeworkPresenter;


    /**
     * Created on the first showProgress call and reused afterwards; dismissDialog does nothing
     * while it is still null.
     */
    protected HProgress hProgress;

    /**
     * These positions are static, so they outlive a single instance of the activity within the
     * process. The tab listener writes the same position into all three per-type fields below.
     */
    public static int mSelectedIndex = 0;   //记住选中的tab

    public static int mSelectedKnow = 0;   //记住知识回顾选中tab
    public static int mSelectedPre = 0;   //记住学科预习选中tab
    public static int mSelectedRead = 0;   //记住阅读选中tab


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_homework);
        ButterKnife.bind(this);
        mHomeworkPresenter = new HolidayHomeworkPresenter(this);
        // When an extra is missing, finish() only schedules closing. The method keeps running with
        // the empty default string.
        if (getIntent().hasExtra("subType")) {
            mSubType = getIntent().getStringExtra("subType");
            mXhHeader.setTitle(SubTypeEnum.getNameByValue(mSubType));
        } else {
            finish();
        }
        if (getIntent().hasExtra("holidayId")) {
            mHolidayId = getIntent().getStringExtra("holidayId");
        } else {
            finish();
        }

        // The reply comes back through success under the path holiday/homeworkSubjectList.
        mHomeworkPresenter.getHolidaySubjectList(mHolidayId, mSubType);
    }


    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void start(String api) {
        showProgress();
    }

    @Override
    public void success(String api, Object data) {
        // Every reply closes the loading dialog first, whichever api it belongs to.
        dismissDialog();
        switch (api) {
            case "holiday/homeworkSubjectList":
                mHolidaySubjectBeanList = (List<HolidaySubjectBean>) data;
                // An empty list leaves no subject to show, so the screen closes instead of showing
                // zero tabs.
                if (StringUtils.isEmpty(mHolidaySubjectBeanList)) {
                    finish();
                } else {
                    // Tabs must exist before the pager, because the deferred restore in
                    // initViewPager reads the tab count. toClick then marks the first subject, so
                    // the ranking button works before any tab is tapped.
                    mSelectedIndex = 0;
                    initTabLayout();
                    initViewPager();
                    toClick(mHolidaySubjectBeanList.get(0).getValue() + "");//默认第一个科目

                }

                break;
            case "holiday/checkActivedClass":
                // This is the reply to the membership check started from the header button. A null
                // bean does nothing. Result "1" opens the ranking with the subject id that toClick
                // stored last, and any other value only shows a toast.
                CheckClassBean classBean = (CheckClassBean) data;
                if (classBean != null) {
                    if ("1".equals(classBean.getResult())) {
                        //允许查看
                        Intent intent = new Intent(HolidayHomeworkActivity.this, HolidayHwClassRankingListActivity.class);//跳转班级排行
                        intent.putExtra("holidayId", mHolidayId);
                        intent.putExtra("sbId", mSubjectId);
                        intent.putExtra("subType", mSubType);
                        startActivity(intent);
                    } else {
                        // 不能查看
                        TopToast.makeText(getApplicationContext(), "你已经退出班级，无法查看");
                    }
                }

                break;
            default:
                break;
        }
    }

    /**
     * 初始化tab布置
     **/
    private void initTabLayout() {
        // Clears tabs from an earlier load, so a repeated reply doesn't append a second set.
        mTabTablayout.removeAllTabs();
        for (int i = 0; i < this.mHolidaySubjectBeanList.size(); i++) {
            TabLayout.Tab tab = mTabTablayout.newTab();
            tab.setText(this.mHolidaySubjectBeanList.get(i).getLabel() + "");
            mTabTablayout.addTab(tab);
        }
        mTabTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        // Tab selection moves the pager through this listener and the one added again further
        // down. The pager moves the tabs through the listener set in initViewPager.
        this.mTabTablayout.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
        this.mTabTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.c30C3A6));
        this.mTabTablayout.setTabTextColors(getResources().getColor(R.color.c222222), getResources().getColor(R.color.c30C3A6));
        this.mTabTablayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // The position indexes mHolidaySubjectBeanList directly, which holds because tabs
                // were added in list order. For example, tapping the third tab gives position 2,
                // so the third subject's value becomes mSubjectId.
                mSelectedIndex = tab.getPosition();
                LogUtils.d("rentong", "index" + mSelectedIndex);
                toClick(mHolidaySubjectBeanList.get(mSelectedIndex).getValue() + "");
                //记住选中选项卡
                mSelectedKnow = tab.getPosition();
                mSelectedPre = tab.getPosition();
                mSelectedRead = tab.getPosition();
                //判断哪个需要记录
                if (SubTypeEnum.HOLI_ZSHG.getValue().equals(mSubType)) {
                    // Only the key matching the current subType is persisted, so each category
                    // keeps its own last tab. Any other subType stores nothing.
                    SPUtil.putAndApply(getApplicationContext(), "mSelectedKnow", mSelectedKnow);
                } else if (SubTypeEnum.HOLI_XKYX.getValue().equals(mSubType)) {
                    SPUtil.putAndApply(getApplicationContext(), "mSelectedPre", mSelectedPre);
                } else if (SubTypeEnum.HOLI_TTYD.getValue().equals(mSubType)) {
                    SPUtil.putAndApply(getApplicationContext(), "mSelectedRead", mSelectedRead);
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab p1) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab p1) {
            }
        });
        // These calls run after the ones above, so the indicator and the selected text end up in
        // c799DFB rather than c30C3A6.
        this.mTabTablayout.setTabMode(TabLayout.MODE_SCROLLABLE);
        this.mTabTablayout.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(mVpContent));
        this.mTabTablayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.c799DFB));
        this.mTabTablayout.setTabTextColors(getResources().getColor(R.color.c222222), getResources().getColor(R.color.c799DFB));


    }

    /**
     * 初始化ViewPager
     **/
    private void initViewPager() {
        // A fresh list is built each time, so pages from an earlier load aren't kept. Every page
        // gets the same subType and holidayId and its own subject id.
        mFragments = new ArrayList<>();
        for (int i = 0; i < mHolidaySubjectBeanList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putString("subType",mSubType);
            bundle.putString("subjectId",  mHolidaySubjectBeanList.get(i).getValue() + "");
            bundle.putString("holidayId",  mHolidayId);
            // The HOLI_TTYD category uses HolidayTTYDFragment; every other subType uses
            // HolidayContentFragment.
            if (SubTypeEnum.HOLI_TTYD.getValue().equals(mSubType)) {
                HolidayTTYDFragment ttydFragment = new HolidayTTYDFragment();
                ttydFragment.setArguments(bundle);
                mFragments.add(ttydFragment);
            } else {
                HolidayContentFragment holidayContentFragment=new HolidayContentFragment();
                holidayContentFragment.setArguments(bundle);
                mFragments.add(holidayContentFragment);
            }
        }
        HolidayFragmentAdapter mAdapter = new HolidayFragmentAdapter(getSupportFragmentManager(), mFragments);
        mVpContent.setAdapter(mAdapter);
        // Keeps up to five pages on each side of the current one alive, so switching among nearby
        // subjects doesn't recreate their fragments.
        mVpContent.setOffscreenPageLimit(5);
        mVpContent.setOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mTabTablayout));
        // Deferred through the main thread's queue, so it runs after the tabs and adapter set
        // above are in place and getTabCount reflects this load.
        mTabTablayout.post(new Runnable() {
            @Override
            public void run() {
                // 获取表头选中tab
                switch (mSubType) {
                    // Each of the three subType cases restores from its own stored key; any other
                    // subType keeps the first tab. A stored index at or past the tab count falls
                    // back to 0, so a stored 4 with three tabs becomes 0. When mSelectedIndex is
                    // 0, the category's remembered tab is used instead.
                    case "55":
                        //如果选中第一科目时，就显示记住的选项卡
                        mSelectedIndex = (int) SPUtil.get(getApplicationContext(), "mSelectedIndex", 0);
                        if (mSelectedIndex >= mTabTablayout.getTabCount()) {
                            mSelectedIndex = 0;
                        }
                        if (mSelectedIndex == 0) {
                            mSelectedKnow = (int) SPUtil.get(getApplicationContext(), "mSelectedKnow", 0);
                            if (mSelectedKnow >= mTabTablayout.getTabCount()) {
                                mSelectedKnow = 0;
                            }
                            mVpContent.setCurrentItem(mSelectedKnow);
                            // Selecting a different tab fires onTabSelected, which runs toClick
                            // and stores the position again. Selecting tab 0, already selected
                            // after addTab, counts as a reselect and changes nothing.
                            mTabTablayout.getTabAt(mSelectedKnow).select();
                        } else {
                            mVpContent.setCurrentItem(mSelectedIndex);
                            mTabTablayout.getTabAt(mSelectedIndex).select();

                        }
                        break;
                    case "61":
                        mSelectedIndex = (int) SPUtil.get(getApplicationContext(), "mSelectedIndex", 0);
                        if (mSelectedIndex >= mTabTablayout.getTabCount()) {
                            mSelectedIndex = 0;
                        }
                        if (mSelectedIndex == 0) {
                            mSelectedPre = (int) SPUtil.get(getApplicationContext(), "mSelectedPre", 0);
                            if (mSelectedPre >= mTabTablayout.getTabCount()) {
                                mSelectedPre = 0;
                            }
                            mVpContent.setCurrentItem(mSelectedPre);
                            mTabTablayout.getTabAt(mSelectedPre).select();
                        } else {
                            mVpContent.setCurrentItem(mSelectedIndex);
                            mTabTablayout.getTabAt(mSelectedIndex).select();
                        }

                        break;
                    case "56":
                        mSelectedIndex = (int) SPUtil.get(getApplicationContext(), "mSelectedIndex", 0);
                        if (mSelectedIndex >= mTabTablayout.getTabCount()) {
                            mSelectedIndex = 0;
                        }
                        if (mSelectedIndex == 0) {
                            mSelectedRead = (int) SPUtil.get(getApplicationContext(), "mSelectedRead", 0);
                            if (mSelectedRead >= mTabTablayout.getTabCount()) {
                                mSelectedRead = 0;
                            }
                            mVpContent.setCurrentItem(mSelectedRead);
                            mTabTablayout.getTabAt(mSelectedRead).select();
                        } else {
                            mVpContent.setCurrentItem(mSelectedIndex);
                            mTabTablayout.getTabAt(mSelectedIndex).select();
                        }

                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void completed(String api) {

        dismissDialog();
    }

    @Override
    public void error(String api, ApiException e) {
        // Errors only close the loading dialog; the tabs and pages stay as they were.
        dismissDialog();
    }


    /**
     * start calls this before every request, showing the shared dialog with the sys_loading text.
     */
    public void showProgress() {
        if (hProgress == null) {
            hProgress = new HProgress(this);
        }
        if (hProgress != null) {
            hProgress.showWithStatus(getResources().getString(R.string.sys_loading));
        }
    }

    /**
     * Uses the same lazy creation as above, but with text supplied by the caller.
     */
    public void showProgress(String content) {
        if (hProgress == null) {
            hProgress = new HProgress(this);
        }
        hProgress.showWithStatus(content);
    }

    public void dismissDialog() {
        if (hProgress != null) {
            hProgress.dismiss();
        }
    }


    /**
     * 记录选中的科目id，并设置表头的班级排行按钮
     */
    private void toClick(String sbId ) {
        // mSubjectId is read later when the ranking reply arrives, so it must be set before the
        // button is used. The click listener is replaced on each call, and with an empty holidayId
        // a click does nothing.
        this.mSubjectId = sbId;
        mXhHeader.setRightText(0, "班级排行", R.color.c799DFB, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!StringUtils.isEmpty(mHolidayId)) {
                    // 先检查是否仍在班级中
                    mHomeworkPresenter.checkClass(mHolidayId);
                }
            }
        });
    }


}

/*
 * Shows a read-only report of a finished compensation paper, with one numbered tab and one
 * CompenReportFragment page for each question group. onCreate reads the CompensationBean extra,
 * and assignViews splits it into questionGroupBeen, then sets compId, count and the inflater that
 * MyAdapter needs before the adapter is attached. Each tab's icon and text colour come from the
 * answer result of the first question in its group. The presenter is created, but every
 * WorkContract.View callback here is empty. OnTransitionBcTopListener scales tab text between the
 * unselected and selected sizes and shows the tab arrow only on the fully selected tab.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.PaperUserAnswersBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.CompenReportFragment;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：补偿报告
 */
public class CompenReportActivity extends BaseFragmentActivity implements WorkContract.View {
    @BindView(R.id.video_header)
    XHeader header;
    @BindView(R.id.pa_viewPager)
    public ViewPager viewPager;
    @BindView(R.id.moretab_indicator)
    public ScrollIndicatorView scrollIndicatorView;

    /**
     * Intent extra keys; callers must put their values under exactly these strings, with the
     * KEY_POSITION value spelled as it stands.
     */
    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "positon";

    public CompensationBean compensationBean;
    /**
     * Index of the page opened first, read from KEY_POSITION and defaulting to 0.
     */
    public int currentPosition = 0;
    public IndicatorViewPager indicatorViewPager;
    public MyAdapter myAdapter;
    /**
     * Number of question groups, which drives getCount and isLastOne; it stays 0 when no groups
     * are found, so no pages are shown.
     */
    public int count = 0;
    public String title = "";
    public String compId;
    PaperBean paperBean;
    /**
     * 所有的子项
     */
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();

    private LayoutInflater inflate;

    private WorkPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compen_report);
        ButterKnife.bind(this);
        // Without the bean extra the screen shows a message and closes; the return keeps the rest
        // of onCreate from running with no data.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递异常");
            finish();
            return;
        }
        compensationBean = (CompensationBean) getIntent().getSerializableExtra(KEY_BEAN);
        currentPosition = getIntent().getIntExtra(KEY_POSITION, 0);
        mPresenter = new WorkPresenter(this);
        // The extra can be present but still null, which leads to the message branch, and no views
        // are assigned.
        if (compensationBean != null) {
            assignViews(compensationBean);
        } else {
           hProgress.showInfoWithStatus("没有找到测试题目");
        }
    }

    public void assignViews(CompensationBean compensationBean) {
        title = StringUtils.getText(compensationBean.getPaperName(), "补偿训练");
        header.setTitle(title);
        // Reads the field rather than the parameter; onCreate passes the field itself, so both are
        // the same object.
        compId = this.compensationBean.getId();
        // Passes false as the last flag, while CompensationActivity passes true to the same
        // helper.
        questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeansByCompen(compensationBean, MyApplication.getSpecialQuestionType(), false);
        // Returning here leaves the pager without an adapter and count at 0.
        if (questionGroupBeen.isEmpty()) {
            hProgress.showInfoWithStatus("没有找到测试题目");
            return;
        }
        count = questionGroupBeen.size();
        // Selected tabs use 20 and unselected tabs 16, a spread of 4 that onTransition
        // interpolates across.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionBcTopListener().setSize(20f, 16f));
        // An offscreen limit equal to count keeps every report page alive once it is created.
        viewPager.setOffscreenPageLimit(count);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        // inflate must be set before setAdapter, because getViewForTab uses it to build the tabs.
        inflate = LayoutInflater.from(getApplicationContext());
        // 设置adapter
        myAdapter = new MyAdapter(getSupportFragmentManager());
        indicatorViewPager.setAdapter(myAdapter);
        // Jumps without animation; currentPosition is assumed to lie between 0 and count - 1.
        indicatorViewPager.setCurrentItem(currentPosition, false);

    }

    @Override
    public void start(String loadKey) {

    }

    @Override
    public void success(String apiName, Object object) {

    }

    @Override
    public void error(String loadKey, ApiException e) {
    }

    @Override
    public void completed(String loadKey) {
    }

    /**
     * Supplies both the tab views and the pages, and acts as each fragment's SubmitCallBack;
     * submit and nextPage are empty, so report pages cannot move the pager or submit.
     */
    public class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter implements CompenReportFragment.SubmitCallBack {

        /**
         * 构造
         *
         * @param fm
         */
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public void submit() {

        }

        @Override
        public void nextPage() {

        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            // Reuses a recycled tab view when one is given and inflates only when there is none.
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.anim_tab_item, container, false);
            }
            TextView tv = (TextView) convertView.findViewById(R.id.tab_tv);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.tab_img);
            // Tab labels are 1-based, so position 0 shows "1".
            tv.setText((position + 1) + "");
            // Only the first question of the group decides the tab's look; the group must hold at
            // least one question with a non-null answer bean.
            PaperUserAnswersBean paperUserAnswersBean = questionGroupBeen.get(position).getQuestions().get(0).getPaperUserAnswer();
            // Result "0" selects s_bg_wright with c65b113, "1" selects s_bg_wrong with cff0000,
            // and "2" selects s_bg_half with cF2B679; null or any other value falls through to
            // s_bg_nomal with c999999.
            if (paperUserAnswersBean.getResult()!=null && paperUserAnswersBean.getResult().equals("0")) {
                imageView.setImageResource(R.mipmap.s_bg_wright);
                tv.setTextColor(ContextCompat.getColor(CompenReportActivity.this.getApplicationContext() ,R.color.c65b113));
            } else if (paperUserAnswersBean.getResult()!=null && paperUserAnswersBean.getResult().equals("1")) {
                imageView.setImageResource(R.mipmap.s_bg_wrong);
                tv.setTextColor(ContextCompat.getColor(CompenReportActivity.this.getApplicationContext() ,R.color.cff0000));
            } else if (paperUserAnswersBean.getResult()!=null && paperUserAnswersBean.getResult().equals("2")) {
                imageView.setImageResource(R.mipmap.s_bg_half);
                tv.setTextColor(ContextCompat.getColor(CompenReportActivity.this.getApplicationContext() ,R.color.cF2B679));
            } else {
                imageView.setImageResource(R.mipmap.s_bg_nomal);
                tv.setTextColor(ContextCompat.getColor(CompenReportActivity.this.getApplicationContext() ,R.color.c999999));
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A fresh fragment is made on each call, and its argument keys must match the ones
            // CompenReportFragment reads.
            CompenReportFragment cardFragment = new CompenReportFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("testBean", questionGroupBeen.get(position));
            bundle.putInt("postion", position);
            bundle.putString("compId", compId);
            bundle.putString("correctStatus", compensationBean.getStatus());
            cardFragment.setArguments(bundle);
            // The callback is held on the fragment instance, not in the arguments Bundle.
            cardFragment.setCallBack(this);
            return cardFragment;
        }

        /**
         * 返回POSITION_NONE，刷新时页面会重新创建
         */
        @Override
        public int getItemPosition(Object object) {

            return PagerAdapter.POSITION_NONE;

        }

        @Override
        public boolean isLastOne(int position) {
            // With count 5, only position 4 is the last one.
            return position == count - 1;
        }
    }

    /**
     * Drives the tab look while the pager moves: positionOffset runs from 0 (unselected) to 1
     * (selected).
     */
    public class OnTransitionBcTopListener implements Indicator.OnTransitionListener {

        /**
         * A value of -1 marks a size as unset; onTransition resizes text only when both sizes are
         * above 0.
         */
        private float selectSize = -1;
        private float unSelectSize = -1;
        private float dFontFize = -1;
        /**
         * When false, sizes are passed to setTextSize in its default scaled-pixel unit; setSize
         * always sets it to false.
         */
        private boolean isPxSize = false;

        /**
         * 设置选中和未选中的大小
         *
         * @param selectSize
         * @param unSelectSize
         */
        public final OnTransitionBcTopListener setSize(float selectSize, float unSelectSize) {
            this.isPxSize = false;
            this.selectSize = selectSize;
            this.unSelectSize = unSelectSize;

            // For setSize(20f, 16f) this is 4.
            dFontFize = selectSize - unSelectSize;
            return this;
        }

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            TextView textView = (TextView) view.findViewById(R.id.tab_tv);
            ImageView img = (ImageView) view.findViewById(R.id.tab_arrow);
            // The arrow is visible only at an offset of exactly 1, so it is hidden for the whole
            // swipe and appears once the tab is fully selected.
            if (positionOffset == 1) {
                img.setVisibility(View.VISIBLE);
            } else {
                img.setVisibility(View.GONE);
            }
            if (this.unSelectSize > 0 && this.selectSize > 0) {
                if (isPxSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                            unSelectSize + (dFontFize * positionOffset));
                } else {
                    // With sizes 16 and 20, offset 0 gives 16, offset 0.5 gives 18 and offset 1
                    // gives 20.
                    textView.setTextSize(unSelectSize + (dFontFize * positionOffset));
                }
            }
        }
    }
}

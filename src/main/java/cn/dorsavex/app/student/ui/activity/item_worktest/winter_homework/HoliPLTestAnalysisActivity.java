/*
 * Shows the analysis of a finished holiday group test, one question at a time. onCreate reads a
 * PreTestBean, a start position and a serialized question list from the intent; assignViews then
 * pairs a ScrollIndicatorView tab strip with a ViewPager through IndicatorViewPager. MyAdapter
 * numbers each tab, marks it by HtmlFormat.isUserAnswerRight, and builds a PrLBaseAnalysisFragment
 * per page carrying that question and its index. OnTransitionBcTopListener grows the selected
 * tab's text and shows its arrow as the selection moves, and the presenter callbacks do nothing.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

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
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.PreTestBean;
import cn.dorsavex.app.student.ui.activity.custom.HtmlFormat;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PrLBaseAnalysisFragment;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 假期班小组作业---试题，错题，标准分析详情
 */
public class HoliPLTestAnalysisActivity extends BaseFragmentActivity implements PreLessContract.View {
    public static final String KEY_BEAN = "bean";
    /**
     * The key is spelled "positon", so senders must use this constant rather than retyping it.
     */
    public static final String KEY_POSITION = "positon";
    public static final String KEY_QUESTIONS = "questions";
    @BindView(R.id.video_header2)
    XHeader headerWihter;
    /**
     * Static, so the start position is shared by all instances and stays set after this screen
     * closes, until the next onCreate overwrites it.
     */
    public static int curentPostion = 0;
    public PreTestBean plTestBean;
    public List<CustomQuestionBean> questionLists = new ArrayList<>();
    private LayoutInflater inflate;

    @BindView(R.id.pa_viewPager)
    ViewPager viewPager;

    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    private IndicatorViewPager indicatorViewPager;
    private int count = 0;
    private PreLessPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holi_pltest_analysis);
        ButterKnife.bind(this);
        // Without the bean extra, a notice is shown and the screen closes before the presenter is
        // created.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递异常");
            finish();
            return;
        }
        plTestBean = (PreTestBean) getIntent().getSerializableExtra(KEY_BEAN);
        curentPostion = getIntent().getIntExtra(KEY_POSITION, 0);
        mPresenter = new PreLessPresenter(this);
        // Only the bean is checked for null; the questions come from the separate KEY_QUESTIONS
        // extra, which assignViews needs to be non-null.
        if (plTestBean != null) {
            headerWihter.setTitle("试题详情");
            questionLists = (List<CustomQuestionBean>) getIntent().getSerializableExtra(KEY_QUESTIONS);
            assignViews();
        } else {
            hProgress.showInfoWithStatus("没有找到测试题目");
        }

    }

    public void assignViews() {
        // count fixes the number of pages and tabs; questionLists must keep at least this size, or
        // getViewForTab and getFragmentForPage would index past its end.
        count = questionLists.size();
        // 20 and 16 are the selected and unselected text sizes in sp, since setSize leaves
        // isPxSize false.
        scrollIndicatorView.setOnTransitionListener(new OnTransitionBcTopListener().setSize(20, 16));
        // All pages stay alive offscreen, so each analysis fragment is kept once the pager has
        // created it.
        viewPager.setOffscreenPageLimit(count);
        indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
        inflate = LayoutInflater.from(getApplicationContext());
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        // Runs after the adapter is set so the pager has pages to move to; ViewPager clamps a
        // position outside 0 to count - 1.
        viewPager.setCurrentItem(curentPostion);
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                // The indicator may pass back a used tab view, so the text, icon and colour below
                // are set again for each position.
                convertView = inflate.inflate(R.layout.anim_tab_item, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tab_tv);
            ImageView tabImg = (ImageView) convertView.findViewById(R.id.tab_img);
            textView.setText((1 + position) + "");
            // A right answer gets the "wright" icon and colour c30C3A6; any other result gets the
            // "wrong" icon and colour cFB3954.
            if (HtmlFormat.isUserAnswerRight(questionLists.get(position))) {
                tabImg.setImageResource(R.mipmap.holi_pl_report_wright);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c30C3A6));
            } else {
                tabImg.setImageResource(R.mipmap.holi_pl_report_wrong);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cFB3954));
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            // A new fragment is made for each request, carrying the question under KEY_TEST and
            // its index under KEY_POSITION.
            PrLBaseAnalysisFragment fragment = new PrLBaseAnalysisFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable(PrLBaseAnalysisFragment.KEY_TEST, questionLists.get(position));
            bundle.putInt(PrLBaseAnalysisFragment.KEY_POSITION, position);
            fragment.setArguments(bundle);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE tells the pager that every page has changed, so a data set change
            // rebuilds all pages instead of keeping the old fragments.
            return PagerAdapter.POSITION_NONE;

        }
    }

    /**
     * 顶部栏 的监听
     */
    public class OnTransitionBcTopListener implements Indicator.OnTransitionListener {
        /**
         * The sizes start at -1, meaning unset; onTransition resizes text only after setSize has
         * given both positive values.
         */
        private float selectSize = -1;//选中时文字的大小
        private float unSelectSize = -1;
        private float dFontFize = -1;//文字大小差值
        private boolean isPxSize = false;

        /**
         * Returns this so it can be chained into setOnTransitionListener; dFontFize is the growth
         * from unselected to selected size, 20 - 16 = 4 for the call in assignViews.
         */
        public final OnTransitionBcTopListener setSize(float selectSize, float unselectSize) {
            isPxSize = false;
            this.selectSize = selectSize;
            this.unSelectSize = unselectSize;
            dFontFize = selectSize - unselectSize;
            return this;
        }

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            TextView textView = (TextView) view.findViewById(R.id.tab_tv);
            ImageView imageView = (ImageView) view.findViewById(R.id.tab_arrow);
            // The arrow shows only when the tab is fully selected, at an offset of exactly 1, and
            // is hidden at every point in between.
            if (positionOffset == 1.0) {
                imageView.setVisibility(View.VISIBLE);
            } else {
                imageView.setVisibility(View.INVISIBLE);
            }
            if (unSelectSize > 0 && selectSize > 0) {
                if (isPxSize) {
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, unSelectSize + dFontFize * positionOffset);
                } else {
                    // Without a unit, setTextSize uses sp; with sizes 16 and 20, an offset of 0.5
                    // gives 16 + 4 × 0.5 = 18sp.
                    textView.setTextSize(unSelectSize + dFontFize * positionOffset);
                }
            }
        }
    }

    /**
     * No request is started anywhere in this class, so the presenter callbacks are left empty.
     */
    @Override
    public void start(String url) {

    }

    @Override
    public void success(String url, Object data) {

    }

    @Override
    public void error(String url, ApiException e) {

    }

    @Override
    public void completed(String url) {

    }
}

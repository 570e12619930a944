/*
 * Shows a read-only review of a finished test. The paper from the intent is split into question
 * groups, each page is a PrLTestAnalysisFragment, and a scrolling tab strip above the pager marks
 * each group right or wrong. A tab's label is its first question's number, and its icon and colour
 * follow that question's result code, where "0" means correct. OnTransitionBcTopListener scales
 * tab text between 16 and 20 while swiping and shows an arrow under the fully selected tab. The
 * starting page comes from the intent and is kept in a static field.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PrLTestAnalysisFragment;
import cn.dorsavex.hlview.widget.XHeader;

import com.shizhefei.view.indicator.Indicator;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.ScrollIndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc : 试题解析页面
 */
public class PLTestAnalysisActivity extends BaseFragmentActivity {


    private IndicatorViewPager indicatorViewPager;
    private LayoutInflater inflate;

    public static final String KEY_BEAN = "bean";
    /**
     * Key for the starting page index; it defaults to 0 when absent.
     */
    public static final String KEY_POSITION = "positon";
    @BindView(R.id.moretab_indicator)
    ScrollIndicatorView scrollIndicatorView;
    @BindView(R.id.pa_viewPager)
    ViewPager viewPager;
    @BindView(R.id.video_header)
    XHeader header;

    public PaperBean plTestBean;
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();//groupBeans
    /**
     * Static, so it is shared by all instances and outlives the activity; each onCreate overwrites
     * it.
     */
    public static int curentPostion;
    /**
     * Number of groups, which is also the tab and page count reported by the adapter.
     */
    private int count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pltest_analysis);
        ButterKnife.bind(this);
        // Without the paper extra there is nothing to review, so the screen closes.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递异常");
            finish();
            return;
        }
        plTestBean = (PaperBean) getIntent().getSerializableExtra(KEY_BEAN);
        curentPostion = getIntent().getIntExtra(KEY_POSITION, 0);
        if (null != plTestBean) {
            String title = "试题详情";
            header.setTitle(title);
            assignViews();


        } else {
            hProgress.showInfoWithStatus("没有找到测试题目");
        }
    }

    /**
     * Builds groups with false as the last argument, where the test screen passes true, and stores
     * them on the paper. It then wires the indicator, pager and adapter; inflate must be set
     * before the adapter because tab views are inflated with it.
     */
    public void assignViews() {
        if (null != plTestBean) {
            questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeans(plTestBean, MyApplication.getSpecialQuestionType(), false);
            plTestBean.setPageGroups(questionGroupBeen);
            if (questionGroupBeen.isEmpty()) {
                hProgress.showInfoWithStatus("没有题目");
                return;
            }
            count = questionGroupBeen.size();
            // setSize(20, 16) makes the selected tab 20 sp and the others 16 sp.
            scrollIndicatorView.setOnTransitionListener(new OnTransitionBcTopListener().setSize(20, 16));
            // Keeps every page alive so that swiping never recreates a fragment.
            viewPager.setOffscreenPageLimit(count);
            indicatorViewPager = new IndicatorViewPager(scrollIndicatorView, viewPager);
            inflate = LayoutInflater.from(getApplicationContext());
            indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
            viewPager.setCurrentItem(curentPostion);

        }
    }


    /**
     * Creates a fresh fragment for each page from the group at that index.
     */
    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflate.inflate(R.layout.anim_tab_item, container, false);
            }
            TextView textView = (TextView) convertView.findViewById(R.id.tab_tv);
            ImageView tab_img = (ImageView) convertView.findViewById(R.id.tab_img);
            QuestionsBean m = questionGroupBeen.get(position).getQuestions().get(0);
            textView.setText(m.getLnOrder() + "");
            if (m.getPaperUserAnswer() != null && "0".equals(m.getPaperUserAnswer().getResult())) {
                tab_img.setImageResource(R.mipmap.s_bg_wright);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c65b113));
            } else {
                tab_img.setImageResource(R.mipmap.s_bg_wrong);
                textView.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.cff0000));
            }
            return convertView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            PrLTestAnalysisFragment preLesAnalysisFragment = new PrLTestAnalysisFragment();
            Bundle args = new Bundle();
            args.putSerializable("bean", questionGroupBeen.get(position));
            args.putInt("position", position);
            preLesAnalysisFragment.setArguments(args);
            return preLesAnalysisFragment;
        }

        @Override
        public int getItemPosition(Object object) {
            // pages are always treated as changed, so they are rebuilt on refresh
            return FragmentPagerAdapter.POSITION_NONE;
        }
    }

    /**
     * Interpolates text size linearly with positionOffset, from unSelectSize at 0 to selectSize at
     * 1; with 20 and 16, an offset of 0.5 gives 18. Both sizes stay -1 until setSize, which keeps
     * scaling off.
     */
    public class OnTransitionBcTopListener implements Indicator.OnTransitionListener {
        private float selectSize = -1;
        private float unSelectSize = -1;
        private float dFontFize = -1;
        private boolean isPxSize = false;

        public OnTransitionBcTopListener() {
        }

        /**
         * Returns this so it can be chained at construction; isPxSize false selects the sp
         * overload of setTextSize.
         */
        public final OnTransitionBcTopListener setSize(float selectSize, float unSelectSize) {
            this.isPxSize = false;
            this.selectSize = selectSize;
            this.unSelectSize = unSelectSize;
            this.dFontFize = selectSize - unSelectSize;
            return this;
        }

        @Override
        public void onTransition(View view, int position, float positionOffset) {
            TextView textView = (TextView) view.findViewById(R.id.tab_tv);
            ImageView tab_arrow = (ImageView) view.findViewById(R.id.tab_arrow);
            // The arrow shows only at an offset of exactly 1.0, the fully selected tab.
            if (positionOffset == 1.0) {
                tab_arrow.setVisibility(View.VISIBLE);
            } else {
                tab_arrow.setVisibility(View.INVISIBLE);
            }
            if (this.unSelectSize > 0 && this.selectSize > 0) {
                if (this.isPxSize) {
                    // Unit 0 of the two-argument setTextSize is pixels.
                    textView.setTextSize(0, this.unSelectSize + this.dFontFize * positionOffset);
                } else {
                    textView.setTextSize(this.unSelectSize + this.dFontFize * positionOffset);
                }
            }
        }
    }
}

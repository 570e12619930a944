/*
 * Runs a holiday group homework test. onCreate takes a serialized paper from the intent, puts its
 * title in the header and builds one DoHoliPreLessTestFragment per question in a ViewPager; the
 * header shows the current question number over the total. Submitting through
 * WinterHomeworkPresenter has two steps: checkState asks whether the questions are complete, and
 * success then either submits directly or asks in an HDialog, whose confirm button submits through
 * onItemClick. When the homeworkState response arrives, the activity opens
 * HoliPLTestReportActivity and finishes.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.DoHoliPreLessTestFragment;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 假期班小组作业主界面
 */
public class HoliPLTestActivity extends BaseFragmentActivity implements WinterHomeworkContract.View, OnItemClickListener {

    @BindView(R.id.pl_viewPager)
    public ViewPager viewPager;

    @BindView(R.id.video_header)
    XHeader header;

    /**
     * KEY_BEAN marks the PaperDetailBean.PreviewInfoBean extra; the active and category ids arrive
     * under the plain keys "param1" and "param2" rather than a constant.
     */
    public static final String KEY_BEAN = "paper";
    public static final String KEY_RES_ID = "resId";
    public static final String KEY_RESPAPER_USERID = "resPaperUserId";
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_LOGIN_ID = "loginId";

    public String resPaperUserId;
    /**
     * count is the number of questions and currentPosition is the zero-based page shown; both feed
     * the header counter.
     */
    public int count = 0;
    public int currentPosition = 0;
    public String activeId;
    public String categoryId;
    public String subjectId;
    public String loginId;

    /**
     * assignViews replaces this with the list it is given, so it holds the same list object as the
     * bean.
     */
    public List<CustomQuestionBean> questionLists = new ArrayList<>();
    public String title = "";//试卷名称
    /**
     * Fragment instances handed to the pager adapter, one per question index.
     */
    public List<DoHoliPreLessTestFragment> views = new ArrayList<>();
    private WinterHomeworkPresenter mPresenter;
    private HDialog rDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holi_pltest);
        questionLists.clear();
        ButterKnife.bind(this);
        mPresenter = new WinterHomeworkPresenter(this);
        // Without the paper extra no pages are built, the pager stays empty, and only the dialog
        // below is created.
        if (getIntent().hasExtra(KEY_BEAN)) {
            activeId = getIntent().getStringExtra("param1");
            categoryId = getIntent().getStringExtra("param2");
            subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
            resPaperUserId = getIntent().getStringExtra(KEY_RESPAPER_USERID);
            loginId = getIntent().getStringExtra(KEY_LOGIN_ID);
            PaperDetailBean.PreviewInfoBean bean = (PaperDetailBean.PreviewInfoBean) getIntent().getSerializableExtra(KEY_BEAN);
            // A null paper shows a notice and finishes; returning here also skips creating
            // rDialog.
            if (bean == null) {
                hProgress.showInfoWithStatus("没有找到测试题目");
                finish();
                return;
            }
            // Appending "" turns a null test title into the text "null" rather than a null
            // reference.
            this.title = bean.getTestTitle() + "";
            header.setTitle(title);
            assignViews(bean.getQuestionList());
        }
        rDialog = new HDialog(this);
    }

    public void assignViews(List<CustomQuestionBean> questionLists) {
        // A null list only shows a notice; the activity stays open with an empty pager.
        if (questionLists == null) {
            hProgress.showInfoWithStatus("没有找到测试题目");
            return;
        }
        this.questionLists = questionLists;
        count = questionLists.size();
        // An empty list leaves the pager and the counter untouched.
        if (count > 0) {
            views.clear();
            for (int i = 0; i < count; i++) {
                DoHoliPreLessTestFragment fragment = new DoHoliPreLessTestFragment();
                Bundle bundle = new Bundle();
                // Each fragment receives only its question index, under the key "postion".
                bundle.putInt("postion", i);
                fragment.setArguments(bundle);
                views.add(fragment);
            }
            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.setCurrentItem(this.currentPosition);
            // Keeping count pages offscreen keeps every question's fragment alive while the
            // learner moves between them.
            viewPager.setOffscreenPageLimit(count);
            // Builds the counter as HTML in two font colours; for example, currentPosition 0 and
            // count 5 give "1" followed by "/5".
            String testNum = "<font color='#799DFB'>" + (currentPosition + 1) + "</><font color='#151515'>/" + count + "</></font>";
            header.setReText(Html.fromHtml(testNum));
        }
    }


    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt instance instead of making a new fragment, so the pager shows
            // exactly the objects kept in views.
            return views.get(position);
        }

        @Override
        public int getCount() {
            return views.size();
        }


        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset,
                                   int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps currentPosition in step with the pager and rebuilds the counter the same way
            // as assignViews; moving to page index 2 of 5 shows "3/5".
            currentPosition = position;
            String testNum = "<font color='#799DFB'>" + (currentPosition + 1) + "</><font color='#151515'>/" + count + "</></font>";
            header.setReText(Html.fromHtml(testNum));
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

    }

    /**
     * true runs the completeness check first; false submits straight away with the stored ids and
     * MyApplication.getUUID().
     */
    public void submitAnswers(boolean isspcao) {
        if (isspcao) {
            mPresenter.checkState(resPaperUserId, loginId);
        } else {
            mPresenter.submitWinterWork(resPaperUserId, activeId, MyApplication.getUUID(), loginId);
        }
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Only the confirm dialog made in onCreate can trigger a submit, and only through position
        // 0, the single entry of the array passed to showDialog.
        if (rDialog.getAlertView() == o) {
            if (position == 0) {
                submitAnswers(false);
            }
        }
    }

    @Override
    public void start(String url) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            case "api/student/activeHoliday/submitFlag/{resPaperUserId}":
                // Only the exact string "true" submits at once; any other value, including null,
                // opens the dialog that warns about unfinished questions before submitting.
                if ("true".equals(((String) data))) {
                    submitAnswers(false);
                } else {
                    rDialog.showDialog("提示", "还有未完成的题目，确定提交？", "取消", new String[]{"确定"}, this);
                }
                break;
            case "api/student/activeHoliday/homeworkState/{resPaperUserId}/{activeId}"://提交后的统计
                Bundle bundle = new Bundle();
                bundle.putString("param1", activeId);
                bundle.putString("param2", categoryId);
                bundle.putString("subjectId", subjectId);
                // The report receives the same activeId, categoryId and subjectId, and this screen
                // closes so that back navigation skips the finished test.
                openActivity(HoliPLTestReportActivity.class, bundle);
                finish();
                break;
        }

    }

    @Override
    public void error(String url, ApiException e) {
        // A validation failure returns without dismissing the progress dialog.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String url) {

    }

}

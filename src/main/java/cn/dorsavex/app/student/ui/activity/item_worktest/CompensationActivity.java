/*
 * Runs a compensation training session. onCreate sends the id, subjectId and type extras to the
 * presenter to create a compensation. The success callback receives a CompensationBean, which
 * assignViews splits into question groups, and it builds one DoCompensationFragment per group up
 * front for the ViewPager. The header's right text shows a "current/total" counter kept in step by
 * MyOnPageChangeListener. Fragments call nextPage to advance and submit to leave; submit and a
 * header tap both open AnswerCardActivity with the same three extras and finish this screen. A
 * failed create request closes the screen after one second.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.DoCompensationFragment;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能：补偿训练
 */
public class CompensationActivity extends BaseFragmentActivity implements WorkContract.View, DoCompensationFragment.SubmitCallBack {

    @BindView(R.id.video_header)
    XHeader header;
    @BindView(R.id.pl_viewPager)
    public ViewPager viewPager;

    public static final String KEY_ID = "id";
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_TYPE = "type";
    /**
     * The key value is spelled as it stands, and senders must use it exactly.
     */
    public static final String KEY_POSTION = "postion";

    public CompensationBean compensationBean;
    public int count = 0;
    private int currentPosition = 0;

    public List<QuestionGroupBean> groupListBeanList = new ArrayList<>();
    private List<QuestionsBean> questionsBeanList = new ArrayList<>();
    /**
     * Prebuilt pages; the adapter returns these same instances, so its count is the size of this
     * list.
     */
    public List<DoCompensationFragment> views = new ArrayList<>();
    public String id;
    public String subjectId;
    public String type;
    public String title = "";
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();
    WorkPresenter mPresenter;
    PaperBean paperBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compensation);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        groupListBeanList.clear();
        Intent intent = getIntent();
        // All three extras are required; if any is missing, only a message is shown, no request is
        // made, and the screen stays open and empty.
        if (intent.hasExtra(KEY_ID) && intent.hasExtra(KEY_SUBJECT_ID) && intent.hasExtra(KEY_TYPE)) {
            id = intent.getStringExtra(KEY_ID);
            subjectId = intent.getStringExtra(KEY_SUBJECT_ID);
            type = intent.getStringExtra(KEY_TYPE);
            // The result arrives in success or error under the createCompensation load key, and
            // start shows the loading dialog meanwhile.
            mPresenter.compCreate(id, subjectId, type);
            // Optional starting page, which stays 0 when absent.
            if (intent.hasExtra(KEY_POSTION)) {
                currentPosition = getIntent().getIntExtra(KEY_POSTION, 0);
            }
        } else {
            hProgress.showInfoWithStatus("数据传递错误");
        }
    }

    public void assignViews(CompensationBean compensationBean) {
        title = StringUtils.getText(compensationBean.getPaperName() , "补偿训练");
        header.setTitle(title);
        // Tapping the header's right side does the same as submit: it opens the answer card with
        // the three keys and finishes this screen.
        header.setRightText(null, 0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString(KEY_ID, id);
                bundle.putString(KEY_SUBJECT_ID, subjectId);
                bundle.putString(KEY_TYPE, type);
                openActivity(AnswerCardActivity.class, bundle);
                finish();
            }
        });
        // Passes true as the last flag, while the report screen passes false.
        questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeansByCompen(compensationBean, MyApplication.getSpecialQuestionType(),true);
        if (questionGroupBeen.isEmpty()) {
            hProgress.showInfoWithStatus("没有找到测试题目");
            return;
        }
        count = questionGroupBeen.size();
        LogUtils.e("okhttp---------","count = " + count);
        if (count > 0) {
            views.clear();
            // A 0-based index handed to each fragment under the "postion" key; the fragment later
            // passes it back to nextPage and isLastOne.
            int position = 0;
            for (QuestionGroupBean questionGroupBean : questionGroupBeen) {
                DoCompensationFragment doCompensationFragment = new DoCompensationFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("bean", questionGroupBean);
                bundle.putInt("postion", position);
                doCompensationFragment.setArguments(bundle);
                // This activity is the callback, so fragments reach isLastOne, nextPage and submit
                // here.
                doCompensationFragment.setCallBack(this);
                views.add(doCompensationFragment);
                position ++;
            }
            // The adapter is attached before setCurrentItem, so the starting page is applied to a
            // pager that already has pages.
            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.setCurrentItem(currentPosition);
            // With the limit equal to count, every page stays within range, so the state adapter
            // keeps all fragments alive instead of destroying and restoring them during swipes.
            viewPager.setOffscreenPageLimit(count);
            // For currentPosition 0 and count 5, the header shows "1/5".
            header.setRightText((currentPosition+1) + "/" + count);
        }
    }


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int position) {
            // The position is stored 0-based and displayed plus one, so selecting page 2 shows
            // "3/count".
            currentPosition = position;
            header.setRightText((currentPosition+1) + "/" + count);

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    }

    @Override
    public void start(String loadKey) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String loadKey, Object object) {
        dismissDialog();
        // Only the createCompensation load key is handled; results for any other key are ignored.
        switch (loadKey) {
            case "appapi/student/compensation/createCompensation":
                compensationBean = (CompensationBean) object;
                if (compensationBean != null) {
                    assignViews(compensationBean);
                }else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;
        }
    }


    @Override
    public void error(String loadKey, ApiException e) {
        // When isValidationFailure(e) is true, the method returns at once, skipping the dialog
        // dismissal and the error message below.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
        switch (loadKey) {
            case "appapi/student/compensation/createCompensation":
                // Finishing after 1000 ms leaves the error message on screen briefly before the
                // activity closes.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                    }
                }, 1000);
                break;
        }
    }

    @Override
    public void completed(String loadKey) {

    }

    /**
     * 左右滑动
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Returns the prebuilt fragment for the position rather than creating one.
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


    @Override
    public boolean isLastOne(int position) {
        // With count 5, only position 4 counts as last.
        return position == count - 1;
    }

    @Override
    public void submit() {
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, id);
        bundle.putString(KEY_SUBJECT_ID, subjectId);
        bundle.putString(KEY_TYPE, type);
        openActivity(AnswerCardActivity.class, bundle);
        finish();
    }

    @Override
    public void nextPage(int pos) {
        // pos is the calling fragment's index: with count 5, pos 3 moves to page 4, while pos 4 is
        // already last and leaves the pager where it is.
        currentPosition = pos;
        if (currentPosition < count - 1) {
            viewPager.setCurrentItem(currentPosition + 1);
        }
    }

}

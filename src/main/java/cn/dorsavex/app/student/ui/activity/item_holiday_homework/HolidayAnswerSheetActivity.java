/*
 * Shows one holiday homework paper's answer sheet with the student's uploaded answer pictures
 * beneath it, and reloads both on every resume and on each pull-down. Each reload replaces the
 * answer sheet fragment, passing this activity as its item-click callback, and asks the presenter
 * for the picture list. The presenter reports back through start, success, completed and error,
 * keyed by an instruction string. Tapping a sheet item opens the detail screen for a result, and a
 * returned status is written back into the shared holiday bean. Tapping a picture opens it full
 * size.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.paper.AnswersFileIdsBean;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.HoliAnswerPicsAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class HolidayAnswerSheetActivity extends BaseFragmentActivity implements
        HolidayContract.View, PullToRefreshBase.OnRefreshListener,
        AdapterView.OnItemClickListener, MultiViewClickInterface {
    @BindView(R.id.header)
    XHeader cdetailHeader;

    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;

    @BindView(R.id.answerPics)
    XListView answerPics;

    @BindView(R.id.fragments)
    LinearLayout fragmentLayout;

    @BindView(R.id.pr_label_right)
    LinearLayout ll_state_bottom;

    @BindView(R.id.pr_label_right1)
    LinearLayout ll_state_top;

    @BindView(R.id.correct_remind)
    TextView correctRemind;

    @BindView(R.id.tv_my_answer_title)
    TextView answerTitle;

    @BindView(R.id.tv_my_answer_line)
    TextView answerLine;

    /**
     * Paper passed in under "param1"; its title, status and paper user id drive every reload, and
     * its status is updated in place from detail results.
     */
    HolidayListBean holiTopicDetial;

    /**
     * Success replaces this reference rather than adding to it, so onItemClick indexes the list
     * last handed to the adapter.
     */
    List<AnswersFileIdsBean> userPicList = new ArrayList<>();
    HoliAnswerPicsAdapter answerPicsAdapter;

    private HolidayPresenter holidayPresenter;
    public static final int REQUEST_BACK_CARD = 100;//答题详情页的请求码


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_answer_sheet);
        ButterKnife.bind(this);
        // Built before onResume's first reload, which calls it.
        holidayPresenter = new HolidayPresenter(this);
        // The intent must carry this bean under "param1", because initView dereferences it at
        // once.
        holiTopicDetial = getIntent().getParcelableExtra("param1");
        initView();
    }

    private void initView() {
        setCorrectRemindVisibility();

        // Only a pull from the top triggers onRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);

        answerPicsAdapter = new HoliAnswerPicsAdapter(this, userPicList);
        answerPics.setAdapter(answerPicsAdapter);
        answerPics.setOnItemClickListener(this);
    }

    /**
     * 状态为6时隐藏批改提醒，否则显示
     */
    private void setCorrectRemindVisibility() {
        // Putting the literal first means a null status takes the visible branch instead of
        // throwing.
        if ("6".equals(holiTopicDetial.getStatus())) {
            correctRemind.setVisibility(View.GONE);
        } else {
            correctRemind.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and again after returning from the detail or big-image screen, so
        // the sheet and the pictures are reloaded each time.
        getNewDataFromApi();
    }


    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getNewDataFromApi();
    }

    private void getNewDataFromApi() {
        // Concatenating with "" turns a null title into the text "null" instead of throwing.
        cdetailHeader.setTitle("" + holiTopicDetial.getTitle());
        // A new fragment replaces the old one in the container on every reload, so it fetches its
        // question groups again; false is passed as its isBeforeCommit flag.
        FragmentManager fragmentManager = getSupportFragmentManager();
        // 开启事务
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //动态地添加或替换fragment
        transaction.replace(R.id.fragments, HolidayAnswerSheetFragment.newInstance(holiTopicDetial, this, false));
        //提交
        transaction.commit();
        // The picture list arrives later in success under the subjectivePicList instruction.
        holidayPresenter.subjectivePics(holiTopicDetial.getResPaperUserId());
    }

    /**
     * fragment的接口实现，回调函数
     */
    @Override
    public void clickItemView(View view, int groupPosition, int childPosition, int actionType) {
        // Expects the clicked view's tag to be a QuestionNumberListBean; the positions and action
        // type are not used.
        AnswerSheetItemBean.QuestionNumberListBean data = (AnswerSheetItemBean.QuestionNumberListBean) view.getTag();
        Intent intent = new Intent(this, HolidayAnswerDetailActivity.class);
        intent.putExtra("param1", holiTopicDetial);
        intent.putExtra("param2", data);
        // The answer comes back in onActivityResult under REQUEST_BACK_CARD.
        startActivityForResult(intent, REQUEST_BACK_CARD);
    }

    /**
     * 接收返回值
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("REQUEST_BACK_CARD", "接收到返回：" + resultCode);
        // Cancelled or other non-OK results leave the status untouched.
        if (resultCode != RESULT_OK)
            return;
        if (requestCode == REQUEST_BACK_CARD && data != null) {
            if (data.hasExtra("param1")) {
                String status = data.getStringExtra("param1");
                // onResume runs after this, so the reload that follows hands the new fragment the
                // updated bean.
                holiTopicDetial.setStatus(status);
                setCorrectRemindVisibility();
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        if (adapterView.getId() == R.id.answerPics) {
            Intent intent = new Intent(this, ShowBigImgActivity.class);
            intent.putExtra("url", this.userPicList.get(i).getUrl());
            startActivity(intent);
        }
    }

    @Override
    public void start(String instruction) {
        showProgress();
    }

    @Override
    public void success(String instruction, Object obj) {
        dismissDialog();
        // Stops the pull-to-refresh spinner whether or not a pull gesture started the request.
        scrollView.onRefreshComplete();
        switch (instruction) {
            case "holidaypaper/subjectivePicList/{id}":
                List<AnswersFileIdsBean> stringList = (List<AnswersFileIdsBean>) obj;
                // When there are no pictures, "my answer" is hidden and the top state label is
                // shown. The adapter is emptied in this branch.
                if (stringList == null || stringList.isEmpty()) {
                    userPicList = new ArrayList<>();
                    answerPicsAdapter.setList(userPicList);
                    //隐藏自己答案
                    answerTitle.setVisibility(View.GONE);
                    answerLine.setVisibility(View.GONE);

                    ll_state_top.setVisibility(View.VISIBLE);
                    ll_state_bottom.setVisibility(View.GONE);
                } else {
                    // The adapter receives the server's list itself, so this field and the adapter
                    // refer to the same list.
                    userPicList = stringList;
                    answerTitle.setVisibility(View.VISIBLE);
                    answerLine.setVisibility(View.VISIBLE);

                    ll_state_top.setVisibility(View.GONE);
                    ll_state_bottom.setVisibility(View.VISIBLE);

                    answerPicsAdapter.setList(userPicList);
                }
                break;
        }
    }

    @Override
    public void completed(String instruction) {
        dismissDialog();
        scrollView.onRefreshComplete();
    }

    @Override
    public void error(String instruction, ApiException e) {
        // The spinner is stopped before the validation check, so it is stopped even when the
        // method returns early.
        scrollView.onRefreshComplete();
        // Validation failures return without dismissing the dialog or showing a message.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus("" + e.getMessage());
    }


}

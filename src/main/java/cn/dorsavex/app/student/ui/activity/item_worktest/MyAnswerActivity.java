/*
 * Shows the answer images for one paper assignment or one holiday paper, with pull-to-refresh and
 * a tap on an image to open it full size. onCreate reads at most one of two intent extras, and the
 * resPaperAssignId extra wins over param1. getNewDataFromApi then asks the matching presenter for
 * data, on every resume and every pull. Both presenters report back through the
 * start/success/completed/error callbacks, keyed by an action string. success swaps userPicList
 * into the adapter, so a tap always indexes the same list that is on screen.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.AnswerPicsAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MyAnswerActivity
 * @Description: 我的答案，展示老师上传的学生的答案图片列表 即试卷分析
 */
public class MyAnswerActivity extends BaseActivity implements WinterHomeworkContract.View, WorkContract.View, PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {

    /**
     * Sends the assignment request (paperPicAndMark); it is used only when assignId is non-empty.
     */
    private WorkPresenter mPresenter;
    /**
     * Sends the holiday request (getWinterPaperPicAndMark); it is used only when holiTopicDetial
     * is non-null.
     */
    private WinterHomeworkPresenter winterHomeworkPresenter;
    @BindView(R.id.header)
    XHeader cdetailHeader;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    //上传图片和老师批阅说明
    @BindView(R.id.answerPics)
    XListView answerPics;
    //列表数据
    List<PicAndMarkBean.UserMarkFileListBean> userPicList = new ArrayList<>();
    /**
     * Built in initView over the initial empty list; later data arrives through setList, not
     * through a new adapter.
     */
    AnswerPicsAdapter answerPicsAdapter;
    private String assignId;
    HolidayListBean holiTopicDetial;
    @BindView(R.id.stateView)
    XStateView stateView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_answer);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        winterHomeworkPresenter = new WinterHomeworkPresenter(this);
        // Because of the else-if, param1 is ignored when resPaperAssignId is present. With neither
        // extra, both fields stay unset and getNewDataFromApi sends no request.
        if (getIntent().hasExtra("resPaperAssignId")) {
            assignId = getIntent().getStringExtra("resPaperAssignId");
        } else if (getIntent().hasExtra("param1")) {
            //  假期作业
            holiTopicDetial = getIntent().getParcelableExtra("param1");
        }
        initView();
    }

    private void initView() {
        // Only a pull from the top triggers onRefresh.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);
        answerPicsAdapter = new AnswerPicsAdapter(this, userPicList);
        answerPics.setAdapter(answerPicsAdapter);
        answerPics.setOnItemClickListener(this);
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        switch (adapterView.getId()) {
            case R.id.answerPics:
                //看大图
                Intent intent = new Intent(this, ShowBigImgActivity.class);
                // The position i indexes userPicList, which success keeps equal to the list last
                // handed to the adapter.
                intent.putExtra("url", userPicList.get(i).getUrl());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getNewDataFromApi();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here loads data on first show and again whenever the user returns, for example
        // from ShowBigImgActivity.
        getNewDataFromApi();
    }

    private void getNewDataFromApi() {
        // The two checks are independent, so if both fields were set, both requests would be sent.
        if (!StringUtils.isEmpty(assignId)) {
            mPresenter.paperPicAndMark(assignId);
        }
        //假期作业
        if (holiTopicDetial != null) {
            winterHomeworkPresenter.getWinterPaperPicAndMark(holiTopicDetial.getHolidayId(), holiTopicDetial.getCategoryId(), holiTopicDetial.getSubjectId());
        }
    }

    @Override
    public void start(String action) {
        cdetailHeader.showProgressBar();
    }

    @Override
    public void success(String action, Object data) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        // Ends the pull animation whichever action succeeded.
        scrollView.onRefreshComplete();
        switch (action) {
            // Both request paths return a PicAndMarkBean and share this branch.
            case "appapi/student/homework/write/paperPicAndMark/{assignId}":
            case "api/student/activeHoliday/paperPicAndMark/{activeId}/{categoryId}/{subjectId}":
                PicAndMarkBean mListBean = (PicAndMarkBean) data;
                // A null body returns early and leaves the previously shown images in place.
                if (mListBean == null) {
                    return;
                }
                userPicList = mListBean.getUserMarkFileList();
                // A missing file list becomes an empty list, so the adapter and onItemClick never
                // see null.
                if (userPicList == null) {
                    userPicList = new ArrayList<>();
                }
                if (StringUtils.isEmpty(userPicList)) {
                    // The adapter is still cleared on an empty result, so stale images from an
                    // earlier load disappear before the placeholder shows.
                    answerPicsAdapter.setList(userPicList);
                    stateView.showEmptyView("未上传答案", R.mipmap.img_load_place);
                    // Makes stateView the list's empty view, so it shows while the adapter has no
                    // rows.
                    answerPics.setEmptyView(stateView);
                } else {
                    answerPicsAdapter.setList(userPicList);
                }

                break;
            default:
                break;
        }
    }

    @Override
    public void completed(String action) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
    }

    @Override
    public void error(String action, ApiException e) {
        // The pull indicator is stopped before the validation check, so it stops even when that
        // path returns early.
        scrollView.onRefreshComplete();
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        cdetailHeader.hideProgressBar();
        // Concatenating with "" turns a null message into the text "null" rather than passing
        // null.
        hProgress.showErrorWithStatus(e.getMessage() + "");
    }
}

/*
 * Shows the answer pictures uploaded for one holiday activity, category and subject, and opens a
 * tapped picture full size. The ids and the title come from the launching intent. Every resume and
 * every pull-down refresh asks the presenter for the picture list. The presenter's start, success,
 * completed and error callbacks drive the header spinner, the refresh indicator and the list. The
 * adapter first shares the userPicList reference with the activity; success then replaces that
 * reference and hands the new list to the adapter, so tap lookups read the same list that is
 * shown.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.AnswerPicsAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WinterPicAnswerActivity extends BaseActivity implements WinterHomeworkContract.View,
        PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener {
    /**
     * Intent extra keys; each id is read as a string under these names.
     */
    public static final String KEY_ACTIVE_ID = "KEY_ACTIVE_ID";
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    public static final String KEY_SUBJECT_ID = "KEY_SUBJECT_ID";
    public static final String KEY_TITLE = "KEY_TITLE";

    @BindView(R.id.header)
    XHeader cdetailHeader;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.answerPics)
    XListView answerPics;
    @BindView(R.id.stateView)
    XStateView stateView;

    AnswerPicsAdapter answerPicsAdapter;
    /**
     * Starts empty so the adapter has a list before the first response arrives.
     */
    List<PicAndMarkBean.UserMarkFileListBean> userPicList = new ArrayList<>();

    private WinterHomeworkPresenter mPresenter;
    private String activeId;
    private String categoryId;
    private String subjectId;
    private String title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pic_answer);
        ButterKnife.bind(this);
        // The presenter exists before any request is made, but the first request is sent only in
        // onResume, after the ids below are read.
        this.mPresenter = new WinterHomeworkPresenter(this);
        initView();
        // A missing extra leaves its id null, and the request is then sent with that null.
        if (getIntent().hasExtra(KEY_ACTIVE_ID)) {
            activeId = getIntent().getStringExtra(KEY_ACTIVE_ID);
        }
        if (getIntent().hasExtra(KEY_CATEGORY_ID)) {
            categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
        }
        if (getIntent().hasExtra(KEY_SUBJECT_ID)) {
            subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        }
        if (getIntent().hasExtra(KEY_TITLE)) {
            title = getIntent().getStringExtra(KEY_TITLE);
        }
    }

    private void initView() {
        // Only pull-from-top is enabled, so a refresh reloads the whole list; there is no paging.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);
        answerPicsAdapter = new AnswerPicsAdapter(this, userPicList);
        answerPics.setAdapter(answerPicsAdapter);
        answerPics.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching here reloads the list on first show and again on every return to this screen,
        // such as after closing the full-size image.
        getNewDataFromApi();
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getNewDataFromApi();
    }

    private void getNewDataFromApi() {
        this.mPresenter.getWinterPaperPicAndMark(activeId, categoryId, subjectId);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // Only taps from the answer picture list are handled. The position indexes userPicList,
        // which is the list the adapter was last given.
        switch (parent.getId()) {
            case R.id.answerPics: {
                Intent intent = new Intent(this, ShowBigImgActivity.class);
                // The image screen receives the tapped picture's URL under the "url" extra.
                intent.putExtra("url", userPicList.get(position).getUrl());
                startActivity(intent);
                break;
            }
            default:
                break;
        }

    }

    @Override
    public void start(String apiPath) {
        this.cdetailHeader.showProgressBar();
    }

    @Override
    public void success(String apiPath, Object result) {
        // The spinner and the refresh indicator are stopped before the result is examined, so they
        // clear even when the result is unusable.
        dismissDialog();
        this.cdetailHeader.hideProgressBar();
        this.scrollView.onRefreshComplete();
        // The path is matched by hash and then confirmed by full string equality. Any other path
        // reaches break and leaves the list unchanged.
        switch (apiPath.hashCode()) {
            case -1424271990: {
                if (apiPath.equals("api/student/activeHoliday/paperPicAndMark/{activeId}/{categoryId}/{subjectId}")) {
                    PicAndMarkBean paperPicAndMarkBean = (PicAndMarkBean) result;
                    // A null result returns early and keeps whatever pictures were shown before.
                    if (paperPicAndMarkBean == null) return;
                    userPicList = paperPicAndMarkBean.getUserMarkFileList();
                    // A null file list becomes an empty list, so the adapter never receives null
                    // and the empty branch below runs.
                    if (userPicList == null) userPicList = new ArrayList<>();
                    if (!StringUtils.isEmpty(userPicList))
                        answerPicsAdapter.setList(userPicList);
                    else {
                        // For an empty list, the adapter is cleared and the state view shows the
                        // no-answer message. The state view becomes the list's empty view, so it
                        // appears whenever the list has no rows.
                        answerPicsAdapter.setList(userPicList);
                        stateView.showEmptyView("未上传答案", R.mipmap.img_load_place);
                        answerPics.setEmptyView(stateView);
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void completed(String apiPath) {
        // Repeats the cleanup from success so the indicators stop even when success returned
        // early.
        dismissDialog();
        this.cdetailHeader.hideProgressBar();
        this.scrollView.onRefreshComplete();
    }

    @Override
    public void error(String apiPath, ApiException e) {
        this.cdetailHeader.hideProgressBar();
        this.scrollView.onRefreshComplete();
        // When this check is true, the method returns after stopping the indicators, without
        // dismissing the dialog or showing a message.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        // Prefixing with an empty string turns a null message into the text "null" instead of
        // throwing.
        hProgress.showErrorWithStatus("" + e.getMessage());
    }

}

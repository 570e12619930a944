/*
 * Shows a student's answer sheet for one holiday paper, with the student's uploaded answer images
 * listed beneath it. onCreate reads the ids, title and status from the intent. Every onResume and
 * every pull-to-refresh swaps in a fresh WinterAnswerSheetFragment and asks the presenter for
 * pictures and marks. The presenter reports back through start, success, completed and error, and
 * success chooses its branch by the request's URL template. Tapping a question opens
 * WinterAnswerDetailActivity for a result. An OK result reloads the paper detail, whose status
 * then controls whether the correction reminder is shown. Tapping an image opens it full screen.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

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
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.PicAndMarkBean;
import cn.dorsavex.app.student.ui.activity.custom.ShowBigImgActivity;
import cn.dorsavex.app.student.ui.adapter.AnswerPicsAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.fragment.item_worktest.WinterAnswerSheetFragment;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class WinterAnswerSheetActivity extends BaseFragmentActivity implements WinterHomeworkContract.View
        , PullToRefreshBase.OnRefreshListener, AdapterView.OnItemClickListener, MultiViewClickInterface {


    //水平自测
    public static final String KEY_TITLE_SPZC = "水平自测";
    //提能训练
    public static final String KEY_TITLE_TNXL = "提能训练";
    //综合练习
    public static final String KEY_TITLE_ZHLX = "综合练习";


    //申明activeId
    public static final String KEY_ACTIVE_ID = "KEY_ACTIVE_ID";
    //categoryId
    public static final String KEY_CATEGORY_ID = "KEY_CATEGORY_ID";
    //subjectId
    public static final String KEY_SUBJECT_ID = "KEY_SUBJECT_ID";
    //截取的题目标题
    public static final String KEY_TITLE = "KEY_TITLE";
    //试卷的状态
    public static final String KEY_STATUS = "KEY_STATUS";
    //answersheet向答题页面传递值
    public static final String KEY_QUESTION_BEAN = "KEY_QUESTION_BEAN";


    //标记当前的接口地址
    private static final String PAPER_USER_TODO_NEW = "api/student/activeHoliday/paperPicAndMark/{activeId}/{categoryId}/{subjectId}";
    //试卷信息的接口地址
    private static final String WINTER_HOMEWORK_PAPER_USER_TODO = "api/student/activeHoliday/{activeId}/{categoryId}";


    public static final int REQUEST_BACK_CARD = 100;//打开答题页面的requestCode


    /**
     * These stay null if any required extra was missing in onCreate.
     */
    private String activeId;
    private String categoryId;
    private String subjectId;
    private String title;
    //试卷状态
    private String status;

    //最外层的scrollview
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.header)
    XHeader cdetailHeader;
    @BindView(R.id.fragments)
    LinearLayout fragmentLayout;


    //查看我的批改bottom
    @BindView(R.id.pr_label_right)
    LinearLayout ll_state_bottom;
    //查看我的批改top
    @BindView(R.id.pr_label_right1)
    LinearLayout ll_state_top;


    @BindView(R.id.correct_remind)
    TextView correctRemind;
    @BindView(R.id.tv_my_answer_title)//我的答案
            TextView answerTitle;

    @BindView(R.id.tv_my_answer_line)//我的答案线
            TextView answerLine;
    @BindView(R.id.answerPics)
    XListView answerPics;
    AnswerPicsAdapter answerPicsAdapter;
    /**
     * onItemClick indexes this field, so it must always be the same list object the adapter was
     * last given.
     */
    List<PicAndMarkBean.UserMarkFileListBean> userPicList = new ArrayList<>();
    //试卷详情
    public PaperDetailBean homeWorkPaper;
    /**
     * The presenter reports back to this activity through the WinterHomeworkContract.View
     * callbacks below.
     */
    private WinterHomeworkPresenter mPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_winter_answer_sheet);
        //绑定
        ButterKnife.bind(this);
        //初始化presenter
        mPresenter = new WinterHomeworkPresenter(this);

        // 判断接受的intent 所带的参数
        if (!(getIntent().hasExtra(KEY_ACTIVE_ID)
                && getIntent().hasExtra(KEY_CATEGORY_ID)
                && getIntent().hasExtra(KEY_SUBJECT_ID)
                && getIntent().hasExtra(KEY_TITLE)
                && getIntent().hasExtra(KEY_STATUS)
        )) {
            // All five extras are required. If one is missing, the ids stay null and initView is
            // skipped, so the refresh and item listeners and the adapter are never set up.
            return;
        }
        activeId = getIntent().getStringExtra(KEY_ACTIVE_ID);
        categoryId = getIntent().getStringExtra(KEY_CATEGORY_ID);
        subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        title = getIntent().getStringExtra(KEY_TITLE);
        status = getIntent().getStringExtra(KEY_STATUS);

        //初始化view
        initView();

    }

    /**
     * description ：xml组件初始化
     */
    private void initView() {

        //设置我的批改提醒信息的隐藏显示
        setCorrectRemindVisibility();
        //设置下拉刷新模式
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        scrollView.setOnRefreshListener(this);
        //设置我的答案适配器
        answerPicsAdapter = new AnswerPicsAdapter(this, userPicList);
        // answerPicsAdapter is created only here, after the early return in onCreate has been
        // passed.
        answerPics.setAdapter(answerPicsAdapter);
        answerPics.setOnItemClickListener(this);

    }

    /**
     * description ：控制我的批改提醒标签的显示（状态为"6"时隐藏）
     */
    private void setCorrectRemindVisibility() {
        // Only the exact string "6" hides the reminder. Any other value, including null, shows it:
        // "6".equals(null) is false, which gives VISIBLE.
        correctRemind.setVisibility("6".equals(status) ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on the first resume after onCreate and again each time the screen returns to the
        // front, so data reloads after leaving WinterAnswerDetailActivity as well.
        getNewDataFromApi();
    }

    //刷新监听事件
    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        getNewDataFromApi();
    }

    /**
     * description ：加载数据（发送请求）
     */
    private void getNewDataFromApi() {
        //设置标题
        cdetailHeader.setTitle(title + "");
        //answersheetFragment设置
        FragmentManager fragmentManager = getSupportFragmentManager();
        // replace removes any fragment already in the container, so repeated refreshes do not
        // stack sheets. Passing this lets the fragment report question taps to clickItemView.
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.replace(R.id.fragments, WinterAnswerSheetFragment.newInstance(activeId, categoryId, subjectId, this, false));
        // commit is asynchronous: the new fragment attaches later, while the pictures and marks
        // request starts right away.
        fragmentTransaction.commit();

        //提交获取图片和查看我的批注
        mPresenter.getWinterPaperPicAndMark(activeId, categoryId, subjectId);

    }

    @Override
    public void clickItemView(View view, int type, int parentPosition, int itemPosition) {
        // The view's tag must hold a QuestionNumberListBean, or the cast throws
        // ClassCastException. A null tag is passed on as a null extra.
        AnswerSheetItemBean.QuestionNumberListBean questionNumberListBean = (AnswerSheetItemBean.QuestionNumberListBean) view.getTag();
        //单个题目点击展示题目详情（包括解析，以及答案）(答题页面回掉)
        Intent intent = new Intent(this, WinterAnswerDetailActivity.class);
        intent.putExtra(KEY_ACTIVE_ID, activeId);
        intent.putExtra(KEY_CATEGORY_ID, categoryId);
        intent.putExtra(KEY_SUBJECT_ID, subjectId);
        intent.putExtra(KEY_TITLE, title);
        intent.putExtra(KEY_STATUS, status);
        intent.putExtra(KEY_QUESTION_BEAN, questionNumberListBean);
        // The result returns to onActivityResult with REQUEST_BACK_CARD.
        startActivityForResult(intent, REQUEST_BACK_CARD);

    }


    // 为了使查看详情并且返回数据的时候可以对数据进行刷新操作
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("REQUEST_BACK_CARD", "接收到返回：" + resultCode);
        // Any result other than RESULT_OK skips the paper detail request and leaves this screen
        // open. This runs before onResume would reload.
        if (resultCode != RESULT_OK) {
            return;
        }
        // Only REQUEST_BACK_CARD is handled; other request codes do nothing after the OK check.
        switch (requestCode) {
            case REQUEST_BACK_CARD:
                //重新获取试卷详情
                mPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
                break;
        }

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The switch uses the parent's ID, so it only responds to the answerPics list that
        // initView registered.
        switch (parent.getId()) {
            case R.id.answerPics:
                Intent intent = new Intent(this, ShowBigImgActivity.class);
                // position indexes userPicList directly, so it relies on success having given the
                // adapter this same list.
                intent.putExtra("url", userPicList.get(position).getUrl());
                startActivity(intent);
                break;
        }
    }

    //===============================================以下的是请求数据后的回调===========================================================

    //===============================================加载动画，数据加载完成以及请求数据失败===========================================================

    @Override
    public void start(String url) {
        // Every request shows the progress dialog, including the paper detail reload after
        // returning from the detail screen.
        showProgress();
    }

    @Override
    public void success(String url, Object result) {
        dismissDialog();//关闭加载动画
        scrollView.onRefreshComplete();//刷新结束
        // A switch on a String compares with equals, so the URL must match a constant exactly,
        // placeholders included. Any other URL falls through with only the dialog and refresh
        // closed.
        switch (url) {
            case PAPER_USER_TODO_NEW://新水平自测查看我的批注与我的答案
                PicAndMarkBean picAndMarkBean = (PicAndMarkBean) result;
                if (picAndMarkBean != null) {
                    // The field is replaced, not filled, so the adapter must receive the new list
                    // in both branches below.
                    userPicList = picAndMarkBean.getUserMarkFileList();
                    //图片展示与文字展示隐藏和展示
                    if (!StringUtils.isEmpty(userPicList)) {
                        answerTitle.setVisibility(View.VISIBLE);
                        answerLine.setVisibility(View.VISIBLE);
                        ll_state_top.setVisibility(View.GONE);
                        ll_state_bottom.setVisibility(View.VISIBLE);
                        // A non-empty list goes to the adapter here. On an empty result the
                        // adapter is cleared below while the labels switch.
                        answerPicsAdapter.setList(userPicList);

                    } else {
                        answerTitle.setVisibility(View.GONE);
                        answerLine.setVisibility(View.GONE);
                        ll_state_top.setVisibility(View.VISIBLE);
                        ll_state_bottom.setVisibility(View.GONE);
                        // A fresh empty list keeps onItemClick's field and the adapter's list as
                        // the same object.
                        userPicList = new ArrayList<>();
                        answerPicsAdapter.setList(userPicList);
                    }

                }

                break;
            //请求的试卷信息
            case WINTER_HOMEWORK_PAPER_USER_TODO:
                homeWorkPaper = (PaperDetailBean) result;//获取水平自测试卷
                if (homeWorkPaper != null &&
                        homeWorkPaper.getResPaperUser().getStatus() != null) {
                    status = homeWorkPaper.getResPaperUser().getStatus();
                    setCorrectRemindVisibility();
                } else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                break;

        }
    }

    @Override
    public void completed(String url) {
        // Closes the dialog and stops the refresh animation once the request is done.
        dismissDialog();//关闭加载动画
        scrollView.onRefreshComplete();//刷新结束
    }

    @Override
    public void error(String url, ApiException e) {
        // The refresh animation is stopped before the isValidationFailure check, so it also stops
        // on that early return, which leaves the dialog and skips the message.
        scrollView.onRefreshComplete();//刷新结束
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();//关闭加载动画
        // Appending "" shows a null message as the text "null" instead of passing null.
        hProgress.showErrorWithStatus(e.getMessage() + "");//显示错误信息
    }

}

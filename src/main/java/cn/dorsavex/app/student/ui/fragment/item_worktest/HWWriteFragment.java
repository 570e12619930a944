/*
 * Shows the student's homework as an expandable list grouped by date. It fetches the list page by
 * page from the "appapi/student/homework/write/homeworkList" endpoint through ApiPresenter, whose
 * start, success and error callbacks come back to this fragment. onResume, pull-down, pull-up and
 * the load button all request a page by setting endDate. success then compares endDate with
 * nowDate to decide whether the response replaces the list or is appended to it. homeworkListBean
 * is the list shared with the adapter, and position marks where newly added groups begin so only
 * those get expanded; tapping a child opens a screen chosen from its type and status.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.StudentWork;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.WebViewLandScapeFullScreenActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ArticleWorkActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.DoPaperActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.NewAnswerSheetActivity;
import cn.dorsavex.app.student.ui.adapter.HWWorkListExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class HWWriteFragment extends BaseFragment implements WorkContract.View, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener
        , PullToRefreshBase.OnRefreshListener2, ApiContract.View {
    @BindView(R.id.pullView)
    PullToRefreshScrollView groupExpListViewPull;
    @BindView(R.id.work_assign_expdlist_group)
    ExpandableListView groupExpListView;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    private WorkPresenter mPresenter;

    HWWorkListExpdListAdapter hwWorkListExpdListAdapter;
    @BindView(R.id.load)
    TextView load;

    /**
     * Type string of the most recently tapped item, set in intentToViewByType.
     */
    private String perperType = "";
    boolean isShowPullView = false;

    private List<StudentWork.ResultMapBean> homeworkListBean = new ArrayList<>();
    private ApiPresenter mApiPresenter;
    /**
     * Date sent as the request parameter: either nowDate for a first page or the homeworkDate of
     * the last loaded group for the next page.
     */
    private String endDate = "";
    /**
     * Date used for first-page requests; success treats a response as a replacement page only
     * while endDate equals it.
     */
    private String nowDate = "";
    /**
     * Formats dates as year-month-day with no time part, the form in which endDate and nowDate are
     * compared.
     */
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index of the first group added by the latest response; it is 0 after a first page, so
     * expansion then covers every group.
     */
    private int position = 0;

    public HWWriteFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both presenters take this fragment as their View, so network results arrive in start,
        // success and error.
        mPresenter = new WorkPresenter(this);
        mApiPresenter = new ApiPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hw_write, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        groupExpListViewPull.setOnRefreshListener(this);
        // The adapter starts with the current list object; because homeworkListBean is later
        // reassigned, success hands the current list over again with setList.
        hwWorkListExpdListAdapter = new HWWorkListExpdListAdapter(getActivity(), homeworkListBean);
        // Hides the default expand/collapse arrow on group headers.
        groupExpListView.setGroupIndicator(null);
        groupExpListView.setAdapter(hwWorkListExpdListAdapter);
        groupExpListView.setOnGroupClickListener(this);
        groupExpListView.setOnChildClickListener(this);


    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes group taps, so groups open only through expandGroup in success
        // and a tap cannot collapse them.
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPostion, int childPosition, long id) {
        // Ignores taps before any page has loaded; otherwise the child is looked up by group and
        // child index in the same list the adapter shows. Returns true either way so the list does
        // no default handling.
        if (null != homeworkListBean && !homeworkListBean.isEmpty()) {

            StudentWork.ResultMapBean.PaperUserListBean correctBean = homeworkListBean.get(groupPostion).getPaperUserList().get(childPosition);
            intentToViewByType(correctBean);
        }
        return true;
    }


    @Override
    public void onResume() {
        super.onResume();
        isShowPullView = false;
        // Requests start from tomorrow's date, the current time plus one calendar day; a resume on
        // the 10th of a month gives the 11th.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        // A fresh list is created here; the adapter keeps the previous one until success hands
        // over the new list.
        homeworkListBean = new ArrayList<>();
        endDate = format.format(calendar.getTime());
        // endDate and nowDate get the same string, so the first response is handled as a
        // replacement page.
        nowDate = format.format(calendar.getTime());
        // Enables both directions again, since an earlier empty load-more may have left only
        // pull-down active.
        groupExpListViewPull.setMode(PullToRefreshBase.Mode.BOTH);
        mApiPresenter.homeworkList(endDate);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void start(String url) {
        switch (url) {
            case "appapi/student/homework/write/homeworkList":
                break;
        }
    }

    @Override
    public void completed(String url) {

    }

    @Override
    public void success(String url, Object info) {
        // Ends the progress dialog and the pull spinner before the URL switch, so both stop for
        // any successful request.
        dismissDialog();
        groupExpListViewPull.onRefreshComplete();
        switch (url) {
            case "appapi/student/homework/write/homeworkList":
                StudentWork studentWork = (StudentWork) info;
                List<StudentWork.ResultMapBean> temp = studentWork.getResultMap();
                // Equal dates mean the request was a first page (from onResume or pull-down);
                // otherwise it was a load-more keyed by the last group's date.
                if (nowDate.equals(endDate)) {
                    if (null != temp && !temp.isEmpty()) {
                        // A non-empty first page replaces the list and resets position to 0, so
                        // every group gets expanded.
                        homeworkListBean = temp;
                        groupExpListViewPull.setMode(PullToRefreshBase.Mode.BOTH);
                        position = 0;
                        load.setVisibility(View.VISIBLE);
                    } else {
                        // An empty first page shows the empty view and hides the load button.
                        groupExpListView.setEmptyView(emptyListView);
                        homeworkListBean.clear();
                        load.setVisibility(View.GONE);
                    }
                } else {
                    if (null != temp && !temp.isEmpty()) {
                        // For a load-more, position becomes the old size before appending; with 5
                        // groups plus 3 new, position is 5 and groups 5 to 7 get expanded.
                        position = homeworkListBean.size();
                        homeworkListBean.addAll(temp);
                        load.setVisibility(View.VISIBLE);
                    } else {
                        // An empty load-more means nothing older came back, so pull-up is switched
                        // off, leaving pull-down only, and the load button is hidden.
                        groupExpListViewPull.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        load.setVisibility(View.GONE);
                    }
                }

                hwWorkListExpdListAdapter.setList(homeworkListBean);
                hwWorkListExpdListAdapter.notifyDataSetChanged();
                /*展开列表**/
                if (null != homeworkListBean && !homeworkListBean.isEmpty()) {
                    // Walks from the last group down to position, expanding only the groups this
                    // response added; earlier groups keep their state.
                    for (int i = homeworkListBean.size() - 1; i >= position; i--) {
                        groupExpListView.expandGroup(i);
                    }
                }
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // When the base class's isValidationFailure reports true, this returns before dismissing
        // the dialog or ending the refresh.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        groupExpListViewPull.onRefreshComplete();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isShowPullView = true;
        // Pull-down goes back to nowDate, which makes success replace the list instead of
        // appending to it.
        endDate = nowDate;
        mApiPresenter.homeworkList(endDate);
        load.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (null != homeworkListBean && !homeworkListBean.isEmpty()) {
            // Pull-up asks for the page after the last loaded group by sending that group's
            // homeworkDate; with an empty list no request is sent.
            endDate = homeworkListBean.get(homeworkListBean.size() - 1).getHomeworkDate();
            mApiPresenter.homeworkList(endDate);
        }
    }

    /**
     * 作业界面点击item事件
     */
    private void intentToViewByType(StudentWork.ResultMapBean.PaperUserListBean bean) {

        // Routing is by type, then by status. Type "123" has "2" as its second character and takes
        // the first branch, and "101" does too because it starts with "1". Type "201" has "0"
        // second and a leading "2", so it takes the second branch. Type "403" passes neither
        // prefix test and reaches its own case, and a type that matches no branch opens nothing.
        perperType = bean.getType();
        LogUtils.d("okhttp---------", "paperType: " + perperType + ", correctBean.getStatus(): " + bean.getStatus() + ", correctBean.getId(): " + bean.getId());
        Bundle bundle;
        if ("2".equals(perperType.substring(1, 2))||perperType.startsWith("1")) {
            // Status "4" opens NewAnswerSheetActivity with the item id as paperId; any other
            // status opens DoPaperActivity with the item id as resId plus the paper id.
            if ("4".equals(bean.getStatus())) {
                //新答题结果
                bundle = new Bundle();
                bundle.putString("paperId", bean.getId());
                bundle.putString("resPaperAssignId", bean.getResPaperAssignId());
                bundle.putString("paperName", bean.getPaperName());
                bundle.putString("paperStatus", bean.getStatus());
                openActivity(NewAnswerSheetActivity.class, bundle);
            } else {
                bundle = new Bundle();
                bundle.putString("resId", bean.getId());
                bundle.putString("paperId", bean.getPaperId());
                openActivity(DoPaperActivity.class, bundle);
            }
        } else if (perperType.startsWith("2")) {
            if ("4".equals(bean.getStatus())) {
                //新答题结果
                bundle = new Bundle();
                bundle.putString("paperId", bean.getId());
                bundle.putString("resPaperAssignId", bean.getResPaperAssignId());
                bundle.putString("paperName", bean.getPaperName());
                bundle.putString("paperStatus", bean.getStatus());
                openActivity(NewAnswerSheetActivity.class, bundle);
            } else {
                // Same as the first branch, except that DoPaperActivity gets only resId and no
                // paperId.
                bundle = new Bundle();
                bundle.putString("resId", bean.getId());
                openActivity(DoPaperActivity.class, bundle);
            }
        } else if ("401".equals(perperType) || "402".equals(perperType)
                || "404".equals(perperType) || "405".equals(perperType)) {
            //语文文章作业
            bundle = new Bundle();
            // Types 401, 402, 404 and 405 open ArticleWorkActivity with a title and requirement,
            // then commit a reading_article event tagged "Chinese_" plus the type, such as
            // "Chinese_402".
            bundle.putString("id", bean.getId());
            bundle.putString("title", bean.getPaperName());
            bundle.putString("requireMent", bean.getRequireMent());
            openActivity(ArticleWorkActivity.class, bundle);
            String type = "Chinese_" + perperType;
            new UMengEvent(getContext(), "reading_article")
                    .addEvent("homework_type", type)
                    .commit();
        } else if ("403".equals(perperType)) {
            //阅读文章
            bundle = new Bundle();
            // Type 403 opens the same activity without a title and tags its event as English_403.
            bundle.putString("id", bean.getId());
            bundle.putString("requireMent", bean.getRequireMent());
            openActivity(ArticleWorkActivity.class, bundle);
            new UMengEvent(getContext(), "reading_article")
                    .addEvent("homework_type", "English_403")
                    .commit();
        } else if ("300".equals(perperType)) {
            //视频
            bundle = new Bundle();
            // Type 300 passes the item id as workVideoId to MediaPlayActivity.
            bundle.putString("workVideoId", bean.getId());
            openActivity(MediaPlayActivity.class, bundle);
        }
    }

    @OnClick({R.id.load,R.id.goDoQuestion})
    public void onViewClicked(View view) {
        Bundle bundle;
        switch (view.getId()) {
            case R.id.goDoQuestion:
                bundle = new Bundle();
                // goDoQuestion opens a full-screen landscape web page whose URL carries the app's
                // UUID as the uuid query parameter.
                bundle.putString("url", API.H5_MUST_BRUSH+"?uuid="+MyApplication.getUUID());
                openActivity(WebViewLandScapeFullScreenActivity.class, bundle);
                break;
            case R.id.load:
                if (null != homeworkListBean) {
                    if (!homeworkListBean.isEmpty()) {
                        // The load button does the same as pull-up but shows a progress dialog
                        // first, which success or error later dismisses; nothing happens while the
                        // list is empty.
                        endDate = homeworkListBean.get(homeworkListBean.size() - 1).getHomeworkDate();
                        showProgress();
                        mApiPresenter.homeworkList(endDate);
                    }
                }
                break;
        }
    }
}

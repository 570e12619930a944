/*
 * Shows the student's latest weekly homework report card above an expandable list of homework
 * reports grouped by date, paged backwards in time. The presenter fetches both on every resume and
 * pull-down, and hands each result to success with its request path. In the report-list branch,
 * the endDate cursor is compared with nowDate to decide whether to replace the list (first page)
 * or append to it (later page). Pull-up and the load button move the cursor to the last group's
 * homeworkDate. Tapping a child row opens a report screen chosen from the item's type code.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.HWReportListBean;
import cn.dorsavex.app.student.bean.NewWeeklyReportBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.item_worktest.ArticleWorkActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.ReportWeekActivity;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5ReportFirstLevelActivity;
import cn.dorsavex.app.student.ui.adapter.HWReportkListExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringTimeUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ReportFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener, ApiContract.View {

    @BindView(R.id.tv_historyWeekly)
    TextView tvHistoryWeekly;
    @BindView(R.id.tv_weeklyReport)
    TextView tvWeeklyReport;
    @BindView(R.id.ll_weeklyReport)
    LinearLayout llWeeklyReport;
    @BindView(R.id.weekid)
    TextView weekId;

    @BindView(R.id.plv_homeworkList)
    XExpandableListView lvHomework;

    @BindView(R.id.ll_weekly_empty)
    LinearLayout llWeeklyEmpty;
    @BindView(R.id.ll_list_empty)
    LinearLayout listEmpty;
    @BindView(R.id.load)
    TextView load;
    @BindView(R.id.pullView)
    PullToRefreshScrollView pullView;

    private ApiPresenter mApiPresenter;
    private HWReportkListExpdListAdapter adapter;


    /**
     * Latest weekly report from the lastWeekly response; null when there is none, and then the
     * weekly card is hidden.
     */
    private NewWeeklyReportBean newWeeklyReportBean;
    /**
     * Date cursor sent to getReportList: equal to nowDate for a first page, otherwise the
     * homeworkDate of the last loaded group.
     */
    private String endDate = "";
    /**
     * Set in onResume to the day after the current day; a list response counts as a first page
     * only while endDate still equals it.
     */
    private String nowDate = "";
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
    /**
     * Index of the first group added by the latest list response; groups from here to the end are
     * expanded after each load.
     */
    private int position = 0;

    /**
     * Backing list shared with the adapter; replaced by the response list on a non-empty first
     * page and appended to on later pages.
     */
    private List<HWReportListBean.ResultMapBean> listBeanList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mApiPresenter = new ApiPresenter(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_report, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        pullView.setOnRefreshListener(this);

        // The adapter starts on this list object, but success passes the current list through
        // setList because listBeanList may be swapped for another object.
        adapter = new HWReportkListExpdListAdapter(getActivity(), listBeanList);
        // A null indicator removes the expand arrow; groups are opened by code, and onGroupClick
        // keeps the user from toggling them.
        lvHomework.setGroupIndicator(null);
        lvHomework.setAdapter(adapter);
        lvHomework.setOnGroupClickListener(this);
        lvHomework.setOnChildClickListener(this);

        load.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With groups loaded, the cursor moves to the last group's date so the next page
                // continues from there; with none, the current cursor is reused, as in
                // onPullUpToRefresh.
                if (!StringUtils.isEmpty(listBeanList)) {
                    endDate = listBeanList.get(listBeanList.size() - 1).getHomeworkDate();
                }
                mApiPresenter.getReportList(endDate);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The next day, formatted yyyy-MM-dd, becomes both the cursor and the first-page marker,
        // so each resume reloads from the first page.
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        endDate = format.format(calendar.getTime());
        nowDate = format.format(calendar.getTime());

        // BOTH re-enables pull-up if an earlier empty page limited it to PULL_FROM_START.
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        mApiPresenter.getNewWeeklyReport();
        mApiPresenter.getReportList(endDate);
    }

    @OnClick({R.id.tv_historyWeekly, R.id.ll_weeklyReport})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_historyWeekly:
                openActivity(ReportWeekActivity.class,null);

                new UMengEvent(getActivity(),"query_weekly_report").commit();
                break;
            case R.id.ll_weeklyReport:
                Bundle bundleIntent = new Bundle();
                String url = String.format(API.H5_WEEK_DATA, MyApplication.getUUID());
                bundleIntent.putString("title", tvWeeklyReport.getText().toString());
                bundleIntent.putString("url", url);

                // A Bundle keeps only the last value per key, so the activity receives the URL
                // with the id parameter; getId relies on success showing this row only after a
                // non-null report arrived.
                bundleIntent.putString("url", url + "&id=" + newWeeklyReportBean.getId());
                openActivity(H5ReportFirstLevelActivity.class, bundleIntent);
                break;
        }
    }

    @Override
    public void start(String path) {
        showProgress();
    }

    @Override
    public void success(String path, Object data) {
        dismissDialog();
        pullView.onRefreshComplete();
        switch (path) {
            case "appapi/student/report/lastWeekly":
                newWeeklyReportBean = (NewWeeklyReportBean) data;
                // A null bean means no weekly report: the card and the history link are hidden and
                // the empty placeholder is shown.
                if (newWeeklyReportBean == null) {
                    llWeeklyReport.setVisibility(View.GONE);
                    llWeeklyEmpty.setVisibility(View.VISIBLE);
                    tvHistoryWeekly.setVisibility(View.GONE);
                } else {
                    tvHistoryWeekly.setVisibility(View.VISIBLE);
                    llWeeklyReport.setVisibility(View.VISIBLE);
                    SimpleDateFormat formatTemp = new SimpleDateFormat("yyyy-MM-dd");
                    SimpleDateFormat formatMM = new SimpleDateFormat("MM月dd日");
                    tvWeeklyReport.setText(StringUtils.convertDateFormat(newWeeklyReportBean.getStartDate(), formatTemp, formatMM)
                            + " - " + StringUtils.convertDateFormat(newWeeklyReportBean.getEndDate(), formatTemp, formatMM) + "的作业周报");
                    llWeeklyEmpty.setVisibility(View.GONE);
                }
                break;
            case "appapi/student/report/reportList":
                HWReportListBean listBean = (HWReportListBean) data;
                List<HWReportListBean.ResultMapBean> dataList = listBean.getResultMap();

                // endDate still equals nowDate only for requests from onResume or pull-down, so
                // this branch replaces the list; any other cursor means a later page that is
                // appended.
                if (nowDate.equals(endDate)) {
                    if (dataList == null || dataList.isEmpty()) {
                        lvHomework.setEmptyView(listEmpty);
                        load.setVisibility(View.GONE);
                        listBeanList.clear();
                    } else {
                        // The response list itself becomes the backing list, and position 0 makes
                        // every group expand.
                        listBeanList = dataList;
                        pullView.setMode(PullToRefreshBase.Mode.BOTH);
                        position = 0;
                        load.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (dataList == null || dataList.isEmpty()) {
                        // An empty later page means there are no older reports, so pull-up is
                        // turned off and the load button hidden.
                        pullView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        load.setVisibility(View.GONE);
                    } else {
                        // position takes the old size before appending: with 3 groups loaded and 2
                        // arriving, position becomes 3 and the loop below expands indices 4 and 3,
                        // leaving 0 to 2 as they are.
                        position = listBeanList.size();
                        listBeanList.addAll(dataList);
                        load.setVisibility(View.VISIBLE);
                    }
                }
                adapter.setList(listBeanList);
                adapter.notifyDataSetChanged();
                if (listBeanList != null && !listBeanList.isEmpty()) {
                    // Walks from the last group down to position, so only newly loaded groups are
                    // opened.
                    for (int i = listBeanList.size() - 1; i >= position; i--) {
                        lvHomework.expandGroup(i);
                    }
                }
                lvHomework.setFocusable(false);
                weekId.setFocusable(true);//为了获取焦点
                break;
        }

    }

    @Override
    public void error(String path, ApiException e) {
        // On failure only the indicators are ended; the list, cursor and pull mode stay as they
        // were.
        pullView.onRefreshComplete();
        dismissDialog();
    }

    @Override
    public void completed(String path) {

    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true consumes the group click, so the default expand/collapse never runs.
        return true;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting the cursor makes the coming list response take the first-page branch; nowDate
        // itself is recalculated only in onResume.
        endDate = nowDate;
        pullView.setMode(PullToRefreshBase.Mode.BOTH);
        mApiPresenter.getReportList(endDate);
        mApiPresenter.getNewWeeklyReport();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        if (!StringUtils.isEmpty(listBeanList)) {
            endDate = listBeanList.get(listBeanList.size() - 1).getHomeworkDate();
        }
        mApiPresenter.getReportList(endDate);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition,
                                int childPosition, long id) {
        // Clicks whose group index is outside the current list are consumed without opening
        // anything.
        if (listBeanList == null) {
            return true;
        } else if (groupPosition >= listBeanList.size()) {
            return true;
        }
        HWReportListBean.ResultMapBean.PaperUserListBean bean = listBeanList.get(groupPosition).getPaperUserList().get(childPosition);
        intentToViewByType(bean);
        return true;
    }

    /**
     * Branches are tested in order, so earlier tests win. For example, "120" and "220" take the
     * upload branch by their second character, and "203" is caught before the generic "2" prefix,
     * so it gets no subject extras. The 401/402/404/405 and 403 branches return without logging
     * the event. Any type matching no branch still logs it and opens H5ReportFirstLevelActivity
     * with an empty bundle.
     */
    private void intentToViewByType(HWReportListBean.ResultMapBean.PaperUserListBean bean) {
        Bundle bundleIntent = new Bundle();
        String type = StringUtils.getText(bean.getType());
        String url;
        // substring(1, 2) reads the second character, so type must be at least two characters
        // long.
        if ("2".equals(type.substring(1, 2))) {
            url = String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", bean.getPaperName());
            bundleIntent.putString("url", url + "&pageFrom=upload");
        } else if (type.startsWith("1")) {
            url = String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", bean.getPaperName());
            bundleIntent.putString("url", url);
        } else if ("203".equals(type)) {
            url = String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", bean.getPaperName());
            bundleIntent.putString("url", url);
        } else if (type.startsWith("2")) {
            url = String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", bean.getPaperName());
            bundleIntent.putString("id", bean.getId());
            bundleIntent.putString("subjectId", bean.getSubjectId());
            bundleIntent.putString("subjectName", bean.getSubjectName());
            bundleIntent.putString("type1", "0");
            bundleIntent.putString("url", url);
        } else if ("402".equals(type) || "401".equals(type) || "404".equals(type) || "405".equals(type)) {
            url = String.format(API.H5_ARTICLE_ZH, MyApplication.getUUID(), bean.getId());
            LogUtils.e("H5WReport", "url:" + url);
            bundleIntent.putString("title", "文章阅读");
            bundleIntent.putString("url", url + "&s=1");
            bundleIntent.putString("type1", "4");
            bundleIntent.putString("msg", bean.getRequireMent());
            bundleIntent.putString("time", StringTimeUtils.stringForTimeNew(bean.getUseTime()));
            openActivity(H5ReportFirstLevelActivity.class, bundleIntent);
            return;
        } else if ("300".equals(type)) {
            url = String.format(API.H5_HOMEWORK_INDEX, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", bean.getPaperName());
            bundleIntent.putString("url", url);
        } else if ("403".equals(type)) {
            url = String.format(API.H5_ARTICLE_ZH, MyApplication.getUUID(), bean.getId());
            bundleIntent.putString("title", "Article Detail");
            bundleIntent.putString("url", url + "&s=1");
            bundleIntent.putString("id", bean.getId());
            bundleIntent.putString("type1", "");
            bundleIntent.putString("requireMent", bean.getRequireMent());
            bundleIntent.putString("time", StringTimeUtils.stringForTimeNew(bean.getUseTime()));
            openActivity(ArticleWorkActivity.class, bundleIntent);
            return;
        }
        new UMengEvent(getActivity(),"query_homework_report").addEvent("subject",bean.getSubjectId()).addEvent("report_type",type).commit();
        openActivity(H5ReportFirstLevelActivity.class, bundleIntent);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }
}

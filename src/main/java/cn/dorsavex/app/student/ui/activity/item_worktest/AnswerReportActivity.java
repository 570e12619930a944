/*
 * Shows a compensation-training report as an expandable list of question groups, split into a
 * selectable section and a non-selectable section. onCreate reads from the Intent either an
 * existing report id or the three parameters for creating a report. onResume then either fetches
 * the report or asks the presenter to create one; the create callback stores the new id and
 * fetches the report by it. assignView splits the fetched bean into one or two section beans that
 * drive the adapter. Tapping a cell turns its position into a flat question index and opens the
 * per-question report with the whole bean.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.adapter.AnswerReportExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * 答题报告
 */

public class AnswerReportActivity extends BaseActivity
  implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
  AnswerReportExpdListAdapter.Callback, WorkContract.View, PullToRefreshBase.OnRefreshListener {
    /**
     * Intent keys for the three report-creation parameters. An existing report id is read under
     * the separate literal key "compId".
     */
    public static final String KEY_ID = "id";

    public static final String KEY_SUBJECT_ID = "subjectId";

    public static final String KEY_TYPE = "type";

    /**
     * 检测报告的ID
     */
    private String compId;

    /**
     * 生成检测报告参数 ID
     */
    private String id;

    /**
     * 生成检测报告参数 科目ID
     */
    private String subjectId;

    /**
     * 生成检测报告参数  类型
     */
    private String type;

    @BindView(R.id.video_list_header)
    XHeader cdetailHeader;

    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;

    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;

    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;

    AnswerReportExpdListAdapter groupExpdListAdapter;
    private WorkPresenter mPresenter;

    /**
     * Number of sections shown, from 0 to 2. It is set in assignView and used to expand every
     * group.
     */
    private int count = 0;
    /**
     * Section beans handed to the adapter. The list is cleared before each fetched report is split
     * again, so a refresh does not add duplicate sections.
     */
    List<CompensationBean> compensationBeanList = new ArrayList<>();
    public CompensationBean compensationBean;
    public List<QuestionGroupBean> groupListBeanList = new ArrayList<>();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_report);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);

        //检验报告的ID
        if (getIntent().hasExtra("compId")) {
            compId = getIntent().getStringExtra("compId");
        } else if (getIntent().hasExtra(KEY_ID) && getIntent().hasExtra(KEY_SUBJECT_ID) && getIntent().hasExtra(KEY_TYPE)) {
            id = getIntent().getStringExtra(KEY_ID);
            subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
            type = getIntent().getStringExtra(KEY_TYPE);
        } else {
            hProgress.showErrorWithStatus("数据传递错误，请重试");
            return;
        }
        initView();
    }

    private void initView() {
        groupExpListView.setGroupIndicator(null);
        groupExpListView.setOnGroupClickListener(this);
        groupExpListView.setOnChildClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from a question report fetches the report again.
        // After the first create, compId is set, so later resumes fetch instead of creating
        // another report.
        if (compId != null) {
            mPresenter.compGetCompensationById(compId);
        } else if (id != null && subjectId != null && type != null) {
            mPresenter.compCreate(id, subjectId, type);
        }
    }


    /**
     * Builds up to two section beans from compensationBean's groups, one with the groups whose
     * first question is selectable and one with the rest, each copying the user and buyer ids. For
     * example, groups A (selectable), B, C (selectable) give sections [A, C] and [B].
     */
    private void assignView() {
        try {
            scrollView.setOnRefreshListener(this);

            if (compensationBean.getPaperName() != null) {
                cdetailHeader.setTitle(compensationBean.getPaperName() + "报告");
            } else {
                cdetailHeader.setTitle("补偿训练报告");
            }

            groupListBeanList = compensationBean.getGroupList();
            if (groupListBeanList == null) return;
            CompensationBean bean = new CompensationBean();
            List<QuestionGroupBean> groupBeans = new ArrayList<>();

            CompensationBean beanNo = new CompensationBean();
            List<QuestionGroupBean> groupBeansNo = new ArrayList<>();

            List<QuestionGroupBean> groupBeanList = new ArrayList<>();

            for (int i = 0; i < groupListBeanList.size(); i++) {
                if (groupListBeanList.get(i).getQuestions() == null) { return;}

                // A group's section is decided only by its first question's flag, where the string
                // "1" means selectable.
                if ("1".equals(groupListBeanList.get(i).getQuestions().get(0).getSelectable())) {
                    groupBeans.add(groupListBeanList.get(i));
                } else {
                    groupBeansNo.add(groupListBeanList.get(i));
                }
            }
            groupBeanList.clear();

            if (!groupBeans.isEmpty()) {
                groupBeanList.addAll(groupBeans);
                bean.setGroupList(groupBeans);
                bean.setUserId(compensationBean.getUserId());
                bean.setBuyUserId(compensationBean.getBuyUserId());
                compensationBeanList.add(bean);
            }
            if (!groupBeansNo.isEmpty()) {
                groupBeanList.addAll(groupBeansNo);
                beanNo.setGroupList(groupBeansNo);
                beanNo.setUserId(compensationBean.getUserId());
                beanNo.setBuyUserId(compensationBean.getBuyUserId());
                compensationBeanList.add(beanNo);
            }
            // Writes the groups back in section order, A, C, B in the example, so the flat index
            // from clickGroupGridView points at the same group in the bean passed to the next
            // screen.
            compensationBean.setGroupList(groupBeanList);

            count = compensationBeanList.size();
            groupExpdListAdapter = new AnswerReportExpdListAdapter(this, compensationBeanList, this);
            groupExpListView.setAdapter(groupExpdListAdapter);
            //展开所有的组
            for (int i = 0; i < count; i++) {
                groupExpListView.expandGroup(i);
            }
        } catch (Exception e) {
            // Any exception while building the list is shown as an error message instead of ending
            // the screen.
            hProgress.showErrorWithStatus(e.getMessage() + "");
        }
    }

    @Override
    public void start(String url) {
        cdetailHeader.showProgressBar();
        showProgress(R.string.sys_loading);
        switch (url) {
            case "appapi/student/compensation/getCompensationById":
                break;
        }
    }

    @Override
    public void success(String url, Object object) {

        dismissDialog();
        cdetailHeader.hideProgressBar();

        switch (url) {
            case "appapi/student/compensation/getCompensationById":
                // A fetched report replaces the current one. The sections are rebuilt from
                // scratch, and a null result leaves the screen as it was.
                compensationBean = (CompensationBean) object;
                if (compensationBean == null) break;
                compensationBeanList.clear();
                assignView();
                break;
            case "appapi/student/compensation/createCompensation":
                compensationBean = (CompensationBean) object;
                if (compensationBean == null) break;
                // Storing the new id makes the next onResume fetch this report rather than create
                // another one.
                compId = compensationBean.getId();
                mPresenter.compGetCompensationById(compensationBean.getId());
                break;
        }
    }

    @Override
    public void completed(String url) {
        dismissDialog();
        scrollView.onRefreshComplete();
    }

    @Override
    public void error(String url, ApiException e) {
        scrollView.onRefreshComplete();
        cdetailHeader.hideProgressBar();
        if (isValidationFailure(e))
            return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage() + "");
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull before any report has loaded does nothing.
        if (compensationBean == null) return;
        mPresenter.compGetCompensationById(compensationBean.getId());
    }

    @Override
    public void clickGroupGridView(View view, int groupPosition, int childPosition) {
        int clickPosition = 0;
        for (int i = 0; i < groupPosition; i++) {
            clickPosition = clickPosition + compensationBeanList.get(i).getGroupList().size();
        }
        Intent intent = new Intent(this, CompenReportActivity.class);
        intent.putExtra("bean", compensationBean);
        intent.putExtra("positon", clickPosition + childPosition);
        startActivity(intent);
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Returning true consumes child taps here, and onGroupClick does the same for group taps,
        // so groups cannot be collapsed. Cell taps reach clickGroupGridView through the adapter
        // callback.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}

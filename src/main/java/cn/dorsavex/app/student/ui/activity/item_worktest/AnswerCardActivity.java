/*
 * Answer-card screen for a compensation test. It loads the test through WorkPresenter on every
 * resume and on pull-to-refresh. The server's question groups are split into an optional section
 * and a required section, shown in an expandable list that stays fully open. Tapping a question in
 * the adapter jumps to that group's page in CompensationActivity. The submit button first asks the
 * server to check the answers, then either submits or opens a dialog that lets the student submit
 * now or keep answering. A successful submit opens the report.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.CheckBeforeSubmitBean;
import cn.dorsavex.app.student.bean.CompensationBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.activity.custom.KoalaDialogActivity;
import cn.dorsavex.app.student.ui.adapter.AnswerCardExpdListAdapter;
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
 * @des 类描述:答题卡页
 */

public class AnswerCardActivity extends BaseActivity
        implements
        ExpandableListView.OnGroupClickListener,
        ExpandableListView.OnChildClickListener,
        AnswerCardExpdListAdapter.Callback,
        WorkContract.View,
        PullToRefreshBase.OnRefreshListener{

    @BindView(R.id.video_list_header)
    XHeader cdetailHeader;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;

    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;

    @BindView(R.id.paper_submit)
    Button paperSubmit;

    /**
     * Created in assignView after each successful load; stays null until then.
     */
    AnswerCardExpdListAdapter groupExpdListAdapter;
    private WorkPresenter mPresenter;
    /**
     * Number of sections built, 0 to 2; each one is expanded after the adapter is set.
     */
    private int count = 0;

    public static final String KEY_ID = "id";
    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_TYPE = "type";

    /**
     * Latest create response; stays null until the first successful load. Both the check and the
     * submit requests use its id.
     */
    public CompensationBean compensationBean;
    /**
     * The sections shown in the list; cleared on each create success before assignView rebuilds
     * it.
     */
    List<CompensationBean> compensationBeanList = new ArrayList<>();
    private String id;
    private String subjectId;
    private String type;
    /**
     * Groups in server order; clickGroupGridView maps a tapped group back to its index here.
     */
    public List<QuestionGroupBean> groupListBeanList = new ArrayList();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_answer_card);
        ButterKnife.bind(this);
        mPresenter = new WorkPresenter(this);
        // Without an id it shows an error and skips initView, but onResume still calls compCreate
        // with a null id.
        if (!getIntent().hasExtra(KEY_ID)){
            hProgress.showErrorWithStatus("数据传递错误，请重试");
            return;
        }
        id = getIntent().getStringExtra(KEY_ID);
        subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        type = getIntent().getStringExtra(KEY_TYPE);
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
        // onResume runs after onCreate and each time the screen returns, so the test is reloaded
        // whenever it becomes visible.
        mPresenter.compCreate(id,subjectId,type);
    }
    private void assignView(){
        try {
            scrollView.setOnRefreshListener(this);
            groupListBeanList = compensationBean.getGroupList();
            // With no group list it returns before any adapter is set, and the list stays empty.
            if (groupListBeanList==null){
                return;
            }

            //选做题与必做题集
            CompensationBean checkSet = new CompensationBean();
            List<QuestionGroupBean> checkGroupList = new ArrayList<>();
            CompensationBean noCheckSet = new CompensationBean();
            List<QuestionGroupBean> noCheckGroupList = new ArrayList<>();

            for (int i=0;i<groupListBeanList.size();i++) {
                // A group with null questions ends the method before the adapter is built.
                if(groupListBeanList.get(i).getQuestions()==null){
                    return;
                }
                // The first question's selectable flag decides the section for the whole group;
                // "1" means the optional section.
                if ("1".equals(groupListBeanList.get(i).getQuestions().get(0).getSelectable())){
                    checkGroupList.add(groupListBeanList.get(i));
                }else {
                    noCheckGroupList.add(groupListBeanList.get(i));
                }
            }
            // Example: with groups A, B and C where only A's first question is "1", the sections
            // are [A] then [B, C] and count is 2. The optional section always comes first.
            if (!checkGroupList.isEmpty()){
                checkSet.setGroupList(checkGroupList);
                compensationBeanList.add(checkSet);
            }
            if (!noCheckGroupList.isEmpty()){
                noCheckSet.setGroupList(noCheckGroupList);
                compensationBeanList.add(noCheckSet);
            }
            count = compensationBeanList.size();
            groupExpdListAdapter = new AnswerCardExpdListAdapter(this, compensationBeanList,AnswerCardActivity.this);
            groupExpListView.setAdapter(groupExpdListAdapter);
            for (int p = 0; p < count; p++){
                groupExpListView.expandGroup(p);
            }
        }catch (Exception e){
            hProgress.showErrorWithStatus(""+e.getMessage());
        }



    }
    /**
     * Returning true consumes group clicks, so the expanded sections cannot be collapsed.
     */
    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return true;
    }

    @Override
    public void start(String route) {
        // The header spinner shows for every request; the blocking dialog shows only for submit.
        cdetailHeader.showProgressBar();
        switch (route){
            case "appapi/student/compensation/submitCompensation":
                showProgress("提交中...");
                break;
            default:
                break;
        }
    }

    @Override
    public void success(String route, Object data) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        switch (route) {
            case "appapi/student/compensation/createCompensation":
                // Clearing first stops a refresh from appending the sections a second time.
                compensationBeanList.clear();
                scrollView.onRefreshComplete();
                compensationBean = (CompensationBean) data;
                if (compensationBean!=null){
                    assignView();
                }else {
                    hProgress.showInfoWithStatus("没有找到测试题目");
                }
                if (groupExpdListAdapter != null){
                    groupExpdListAdapter.notifyDataSetChanged();
                }
                break;
            case "appapi/student/compensation/checkCompensationAnswer":
                CheckBeforeSubmitBean checkBeforeSubmitBean = (CheckBeforeSubmitBean) data;
                // Only the string "true" submits straight away; any other answer opens the
                // confirmation dialog with request code 200.
                if ("true".equals(checkBeforeSubmitBean.getAnswer())) {
                    //提交申请
                    submitPaper();
                } else {
                    Intent intent = new Intent(this, KoalaDialogActivity.class);
                    intent.putExtra("content", checkBeforeSubmitBean.getAnswerDesc());
                    intent.putExtra("leftButtonText", "现在提交");
                    intent.putExtra("rightButtonText", "继续作答");
                    startActivityForResult(intent, 200);
                }
                break;

            case "appapi/student/compensation/submitCompensation":
                // On success the report opens with the submit response's id and this screen
                // closes.
                CompensationBean submittedBean = (CompensationBean) data;
                if (submittedBean!=null){
                    Intent intent = new Intent(this, AnswerReportActivity.class);
                    intent.putExtra("compId",submittedBean.getId());
                    startActivity(intent);
                    finish();;
                }else {
                    hProgress.showInfoWithStatus("提交失败，请重新提交");
                }

                // The event is logged whether or not the response bean was null.
                new UMengEvent(this, "submit_compensate").addEvent("subject", subjectId).commit();
                break;
        }

    }

    @Override
    public void error(String route, ApiException e) {
        // The pull-to-refresh indicator is stopped even when a validation failure returns early.
        scrollView.onRefreshComplete();
        if (isValidationFailure(e)){
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(""+e.getMessage());
    }

    @Override
    public void completed(String route) {
        dismissDialog();
        scrollView.onRefreshComplete();
    }


    @OnClick(R.id.paper_submit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.paper_submit:
                // Asks the server to check the answers before submitting. Nothing is sent until
                // compensationBean is loaded.
                if (compensationBean != null) {
                    mPresenter.compCheckBeforeSubmit(compensationBean.getId());
                }
                break;
        }
    }

    private void submitPaper() {
        // Reached only from the check response and the dialog result, both of which follow a check
        // that was started with compensationBean loaded.
        mPresenter.compSubmit(compensationBean.getId());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling the dialog leaves the student on the card.
        if (resultCode != RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 200://继续作答或者直接提交
                // Only 1 submits; any other value, including the default 0 when the extra is
                // missing, keeps the student answering.
                int result = data.getIntExtra("result", 0);
                if (1 == result) {
                    submitPaper();
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // A pull reloads the test with the same parameters as onResume, and the create success
        // clears and rebuilds the sections.
        mPresenter.compCreate(id,subjectId,type);
    }

    /**
     * Opens the tapped group's page: CompensationActivity pages follow the server's order
     * (compensationBean's group list), not this screen's sections, so the page is the group's
     * place in that list. This screen then closes.
     */
    @Override
    public void clickGroupGridView(View v, int groupPostion, int childPosition) {
        // Example: with server order [A, B, C] and sections [[A], [B, C]], tapping section 1,
        // child 1 picks C, which gives page 2.
        int postionQues = groupListBeanList.indexOf(compensationBeanList.get(groupPostion).getGroupList().get(childPosition));
        Bundle bundle = new Bundle();
        bundle.putString("id",id);
        bundle.putString("subjectId",subjectId);
        bundle.putString("type",type);
        // The key keeps the spelling "postion", which the receiving activity must read.
        bundle.putInt("postion",postionQues);
        openActivity(CompensationActivity.class,bundle);
        finish();
    }
}

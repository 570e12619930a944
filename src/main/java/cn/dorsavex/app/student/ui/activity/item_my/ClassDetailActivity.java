/*
 * Shows the student's class: on every resume it asks the presenter for join info and, from the
 * returned join status, shows a join prompt, a pending panel with a cancel button, or a
 * pull-to-refresh view of teachers and teams. Replies arrive in success keyed by the request url
 * string. A joined class triggers two more requests whose replies fill the teacher grid and the
 * team list. classinfo is set by the join-info reply and later read by cancel and refresh, so
 * those assume that reply came back non-null.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.Classinfo;
import cn.dorsavex.app.student.bean.TeacherBean;
import cn.dorsavex.app.student.bean.TeamBean;
import cn.dorsavex.app.student.ui.adapter.ClsDetailTeacherAdapter;
import cn.dorsavex.app.student.ui.adapter.GroupInfoAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XGridView;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.List;

public class ClassDetailActivity extends BaseActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener, ApiContract.View {
    @BindView(R.id.cdetail_header)
    XHeader cdetailHeader;
    @BindView(R.id.teacher_num)
    TextView teacherNum;
    @BindView(R.id.cd_teachers)
    XGridView cdTeachers;
    @BindView(R.id.student_num)
    TextView studentNum;
    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.btn_cencel)
    Button btnCencel;
    @BindView(R.id.layout_revoke)
    LinearLayout layoutRevoke;
    @BindView(R.id.layout_join)
    LinearLayout layoutJoin;
    @BindView(R.id.tv_join)
    TextView tvJoin;
    /**
     * Replaced wholesale by each teacher-list reply; starts empty so its size is defined before
     * any reply.
     */
    private List<TeacherBean> teacherBeanList = new ArrayList<>();
    private ClsDetailTeacherAdapter teacherAdapter;
    /**
     * Null until the join-info reply arrives, and null again if that reply carries no class;
     * onClick and onRefresh dereference it.
     */
    private Classinfo classinfo;
    private ApiPresenter mApiPresenter;
    private GroupInfoAdapter groupInfoAdapter;//小组信息适配器
    @BindView(R.id.lv_groupListView)
    XListView groupListView;//小组信息列表
    private  ArrayList<TeamBean> teamBeanList = new ArrayList<TeamBean>();//小组列表


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_detail);
        ButterKnife.bind(this);

        // The presenter reports back through start, success, error and completed on this activity.
        mApiPresenter = new ApiPresenter(this);
        tvJoin.setOnClickListener(this);
        btnCencel.setOnClickListener(this);

        cdetailHeader.setToolbarColor(getResources().getColor(R.color.cffffff));
        cdetailHeader.setTitleColor(getResources().getColor(R.color.c000000));
        cdetailHeader.setLeftAsBackBlack();
    }

    /**
     * 老师view初始化
     */
    private void initView() {
        // Runs after every non-null teacher-list reply, so the title, count and adapter are
        // rebuilt from the new list each time; the count is passed as a string into the
        // teacher_num format.
        teacherNum.setText(String.format(getString(R.string.teacher_num), teacherBeanList.size() + ""));
        cdetailHeader.setTitle(classinfo.getClassNickname());
        // The refresh listener is attached only here, so pull-to-refresh does nothing until a
        // teacher list has loaded.
        scrollView.setOnRefreshListener(this);
        teacherAdapter = new ClsDetailTeacherAdapter(this, teacherBeanList);
        cdTeachers.setSelector(R.color.ct_0);
        cdTeachers.setAdapter(teacherAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Jumps back to the top before reloading so a returning user does not land mid-list.
        scrollView.getRefreshableView().smoothScrollTo(0,0);
        // Refetching on every resume means that coming back from ClassJoinActivity picks up a
        // newly sent application.
        mApiPresenter.joinClassInfo();
    }


    @Override
    public void start(String url) {
        // Every request opens the loading dialog; success and error close it.
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String url, Object o) {
        dismissDialog();
        switch (url) {
            case "appapi/student/classinfo/joinClassInfo"://加入班级信息编号(判断是否加入并展示该班级信息)
                classinfo = (Classinfo) o;
                // A null reply is shown the same way as a class the student has not joined.
                if(classinfo==null){
                    layoutRevoke.setVisibility(View.GONE);
                    layoutJoin.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.GONE);
                }else{
                    if (classinfo.getJoinStatus().equals("2")) {
                        //取消申请
                        layoutRevoke.setVisibility(View.VISIBLE);
                        layoutJoin.setVisibility(View.GONE);
                        scrollView.setVisibility(View.GONE);
                    } else if (classinfo.getJoinStatus().equals("1")) {
                        //已经加入班级
                        mApiPresenter.getClassTeacherList(classinfo.getId());
                        mApiPresenter.teamList(classinfo.getId());
                        layoutRevoke.setVisibility(View.GONE);
                        layoutJoin.setVisibility(View.GONE);
                        scrollView.setVisibility(View.VISIBLE);
                    } else {
                        layoutRevoke.setVisibility(View.GONE);
                        layoutJoin.setVisibility(View.VISIBLE);
                        scrollView.setVisibility(View.GONE);
                    }
                }
                break;
            case "appapi/student/classinfo/teacherList":
                scrollView.onRefreshComplete();
                teacherBeanList = (List<TeacherBean>) o;
                // A null list returns only after the refresh has been ended, so the spinner still
                // stops.
                if (teacherBeanList == null) return;
                initView();
                break;
            case "appapi/student/userteam/teamList"://小组信息列表
                teamBeanList = (ArrayList<TeamBean>) o;
                scrollView.onRefreshComplete();
                if (teamBeanList == null) return;
                // Student count is summed over teams, e.g. teams with 3 and 4 students show 7.
                int studentNumTeam = 0;
                for (int i = 0 ;i < teamBeanList.size(); i ++){
                    studentNumTeam = studentNumTeam+ teamBeanList.get(i).getStudentNum();
                }
                studentNum.setText(String.format(getString(R.string.student_num), studentNumTeam + ""));
                // A new adapter is built per reply rather than updating the old one.
                groupInfoAdapter = new GroupInfoAdapter(this, teamBeanList);
                groupListView.setAdapter(groupInfoAdapter);
                groupListView.setSelector(R.color.ct_0);
                break;
            case "appapi/student/classinfo/cancelJoinClass":
                TopToast.makeText(getApplicationContext(), "撤销申请成功");
                // The panels switch locally without refetching join info; the next resume reloads
                // it.
                layoutRevoke.setVisibility(View.GONE);
                layoutJoin.setVisibility(View.VISIBLE);
                scrollView.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // Every error closes the dialog and ends any pull refresh. Validation failures show no
        // message here; other errors show theirs.
        dismissDialog();
        // Refresh is ended even when no pull was in progress.
        scrollView.onRefreshComplete();
        if (isValidationFailure(e)) {
            return;
        }
        TopToast.makeText(getApplicationContext(), e.getMessage());
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_join:
                // Opens the code entry screen; onResume reloads this screen's status on return.
                startActivity(new Intent(this, ClassJoinActivity.class));
                break;
            case R.id.btn_cencel://取消申请
                // Cancels the pending application using the id from the last join-info reply.
                mApiPresenter.cancelJoinClass(classinfo.getId());
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Only the teacher list is reloaded, and its reply ends the refresh; the team list stays
        // as it was.
        mApiPresenter.getClassTeacherList(classinfo.getId());
    }

    @Override
    public void completed(String url) {

    }
}

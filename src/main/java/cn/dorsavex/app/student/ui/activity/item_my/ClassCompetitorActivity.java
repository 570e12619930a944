/*
 * Shows the student's contest against a chosen classmate: both avatars and names, each side's wins
 * out of the total, and a paged log of past rounds. Each onResume starts a chain of requests:
 * class status, then the current target's info if the student has joined a class, then page 1 of
 * the log if a target exists. success() routes each reply by its request path. Pull down reloads
 * page 1 and pull up fetches the next page of 15; the shared page and refresh fields tell
 * success() whether to replace or append. Tapping the add button or the competitor avatar checks
 * the remaining change count before opening the chooser.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PKUserInfoBean;
import cn.dorsavex.app.student.bean.PkLogInfo;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.bean.StudentClsStatus;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.adapter.ClassCompeteAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe: 待比拼捷径
 */

public class ClassCompetitorActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener, ApiContract.View {

    @BindView(R.id.class_header)
    XHeader mHeader;

    @BindView(R.id.cm_listview)
    PullToRefreshListView cmListview;
    @BindView(R.id.portrait_mine)
    XCircleImageView portraitMine;
    @BindView(R.id.name_mine)
    TextView nameMine;
    @BindView(R.id.progress_mine)
    ProgressBar progressMine;
    @BindView(R.id.percent_mine)
    TextView percentMine;
    @BindView(R.id.portrait_competitor)
    XCircleImageView portraitCompetitor;
    @BindView(R.id.name_competitor)
    TextView nameCompetitor;
    @BindView(R.id.progress_competitor)
    ProgressBar progressCompetitor;
    @BindView(R.id.percent_competitor)
    TextView percentCompetitor;
    @BindView(R.id.add_competitor)
    Button add_competitor;
    @BindView(R.id.listview_empty)
    ImageView emptyList;
    /**
     * Log rows shown by the adapter; replaced on a refresh and extended on a pull-up.
     */
    private List<PkLogInfo.ListBean> mList = new ArrayList<>();

    private StudentBaseInfo mStudentBaseInfo;
    private ClassCompeteAdapter adapter;
    private int page = 1;

    @BindView(R.id.preview)
    LinearLayout preview;
    @BindView(R.id.empty_view)//竞争对手
    RelativeLayout emptyView;
    @BindView(R.id.empty_view1)//站位使用
    RelativeLayout empty_view1;
    @BindView(R.id.class_compete_list_header)
    View listHeader;

    /**
     * True when the next log reply should replace the list, false when it should be appended; set
     * just before each request.
     */
    private boolean refresh = true;
    private ApiPresenter mApiPresenter;

    /**
     * Filled by the target-info reply; both pull handlers read its id, so they rely on that reply
     * having arrived.
     */
    PKUserInfoBean pkUserInfo;
    /**
     * Filled by the class-status reply; the change-count reply reads its class and grade ids.
     */
    StudentClsStatus studentClsStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_competitor);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);

        mStudentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        initView();
    }

    private void initView() {
        listHeader.setVisibility(View.GONE);
        mHeader.setRight("查看记录", this);
        cmListview.setOnItemClickListener(this);
        add_competitor.setOnClickListener(this);
        portraitCompetitor.setOnClickListener(this);
        if (mStudentBaseInfo != null) {
            ImageLoader.load(this, mStudentBaseInfo.getAvatar(), R.mipmap.s_portrait_default_whitebg, R.mipmap.s_portrait_default_whitebg, portraitMine);
            nameMine.setText(mStudentBaseInfo.getName());
            if (!StringUtils.isEmpty(mStudentBaseInfo.getAvatar())) {
                // Caches the avatar and name in shared preferences under "headPortrait" and
                // "nickName", skipping empty values so that a stored value is not overwritten with
                // an empty one.
                SPUtil.putAndApply(getApplicationContext(), "headPortrait", mStudentBaseInfo.getAvatar());
            }
            if (!StringUtils.isEmpty(mStudentBaseInfo.getName())) {
                SPUtil.putAndApply(getApplicationContext(), "nickName", mStudentBaseInfo.getName());
            }
        }
    }


    @Override
    protected void onResume() {
        super.onResume();

        // Shows the placeholder again and resets paging, so returning to this screen (for example
        // from the chooser) reloads everything from page 1.
        preview.setVisibility(View.VISIBLE);
        refresh = true;
        page = 1;
        mApiPresenter.classStatus();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        refresh = true;
        page = 1;
        mApiPresenter.pkLogCurrent(pkUserInfo.getId(), page, 15);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        refresh = false;
        // Advances before the request; error() steps it back if this page fails.
        page++;
        mApiPresenter.pkLogCurrent(pkUserInfo.getId(), page, 15);
    }

    @Override
    public void success(String url, Object object) {
        // Ends the pull indicator on every reply, whichever request it answers.
        cmListview.onRefreshComplete();

        switch (url) {
            case "appapi/student/center/pk/getCurrentPkInfo":
                pkUserInfo = (PKUserInfoBean) object;
                // A non-empty competitor name means a target is set; otherwise the empty view is
                // shown and no log is requested.
                if (!StringUtils.isEmpty(pkUserInfo.getPkUserName())) {
                    emptyView.setVisibility(View.GONE);
                    cmListview.setVisibility(View.VISIBLE);

                    ImageLoader.load(this, pkUserInfo.getPkUserAvatar(), R.mipmap.s_portrait_default_whitebg, R.mipmap.s_portrait_default_whitebg, portraitCompetitor);
                    nameCompetitor.setText(pkUserInfo.getPkUserName());
                    // Both bars share the total as their maximum; for example, 10 rounds with 6
                    // wins for the student fills the bar to 60% and shows "6/10".
                    progressMine.setMax(pkUserInfo.getTotalNum());
                    progressMine.setProgress(pkUserInfo.getUserWinNum());
                    percentMine.setText(pkUserInfo.getUserWinNum() + "/" + pkUserInfo.getTotalNum());
                    progressCompetitor.setMax(pkUserInfo.getTotalNum());
                    progressCompetitor.setProgress(pkUserInfo.getPkUserWinNum());
                    percentCompetitor.setText(pkUserInfo.getPkUserWinNum() + "/" + pkUserInfo.getTotalNum());
                    mApiPresenter.pkLogCurrent(pkUserInfo.getId(), page, 15);
                } else {
                    emptyView.setVisibility(View.VISIBLE);
                    cmListview.setVisibility(View.GONE);
                }
                preview.setVisibility(View.GONE);
                break;
            case "appapi/student/center/pk/getPkLogs":
                PkLogInfo pkLogInfo = (PkLogInfo) object;
                listHeader.setVisibility(View.VISIBLE);
                // A refresh takes the reply's list as it is; if that list is empty, the list view
                // is hidden, pull-up is disabled and the method returns before the adapter is
                // built.
                if (refresh) {
                    mList.clear();
                    mList = pkLogInfo.getList();
                    if (mList.isEmpty() || mList.size() == 0) {
                        cmListview.setVisibility(View.GONE);
                        cmListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    } else {
                        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // An empty further page means the end: pull-up is switched off and nothing is
                    // appended.
                    if (pkLogInfo.getList().isEmpty() || pkLogInfo.getList().size() == 0) {
                        cmListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                        return;
                    } else {
                        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
                        mList.addAll(pkLogInfo.getList());
                    }
                }
                initListview();
                break;
            case "appapi/student/center/pk/remainChances": //剩余更换目标次数
                String remainChances = (String) object;
                // The count arrives as text, so only the exact string "0" blocks the change.
                if ("0".equals(remainChances)) { //更换目标次数为0
                    hProgress.showInfoWithStatus("本月无法更换目标");
                    return;
                }
                Bundle bundle = new Bundle();
                // These literal keys match ChooseCompetitorActivity's KEY_CLASS_ID and GRADE_ID;
                // the chooser closes at once when the class id is missing.
                bundle.putString("classId", studentClsStatus.getClassId());
                bundle.putString("gradeId", studentClsStatus.getGradeId());
                if (pkUserInfo != null && pkUserInfo.getUserId() != null) {
                    bundle.putString(ChooseCompetitorActivity.KEY_PKUSER_ID, pkUserInfo.getUserId());
                }
                openActivity(ChooseCompetitorActivity.class, bundle);
                break;
            case "appapi/student/classinfo/getClassStatus":
                studentClsStatus = (StudentClsStatus) object;
                if (studentClsStatus != null) {
                    // Only a class code together with join status "1" counts as joined and
                    // continues to the target request; a null status changes nothing and leaves
                    // the placeholder showing.
                    if (studentClsStatus.getClassCode() != null && "1".equals(studentClsStatus.getJoinStatus())) {//已加入班级（目前仅考虑这种情况）
                        empty_view1.setVisibility(View.GONE);
                        mApiPresenter.pkUserInfo();
                    } else {
                        preview.setVisibility(View.GONE);
                        empty_view1.setVisibility(View.VISIBLE);
                    }
                }
                break;
            default:
                break;
        }
    }

    private void initListview() {
        // Builds a fresh adapter on each load and registers the pull listener here, so pull
        // gestures reach onPullDownToRefresh and onPullUpToRefresh only after the first non-empty
        // log page.
        adapter = new ClassCompeteAdapter(this, mList);
        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
        cmListview.setOnRefreshListener(this);
        adapter.setList(mList);
        listHeader.setVisibility(View.VISIBLE);
        cmListview.setAdapter(adapter);
    }

    @Override
    public void start(String url) {
    }

    @Override
    public void completed(String url) {

    }

    @Override
    public void error(String url, ApiException e) {
        cmListview.onRefreshComplete();
        // Undoes the page step of a failed pull-up; for example, page 3 failing returns the
        // counter to 2, so the next pull asks for 3 again. It runs before the validation check so
        // it is never skipped.
        if ("appapi/student/center/pk/getPkLogs".equals(url) && !refresh && page > 1) {
            page--;
        }
        if (isValidationFailure(e)) return;
        dismissDialog();
        preview.setVisibility(View.GONE);
        switch (url) {
            case "appapi/student/center/pk/getCurrentPkInfo":
                break;
        }
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {

    }

    @Override
    public void onClick(View v) {
        // Both the add button and the competitor avatar ask for the remaining change count first;
        // the chooser opens from that reply in success().
        if (v.getId() == R.id.add_competitor) {
            mApiPresenter.pkNumber();
        } else if (v.getId() == R.id.toolbar_right_txt) {//查看记录
            openActivity(CompetitorHistoryActivity.class, new Bundle());
        } else if (v.getId() == R.id.portrait_competitor) {
            mApiPresenter.pkNumber();
        }
    }


}

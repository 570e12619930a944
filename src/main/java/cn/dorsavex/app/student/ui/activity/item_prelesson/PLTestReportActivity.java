/*
 * Shows a pre-lesson test report for a paper passed in the intent: the student's portrait and
 * name, a time label, a correct-answer ratio and a grid with one cell per question group. onCreate
 * reads the paper and then calls initView, which fills the header and profile from the locally
 * stored student record, builds the question groups, counts correct answers and attaches the grid
 * adapter. Tapping a grid cell opens the analysis screen with the same paper and the tapped
 * position. The presenter callbacks only show and dismiss the loading dialog.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.StudentExperienceInfo;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.PaperBean;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.bean.paper.QuestionsBean;
import cn.dorsavex.app.student.greendao.StudentExpDaoHelper;
import cn.dorsavex.app.student.ui.adapter.PLReprotGridAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class PLTestReportActivity extends BaseActivity implements PreLessContract.View, AdapterView.OnItemClickListener {
    /**
     * Intent extra key that carries the serialized paper; without it the screen shows an info
     * message and stays empty.
     */
    public static final String KEY_BEAN = "bean";
    @BindView(R.id.about_header)
    XHeader aboutHeader;
    @BindView(R.id.plr_gradview)
    GridView plrGradview;
    @BindView(R.id.portrait)
    XCircleImageView portrait;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.report_right)
    TextView reportRight;
    @BindView(R.id.report_time)
    TextView reportTime;
    private PLReprotGridAdapter adapter;
    /**
     * Question groups built from the paper; they are also written back onto the paper, so the
     * analysis screen receives them.
     */
    public List<QuestionGroupBean> questionGroupBeen = new ArrayList<>();
    private PreLessPresenter mPresenter;
    PaperBean plTestBean;

    StudentExperienceInfo studentExperienceInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pltest_report);
        ButterKnife.bind(this);
        mPresenter = new PreLessPresenter(this);
        // initView is skipped when the extra is missing, so plTestBean stays null and the grid
        // keeps no adapter or click listener.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        }
        plTestBean = (PaperBean) getIntent().getSerializableExtra(KEY_BEAN);
        initView();
    }

    private void initView() {
        if (plTestBean != null) {
            aboutHeader.setTitle("预习报告");
            // The profile block is filled only when a stored student record exists; its image and
            // name are also written to shared preferences under "headPortrait" and "nickName".
            studentExperienceInfo = StudentExpDaoHelper.getInstance().findBaseInfo();
            if (studentExperienceInfo != null) {
                ImageLoader.load(PLTestReportActivity.this, studentExperienceInfo.getHeadImg(), R.mipmap.img_load_place,
                        R.mipmap.s_portrait_default_whitebg, portrait);
                name.setText(studentExperienceInfo.getUserName());
                SPUtil.putAndApply(getApplicationContext(), "headPortrait", studentExperienceInfo.getHeadImg());
                SPUtil.putAndApply(getApplicationContext(), "nickName", studentExperienceInfo.getUserName());
            }

            // The time label is filled from getEditorId of the paper, prefixed with "用时 ".
            reportTime.setText("用时 " + plTestBean.getEditorId());
            questionGroupBeen = GroupBeanHtmlHelper.getQuestionGroupBeans(plTestBean, MyApplication.getSpecialQuestionType(), false);
            // The paper is given these groups before the empty check, so it carries them even when
            // there are no questions.
            plTestBean.setPageGroups(questionGroupBeen);
            if (questionGroupBeen.isEmpty()) {
                hProgress.showInfoWithStatus("没有题目");
                return;
            }
            // The total counts groups, not single questions, and only the first question of each
            // group is judged; every group must hold at least one question because get(0) is read.
            int allCount = questionGroupBeen.size();
            int rightCount = 0;
            for (QuestionGroupBean bean : questionGroupBeen) {
                QuestionsBean question = bean.getQuestions().get(0);
                // A question counts as right only when it has a reference answer, has a user
                // answer, and that user answer's result is the string "0"; for example, with 3
                // groups where 2 first questions have result "0", the label reads "正确率 2/3".
                if (question.getAnswer() != null && question.getPaperUserAnswer() != null && "0".equals(question.getPaperUserAnswer().getResult())) {
                    rightCount++;
                }
            }
            reportRight.setText("正确率 " + rightCount + "/" + allCount);

            adapter = new PLReprotGridAdapter(PLTestReportActivity.this, questionGroupBeen);
            plrGradview.setAdapter(adapter);
            plrGradview.setOnItemClickListener(this);
        }

    }

    @Override
    public void start(String method) {
        showProgress(R.string.sys_loading);
        switch (method) {

        }
    }

    @Override
    public void success(String method, Object data) {
        dismissDialog();
        switch (method) {

        }
    }

    @Override
    public void error(String method, ApiException e) {
        if (isValidationFailure(e)) return;
        dismissDialog();
        switch (method) {

        }
    }

    @Override
    public void completed(String method) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The paper and the tapped grid position are passed under the keys "bean" and "positon",
        // which the analysis screen reads back.
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", plTestBean);
        bundle.putInt("positon", position);
        openActivity(PLTestAnalysisActivity.class, bundle);
    }
}

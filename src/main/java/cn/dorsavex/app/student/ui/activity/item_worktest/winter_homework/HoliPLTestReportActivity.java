/*
 * Shows a scored report for a holiday preview test. onCreate reads the activity, category and
 * subject ids from the intent and asks the presenter for the paper detail, and the presenter
 * answers through start, success and error. On a success with the matching tag, the detail is
 * stored and initView sets the title, counts matching answers, sets the ring's percentage and
 * fills the grid. initView reads paperDetailBean, so it runs only from success, after that field
 * is set. Tapping a grid cell sends the test bean, the question list and the tapped position to
 * HoliPLTestAnalysisActivity.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.bean.PreTestBean;
import cn.dorsavex.app.student.ui.adapter.PLReprotGrid2Adapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.CircleProgressView;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HoliPLTestReportActivity extends BaseActivity implements WinterHomeworkContract.View, AdapterView.OnItemClickListener {
    @BindView(R.id.about_header)
    XHeader aboutHeader;
    @BindView(R.id.pr_right)
    TextView prRight;
    @BindView(R.id.pr_all)
    TextView prAll;
    @BindView(R.id.pr_time)
    TextView prTime;
    @BindView(R.id.plr_gradview)
    GridView plrGradview;
    @BindView(R.id.circle)
    CircleProgressView circle;
    @BindView(R.id.testName)
    TextView testName;

    /**
     * Starts empty and is replaced by the paper's question list in initView, after user answers
     * are written into it; onItemClick passes on whatever list it holds at tap time.
     */
    List<CustomQuestionBean> questionLists = new ArrayList<>();
    private PLReprotGrid2Adapter adapter;
    private String activeId;
    private String categoryId;


    private WinterHomeworkPresenter winterHomeworkPresenter;
    public static final String KEY_SUBJECT_ID = "subjectId";
    private String subjectId;
    PaperDetailBean paperDetailBean;

    /**
     * Stays null unless initView runs with a non-null paper detail, and onItemClick puts it into
     * the bundle either way.
     */
    public PreTestBean plTestBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holi_pltest_report);
        // Binding has to follow setContentView so the annotated views can be found in the inflated
        // layout.
        ButterKnife.bind(this);
        winterHomeworkPresenter = new WinterHomeworkPresenter(this);
        // The "param1" and "param2" extras carry the active id and category id that are sent to
        // the paper-detail request.
        activeId = getIntent().getStringExtra("param1");
        categoryId = getIntent().getStringExtra("param2");
        subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        //请求数据获取试卷详情
        winterHomeworkPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
    }

    private void initView() {
        aboutHeader.setTitle("预习测试");
        if (null != paperDetailBean) {
            plTestBean = new PreTestBean();
            //设置预习名字
            if (null != paperDetailBean.getVideoInfo()) {
                String name = StringUtils.getText(paperDetailBean.getVideoInfo().getFileName());
                plTestBean.setPaperName(name);
                testName.setText(Html.fromHtml(plTestBean.getPaperName() + ""));
                testName.setVisibility(View.VISIBLE);
            }
            if (null != paperDetailBean.getPreviewInfo()) {
                int right = 0;
                questionLists = paperDetailBean.getPreviewInfo().getQuestionList();
                int allSize = questionLists.size();

                for (int i = 0; i < allSize; i++) {
                    try {
                        CustomQuestionBean b = questionLists.get(i);
                        // User answers are matched to questions by index i. If the answer list is
                        // shorter, or a link in the chain is null, the exception is caught for
                        // that question only: it is logged, not counted, and the loop moves on.
                        String userAnswer = paperDetailBean.getResPaperUser().getPaperUserAnswers().get(i).getUserAnswer();
                        questionLists.get(i).setUserAnswer(userAnswer);
                        if (null != b.getAnswer() && null != b.getUserAnswer()) {
                            // Exact string equality, so "A" against "a" does not count as right; a
                            // null on either side also counts as wrong.
                            if (b.getAnswer().equals(b.getUserAnswer())) {
                                right++;
                            }
                        }
                    } catch (Exception e) {
                        LogUtils.e("NewLessPreview", e.toString());
                    }
                }

                prRight.setText(right + "");
                prAll.setText(allSize + "");
                // Float division keeps the fraction: 7 right of 10 gives 0.7 and progress 70. With
                // no questions, 0/0 is NaN and the int cast turns it into 0.
                float a = (float) right / allSize;
                int proress = (int) (a * 100);
                circle.setProgress(proress);

                // The adapter is built after the loop so the cells see the user answers set above.
                adapter = new PLReprotGrid2Adapter(this, questionLists);
                plrGradview.setAdapter(adapter);
                plrGradview.setOnItemClickListener(this);
            }
        }
    }


    @Override
    public void start(String tag) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String tag, Object object) {
        dismissDialog();
        switch (tag) {
            // Only this tag is acted on; any other success just dismisses the dialog.
            case "api/student/activeHoliday/{activeId}/{categoryId}":
                try {
                    paperDetailBean = (PaperDetailBean) object;
                    // A failed cast or any exception thrown inside initView is caught and logged
                    // here, leaving whatever views were already set.
                    initView();

                } catch (Exception e) {
                    LogUtils.e("NewLess", e.toString());
                }
                break;
        }
    }

    @Override
    public void error(String tag, ApiException e) {
        // On a validation failure this returns before dismissDialog, so the dialog is not
        // dismissed here.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
    }

    @Override
    public void completed(String tag) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", plTestBean);
        // The Bundle needs a Serializable, so the list is cast.
        bundle.putSerializable(HoliPLTestAnalysisActivity.KEY_QUESTIONS, (Serializable) questionLists);
        bundle.putInt("positon", position);
        openActivity(HoliPLTestAnalysisActivity.class, bundle);
    }
}

/*
 * Loads one holiday homework question from the server and shows it as HTML in a web view, with a
 * submit button for the last question. Once the lazy view exists, initView reads the bean, the id
 * and the last-question flag from the arguments and asks HolidayPresenter for the question. The
 * presenter answers through start, success or error, and completed, each keyed by the API path.
 * The host registers a SubmitCallBack, which the submit button calls.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XWebView;

public class QuestionViewFragment extends BaseLazyFragment implements HolidayContract.View {
    public static final String KEY_ID = "id";
    public static final String KEY_BEAN = "bean";
    public static final String KEY_IS_LAST = "isLast";
    static final String encoding = "utf-8";
    static final String mimeType = "text/html";
    @BindView(R.id.ad_title)
    TextView adTitle;
    String status;
    HolidayListBean holiTopicDetial;
    SubmitCallBack submitCallBack;
    @BindView(R.id.correctSubmit)
    Button plTestSubmit;
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    private HolidayPresenter mPresenter;
    private boolean isLastOne;
    private String id;//测试题目id,在上个页面传输过--下个页面接受
    /**
     * Base for the generated HTML, so that relative paths in it resolve to files under the app's
     * assets folder.
     */
    String baseUrl = "file:///android_asset/";

    private QuestionGroupBean questionGroupBean;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_winter_answer_detail);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    public void setCallBack(SubmitCallBack callBack) {
        this.submitCallBack = callBack;
    }

    private void initView() {
        mPresenter = new HolidayPresenter(this);
        Bundle bundle = getArguments();
        // The literal matches KEY_BEAN. Without a bean no request is made and only an error is
        // shown.
        if (bundle.containsKey("bean")) {
            holiTopicDetial = bundle.getParcelable("bean");
            status = holiTopicDetial.getStatus();
            // Defaults to false, so the submit button stays hidden unless the host marks this
            // question as the last one.
            isLastOne = bundle.getBoolean(KEY_IS_LAST, false);//是否为最后一个
            //根据activeId、materialId、categoryId、questionId
            id = bundle.getString(KEY_ID);
            // The answer arrives in success under the getQustionInfo path, or in error.
            mPresenter.getQustionInfo(holiTopicDetial.getHolidayId(),holiTopicDetial.getMaterialId(),holiTopicDetial.getCategoryId(), id);
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
    }

    @OnClick(R.id.correctSubmit)
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.correctSubmit:
                // Without a registered callback the tap does nothing.
                if (null != submitCallBack) {
                    submitCallBack.submitCorrectPaper();
                }
                break;
        }
    }

    @Override
    public void start(String apiPath) {
        showProgress();
    }

    @Override
    public void success(String apiPath, Object object) {
        dismissDialog();
        switch (apiPath) {
            // The case string must equal the path the presenter reports for getQustionInfo,
            // placeholders included; any other path is ignored.
            case "holidaypaper/getQustionInfo/{activeId}/{materialId}/{categoryId}/{questionId}":
                questionGroupBean = (QuestionGroupBean) object;
                // A null result shows a notice and leaves the web view empty.
                if(null == questionGroupBean){
                    hProgress.showInfoWithStatus("没有找到测试题目");
                    return;
                }
                GroupBeanHtmlHelper helper = new GroupBeanHtmlHelper(questionGroupBean, false);
                String html = helper.getHtml();
                plTestTitle.loadDataWithBaseURL(baseUrl, html, mimeType, encoding, null);
                // For status "6" the button keeps the visibility set in the layout; for any other
                // status it shows only on the last question.
                if (!"6".equals(status)) {
                    plTestSubmit.setVisibility(isLastOne ? View.VISIBLE : View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void completed(String apiPath) {
        dismissDialog();
    }

    @Override
    public void error(String apiPath, ApiException e) {
        dismissDialog();
        // When isValidationFailure returns true, nothing more is shown here.
        if (isValidationFailure(e)) {
            return;
        }
        // Appending an empty string shows "null" instead of passing null when the exception has no
        // message.
        hProgress.showErrorWithStatus(e.getMessage() + "");
    }

    /**
     * Called on each tap of the submit button when the host has registered it through setCallBack.
     */
    public interface SubmitCallBack {
        void submitCorrectPaper();
    }

}

/*
 * Shows the analysis of one question group, read-only, on a lazily created page. The group bean
 * and position come from the arguments, GroupBeanHtmlHelper builds the HTML with false, where the
 * answering fragment passes true, and the page loads with the asset folder as base URL. No
 * JavaScript interface is registered, so the page cannot report choices back.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.paper.GroupBeanHtmlHelper;
import cn.dorsavex.app.student.bean.paper.QuestionGroupBean;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.hlview.widget.XWebView;

public class PrLTestAnalysisFragment extends BaseLazyFragment {
    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;

    /**
     * Base URL for loadDataWithBaseURL, so relative references in the HTML resolve under the app's
     * assets.
     */
    String baseUrl = "file:///android_asset/";
    static final String mimeType = "text/html";
    static final String encoding = "utf-8";

    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "position";
    private QuestionGroupBean bean;
    private int position;
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_pl_test_analysis);
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        Bundle arguments = getArguments();
        // Without the bean key only an error is shown, and the helper then receives the bean field
        // as it stands.
        if (arguments.containsKey(KEY_BEAN)) {
            bean = (QuestionGroupBean) arguments.getSerializable(KEY_BEAN);
            position = arguments.getInt(KEY_POSITION, 0);
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
        }
        String htmlString = new GroupBeanHtmlHelper(bean, false).getHtml();
        plTestTitle.loadDataWithBaseURL(baseUrl, htmlString, mimeType, encoding, null);
    }
}

/*
 * Shows the worked solution of one custom question, read-only, in a WebView. The question arrives
 * in the arguments as a serialized CustomQuestionBean together with its position, and HtmlFormat
 * turns it into the page. If the arguments lack the question, an error is shown and the host
 * activity is finished.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CustomQuestionBean;
import cn.dorsavex.app.student.ui.activity.custom.HtmlFormat;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * 试做解析Fragment
 */
public class PrLBaseAnalysisFragment extends BaseFragment {
  /**
   * Spelled "postion", the same string as the holiday question fragment's key.
   */
  public static final String KEY_POSITION = "postion";
  public static final String KEY_TEST = "testBean";
  @BindView(R.id.pl_test_title)
  XWebView plTestTitle;

  private CustomQuestionBean bean;
  private int position=0;
  private String title ;//这题的标题
  private String answer = ""; //这题的答案

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    Bundle arguments = getArguments();
    if (arguments.containsKey(KEY_TEST)) {
      bean = (CustomQuestionBean) arguments.getSerializable(KEY_TEST);
      position = arguments.getInt(KEY_POSITION,0);
    } else {
      hProgress.showErrorWithStatus("数据传递异常");
      // Finishing the activity ends the whole screen, not only this fragment.
      getActivity().finish();
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_pl_test_analysis, container, false);
    ButterKnife.bind(this, view);
    initView();
    return view;
  }

  //============================================webview实现====================================================================

  private void initView() {
    // With no bean the WebView stays empty.
    if (bean==null)return;
    String html = HtmlFormat.getQuestionHtmlByBeanDeng(bean, position, true);
    // Loads with a null base URL, unlike the other fragments here that use the asset folder, after
    // getNewContent has processed the built HTML.
    plTestTitle.loadDataWithBaseURL(null, HtmlFormat.getNewContent(html), mimeType, encoding, null);
  }

  static final String mimeType = "text/html";
  static final String encoding = "utf-8";

}

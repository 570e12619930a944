/*
 * Shows a student's wrong-question list for one subject in a web view and lets the student narrow
 * it by textbook and knowledge unit. onCreate reads the subject id and title from the intent, sets
 * up the web view and asks the presenter for the student's materials. success then dispatches on
 * the request path. The materials reply picks the materialId and pressId for subjectId and loads
 * the list page. The header button then requests textbooks, that reply requests a knowledge tree,
 * and the tree reply fills and shows a wheel picker whose choice reloads the page. A delete event
 * from the detail screen reloads the current page, and page scripts call back through the object
 * exposed as "bc".
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.SubjectEnum;
import cn.dorsavex.app.student.bean.ChangeMaterialBean;
import cn.dorsavex.app.student.bean.KnowledgeTree;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.view.wheel.NewChooseAddressWheel;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XWebView;

import com.just.library.AgentWeb;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class ErrorBookWebActivity extends BaseActivity implements ApiContract.View, PullToRefreshBase.OnRefreshListener2 {

    /**
     * Intent extra key for the subject name, which is placed before the fixed suffix in the header
     * title.
     */
    public static final String TIT = "TIT";
    public static final String SUBJECTID = "subjectId";
    @BindView(R.id.hw_header)
    XHeader header;
    @BindView(R.id.activityChangeMaterialctivity)
    RelativeLayout activityChangeMaterialctivity;
    @BindView(R.id.scrollView)
    PullToRefreshScrollView scrollView;
    String url = "";
    NewChooseAddressWheel chooseAddressWheel;
    List<ChangeMaterialBean> listChange;
    List<ChangeMaterialBean> list_school_andpress;
    List<KnowledgeTree> knowledgeTreeList;
    private ApiPresenter mPresenter;
    String subjectId;
    String materialId = "";
    String pressId;
    /**
     * True only when subjectId is "07". It makes the knowledge-tree reply build the three-column
     * wheel instead of the two-column one.
     */
    boolean isb = false;
    /**
     * Index into list_school_andpress of the textbook shown first on the wheel. It is -1 until the
     * first textbook reply, and the wheel's scroll callback updates it.
     */
    public int tab1 = -1;
    private XWebView webView;
    public static AgentWeb agentWeb;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book_web);
        ButterKnife.bind(this);
        subjectId = getIntent().getStringExtra(SUBJECTID);
        header.setTitle(getIntent().getStringExtra(TIT) + "错题本");
        // If the SUBJECTID extra is absent, subjectId is null and this throws, so callers must
        // always pass it.
        isb = subjectId.equals("07");
        initView();
        scrollView.setOnRefreshListener(this);
        // Only the end mode is set, so of the two refresh callbacks the pull-up one is the one
        // this gesture is meant to reach.
        scrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The presenter reports each request back through start, success and error, keyed by
        // request path.
        mPresenter = new ApiPresenter(this);
        mPresenter.getMaterialList();//获取当前所有科目


        LogUtils.e("H5ReportFirstLevelActivity", this.url);


    }

    private void initView() {
        webView = (XWebView) findViewById(R.id.custom_webview);

        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // The cache mode is chosen once, when the screen is created. Online, the cache is skipped
        // so the list is always fetched fresh; offline, the default mode lets cached copies be
        // used.
        if (NetUtils.isNetworkConnected(this))
            webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
        else
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);

        // Page scripts reach JsInterface as the global "bc". This needs the JavaScript setting
        // enabled above.
        webView.addJavascriptInterface(new JsInterface(this), "bc");
    }


    /**
     * Keeps every link inside this web view and swaps in a bundled error page when a load fails.
     */
    public class WebViewClient extends android.webkit.WebViewClient {

        /**
         * 返回false，意味着请求过程里，不管有多少次的跳转请求（即新的请求地址），
         * 均交给webView自己处理，这也是此方法的默认处理
         * 返回true，说明你自己想根据url，做新的跳转
         */
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // The view passed in is the web view this client was set on, so loading here and
            // returning true keeps navigation in the same view.
            webView.loadUrl(url);
            return true;
        }

        @Override
        public void onLoadResource(WebView view, String url) {
            super.onLoadResource(view, url);
            Log.e("okhttp-", "onLoadResource url = " + url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        /**
         * The failing URL is not stored, so after an error the web view shows the local 404 asset
         * instead of the list.
         */
        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            view.loadUrl("file:///android_asset/404.html");
        }

    }

    /**
     * Acts only on the KEY_DEL tag that the detail screen posts after a successful delete.
     * Reloading the current URL keeps the chosen textbook and unit filter while the deleted
     * question drops out.
     */
    @Subscriber
    public void onEventMainThread(EventCustom eventCustom) {
        if (eventCustom.getTag().equals(ErrorBookWebDetailActivity.KEY_DEL)) {
            webView.reload();
        }
    }


    /**
     * Every request shows progress. success and error dismiss it; completed does nothing.
     */
    @Override
    public void start(String innerCode) {
        showProgress();
    }

    @Override
    public void completed(String innerCode) {

    }

    @Override
    public void success(String innerCode, Object data) {
        dismissDialog();
        switch (innerCode) {
            case "appapi/student/classinfo/selectStudentMaterialListWithSchool":
                //获取学生下所有教材成功
                listChange = (List<ChangeMaterialBean>) data;
                // The first entry with a matching subjectId wins. With no match, materialId keeps
                // its earlier value ("" at first), pressId stays null, and the page still loads.
                for (int j = 0; j < listChange.size(); j++) {
                    if (listChange.get(j).getSubjectId().equals(subjectId)) {
                        materialId = listChange.get(j).getMaterialId();
                        pressId = listChange.get(j).getPressId();
                        break;
                    }
                }
                // unitId is left empty, so the first load is unfiltered. For example, subjectId
                // "s1" and materialId "m1" give
                // ...?uuid=<uuid>&subjectId=s1&materialId=m1&unitId=.
                String url = API.H5_WRONG_PROBLEM_LIST + "?uuid=" + MyApplication.getUUID() + "&subjectId=" + subjectId + "&materialId=" + materialId + "&unitId=";
                LogUtils.e(">>>>>>>>>>url", url);
                if (!StringUtils.isEmpty(url)) {
                    webView.loadUrl(url);
                }

                // The button is added only here because it needs pressId from this reply. Each tap
                // restarts the textbook, then knowledge tree, then wheel chain.
                header.setRight("切换目录", new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //从新获取当前学生的所有科目教材
                        mPresenter.selectSubjectMaterialListByLengthSchoolAndPress(subjectId, pressId);
                    }
                });
                header.setRightTextColor(ContextCompat.getColor(getApplicationContext(), R.color.c2DA3FF));


                break;
            case "appapi/user/selectSubjectMaterialListByLengthSchoolAndPress":
                //获取点击科目下所有教材
                list_school_andpress = (List<ChangeMaterialBean>) data;
                // tab1 is only searched for on the first open. Later opens keep the index last
                // chosen on the wheel. With no break, the last matching index wins; when the
                // current material is not in the list, the first one is taken.
                if (tab1 == -1) {
                    tab1 = 0;
                    for (int j = 0; j < list_school_andpress.size(); j++) {
                        if (list_school_andpress.get(j).getMaterialId().equals(materialId)) {
                            tab1 = j;
                        }
                    }
                }

                // An empty textbook list gets a toast and no tree request. The tab1 search above
                // then leaves tab1 at 0.
                if (!StringUtils.isEmpty(list_school_andpress)) {
                    //修改教材的开始
                    for (int j = 0; j < list_school_andpress.size(); j++) {
                        // SubjectEnum.getByValue must find every entry's subject. The subject name
                        // is removed from each textbook name for shorter wheel labels: "Math Grade
                        // 7" with subject "Math" becomes " Grade 7".
                        String firstName = SubjectEnum.getByValue(list_school_andpress.get(j).getSubjectId()).getName();
                        //修改教材名字
                        if (list_school_andpress.get(j).getMaterialName().contains(firstName)) {
                            String materLiveName = list_school_andpress.get(j).getMaterialName().replace(firstName, "");
                            list_school_andpress.get(j).setMaterialName(materLiveName);
                        }
                    }
                    //修改教材的结束
                    mPresenter.knowledgeTree(subjectId, "WRONGBOOK_TEACHER_WEB", list_school_andpress.get(tab1).getMaterialId());

                } else {
                    TopToast.showTopShortToast(this, "没有教材");
                }
                break;
            case "appapi/common/resKnowledge/student/knowledgetree":
                //获取知识树
                knowledgeTreeList = (List<KnowledgeTree>) data;
                // Both helpers insert an "all" entry with an empty knowledge id at index 0 of the
                // new tree list. Wheel index 0 therefore means no unit filter.
                if (isb) {
                    threeWheel();
                } else {
                    twoWheel();
                }
                // Scrolling the textbook column stores the new index and requests that textbook's
                // tree. The reply returns to this case, which rebuilds the wheel from the new tree
                // and shows it again.
                chooseAddressWheel.setScrollingfinished(new NewChooseAddressWheel.ScrollingFinished() {
                    @Override
                    public void ScrollingFinished(int tab1) {
                        ErrorBookWebActivity.this.tab1 = tab1;
                        mPresenter.knowledgeTree(subjectId, "WRONGBOOK_TEACHER_WEB", list_school_andpress.get(tab1).getMaterialId());
                    }
                });
                // The wheel opens on textbook tab1 and index 0 of the lower columns, which is the
                // inserted "all" entry.
                chooseAddressWheel.setProvince(list_school_andpress, knowledgeTreeList, tab1, 0, 0);
                chooseAddressWheel.show(activityChangeMaterialctivity);
                break;
        }
    }

    @Override
    public void error(String innerCode, ApiException e) {
        showToast(e.getMessage());
        dismissDialog();
    }

    private void threeWheel() {
        // The wheel is created once and reused on later tree replies. Only the Determine listener
        // is replaced each time.
        if (chooseAddressWheel == null) {
            chooseAddressWheel = new NewChooseAddressWheel(ErrorBookWebActivity.this, true);
        }
        KnowledgeTree knowledgeTree = new KnowledgeTree();
        knowledgeTree.setName("全部");
        knowledgeTree.setKnowledgeId("");
        List<KnowledgeTree> childrensList = new ArrayList<>();
        childrensList.add(knowledgeTree);
        // The "all" node is given itself as its only child so the third column has one entry.
        // Choosing (t, 0, 0) then yields an empty id and "&unitId=".
        knowledgeTree.setChildrens(childrensList);
        knowledgeTreeList.add(0, knowledgeTree);

        chooseAddressWheel.setDetermine(new NewChooseAddressWheel.Determine() {
            @Override
            public void onAddressChange(int tab1, int tab2, int tab3) {
                String id = "";
                if (!StringUtils.isEmpty(knowledgeTreeList)) {
                    // tab2 picks the chapter and tab3 its child; the child's knowledge id becomes
                    // the unit filter.
                    id = knowledgeTreeList.get(tab2).getChildrens().get(tab3).getKnowledgeId();
                }
                //传统加载URl
                String url = API.H5_WRONG_PROBLEM_LIST + "?uuid=" + MyApplication.getUUID() + "&subjectId=" + subjectId + "&materialId=" + list_school_andpress.get(tab1).getMaterialId() + "&unitId=" + id;
                webView.loadUrl(url);
            }

        });
    }

    private void twoWheel() {
        if (chooseAddressWheel == null) {
            chooseAddressWheel = new NewChooseAddressWheel(ErrorBookWebActivity.this, false);
        }
        KnowledgeTree knowledgeTree = new KnowledgeTree();
        knowledgeTree.setName("全部");
        knowledgeTree.setLevelName("章");
        knowledgeTree.setKnowledgeId("");
        // No children are needed here because the two-column wheel reads only the chapter level.
        // The chapter's own knowledge id becomes unitId.
        knowledgeTreeList.add(0, knowledgeTree);
        chooseAddressWheel.setDetermine(new NewChooseAddressWheel.Determine() {
            @Override
            public void onAddressChange(int tab1, int tab2, int tab3) {
                String id = "";
                if (!StringUtils.isEmpty(knowledgeTreeList)) {
                    id = knowledgeTreeList.get(tab2).getKnowledgeId();
                }

                //传统加载URl
                String url = API.H5_WRONG_PROBLEM_LIST + "?uuid=" + MyApplication.getUUID() + "&subjectId=" + subjectId + "&materialId=" + list_school_andpress.get(tab1).getMaterialId() + "&unitId=" + id;
                webView.loadUrl(url);
            }

        });
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The refresh indicator closes at once and the page's own onPullDown() script handles the
        // load. That function must exist in the loaded page.
        scrollView.onRefreshComplete();
        webView.loadUrl("javascript:onPullDown()");
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        scrollView.onRefreshComplete();
        // The same applies to pull-up, which calls the page's onPullUp() script.
        webView.loadUrl("javascript:onPullUp()");
    }

    public class JsInterface {
        private Context context;

        public JsInterface(Context context) {
            this.context = context;
        }

        @JavascriptInterface
        public void ret(String retCode, String retMsg) {
            LogUtils.d("okhttp----", "retCode=" + retCode + "， retMsg=" + retMsg);
            // The page's return code and message are wrapped as an ApiException so the inherited
            // isValidationFailure can inspect them like a network error.
            ApiException exception = new ApiException(retCode, retMsg);
            isValidationFailure(exception);
        }

        /**
         * Both spellings return the same value, so pages that use either name work.
         */
        @JavascriptInterface
        public String getSpecialQuestionTypes() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }

        @JavascriptInterface
        public String getSpecialQuestionType() {
            LogUtils.d("okhttp----", "getSpecialQuestionType");
            return MyApplication.getSpecialQuestionType();
        }

        @JavascriptInterface
        public void checkDetailProblem(String materialId, String questionId, String groupCode) {
            // Both ids are required, or nothing opens. groupCode may be empty and is passed on as
            // it is.
            if (StringUtils.isEmpty(materialId) || StringUtils.isEmpty(questionId))
                return;

            Bundle bundle = new Bundle();
            bundle.putString("title", "详情");
            bundle.putString("questionId", questionId);
            bundle.putString("groupCode", groupCode);
            // The "title" and "url" keys are the two extras the detail screen requires. It reads
            // questionId and groupCode back when deleting.
            bundle.putString("url", API.H5_WRONG_PROBLEM_DETAIL + "?uuid=" + MyApplication.getUUID() + "&materialId=" + materialId + "&questionId=" + questionId + "&groupCode=" + groupCode);
            openActivity(ErrorBookWebDetailActivity.class, bundle);
            LogUtils.e("okhttp----", "detailUrl = " + bundle.getString("url"));
        }
    }
}

/*
 * Shows an H5 page for one holiday, subject and subType, and opens TTYDDetailActivity for the list
 * item the page links to. onCreateView reads the three arguments and asks HolidayHomeworkPresenter
 * for the holiday list. It loads the page with MyWebViewClient only when subType matches
 * SubTypeEnum.HOLI_TTYD. The list arrives later through success into mHolidayListBeanList, which
 * shouldOverrideUrlLoading reads to turn a link's data_index into an item; a link clicked before
 * then triggers another request instead.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.NetUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XWebView;

import java.util.ArrayList;
import java.util.List;

public class HolidayTTYDFragment extends BaseFragment implements HolidayHomeworkContract.View {

    private String mHolidayId = "";
    private String mSubType = "";
    private String mSubjectId = "";
    private HolidayHomeworkPresenter mHolidayHomeworkPresenter;
    /**
     * Starts empty and is replaced as a whole by the presenter's result in success.
     */
    private List<HolidayListBean> mHolidayListBeanList = new ArrayList<>();
    @BindView(R.id.ll_webview)
    LinearLayout mLlWebview;
    private XWebView mXWebView;
    @BindView(R.id.sv_empty)
    XStateView mSvEmpty;
    String url = "";

    public HolidayTTYDFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_holiday_ttyd, container, false);
        ButterKnife.bind(this, view);
        mHolidayHomeworkPresenter = new HolidayHomeworkPresenter(this);

        // Without arguments, no request is made and only the empty state is shown.
        if (getArguments() != null) {
            mSubType = getArguments().getString("subType");
            mSubjectId = getArguments().getString("subjectId");
            mHolidayId = getArguments().getString("holidayId");
            // The list is requested for every subType, but the page loads only for HOLI_TTYD.
            mHolidayHomeworkPresenter.getHolidayList(mHolidayId, mSubjectId, mSubType);
            if (SubTypeEnum.HOLI_TTYD.getValue().equals(mSubType)) {
                // The page gets the same holiday, subType and subject as the list request, plus
                // the app's uuid.
                String url = API.H5_HOLIDAY_DAYDAYREADING + "?holidayId=" + mHolidayId + "&subType=" + mSubType + "&subjectId=" + mSubjectId + "&uuid=" + MyApplication.getUUID();
                LogUtils.d("rentong", url);
                mXWebView = (XWebView) view.findViewById(R.id.custom_webview);
                if(NetUtils.isNetworkConnected(getContext())){
                    mXWebView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);
                }else{
                    mXWebView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
                }
                // The client is set before loadUrl so every link the page opens is routed through
                // shouldOverrideUrlLoading.
                mXWebView.setWebViewClient(new MyWebViewClient());
                mXWebView.loadUrl(url);
            }
        } else {
            mSvEmpty.showEmptyView("暂未开放该学科假期作业", R.mipmap.holiday_emptyview_02);
            mSvEmpty.setVisibility(View.VISIBLE);
        }


        return view;
    }
    public class MyWebViewClient extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            String index = getUrlParValue(url, "index");
            // Both parameters must be present and numeric. Otherwise getUrlParValue returns the
            // whole url and the link is ignored.
            int data_index;
            int pageIndex;
            try {
                data_index = Integer.valueOf(getUrlParValue(url, "data_index"));
                pageIndex = Integer.valueOf(index);
            } catch (NumberFormatException e) {
                return true;
            }
            if (mHolidayListBeanList != null && !mHolidayListBeanList.isEmpty()) {
                // data_index picks the list item and index is passed on as param2. For example,
                // ...?data_index=2&index=5 opens item 2 with page 5.
                HolidayListBean holidayListBean = mHolidayListBeanList.get(data_index);

                Bundle bundle = new Bundle();
                bundle.putParcelable("param1", holidayListBean);
                bundle.putInt("param2", pageIndex);
                openActivity(TTYDDetailActivity.class, bundle);
            } else {
                // The click is not replayed once the list arrives; the user must follow the link
                // again.
                mHolidayHomeworkPresenter.getHolidayList(mHolidayId, mSubjectId, mSubType);
            }

            // Returning true stops the web view from navigating to the link, in every branch.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description,
                                    String failingUrl) {
            Log.e("webview", "errorCode:" + errorCode);
            // Any load error replaces the page with the bundled 404.html asset.
            view.loadUrl("file:///android_asset/404.html");
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
        }
    }

    @Override
    public void success(String tag, Object result) {
        dismissDialog();
        switch (tag) {
            // Only this route's result is stored; other tags just close the dialog.
            case "holiday/index/{holidayId}/{subjectId}/{subType}":
                mHolidayListBeanList = (List<HolidayListBean>) result;

                break;
            default:
                break;
        }
    }

    @Override
    public void start(String tag) {

    }

    @Override
    public void completed(String tag) {
        // Completion and error both only close the loading dialog, so an error leaves the previous
        // list in place.
        dismissDialog();
    }

    @Override
    public void error(String tag, ApiException e) {
        dismissDialog();
    }

    /**
     * 从url中截取参数值，key必须存在
     */
    public static String getUrlParValue(String url, String key) {
        // Splits the query on '&' and returns the first part that starts with key, with "key="
        // removed. In ...?data_index=2&index=5, key "index" skips "data_index=2" and returns "5".
        // If there is no query, no '&' or no matching part, the url comes back unchanged.
        if (StringUtils.isNotEmpty(url)) {
            int cIndex = url.indexOf("?");
            if (cIndex != -1) {
                String pStr = url.substring(cIndex + 1, url.length());

                if (pStr.contains("&")) {
                    String[] pArray = pStr.split("&");
                    for (int i = 0; i < pArray.length; i++) {
                        if (pArray[i].startsWith(key)) {
                            return pArray[i].replace(key + "=", "");
                        }
                    }
                }
            }
        }
        return url;
    }
}

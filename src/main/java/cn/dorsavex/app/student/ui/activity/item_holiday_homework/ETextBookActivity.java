/*
 * Shows an electronic textbook for one child item of a holiday assignment by loading the
 * resource's preview page into an AgentWeb view, and remembers a position for each resource.
 * onCreate takes the child from the parceled parent at the given index and asks CommonPresenter
 * for its resource. success builds the web view inside docView once the resource has an id; after
 * that, taps detected in onTouch hide or show the header. A header "more" icon, added only when
 * the parent has several children, opens a popup that links to sibling children of two subtypes.
 * curPos is read from the "etBook" preferences file, keyed by resource id, when the resource
 * loads, and written back in onPause.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.net.HostConfig;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.view.AgentView;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil2;

import com.just.library.AgentWeb;

public class ETextBookActivity extends BaseActivity implements AgentView.UrlClickInterface, View.OnClickListener, View.OnTouchListener, CommonContract.View {
    @BindView(R.id.docVebView)
    LinearLayout docView;
    HolidayListBean holidayListBean;
    HolidayListBean holidayListBeanAll;

    @BindView(R.id.custom_webview_header)
    XHeader header;
    private CommonPresenter commonPresenter;
    AgentWeb agentWeb;
    PopupWindow popupWindow;

    /**
     * Touch-down coordinates and time, compared with the touch-up values in onTouch to recognise a
     * tap.
     */
    float x1, x2, y1, y2;
    long start, end;
    boolean isFullScreen = false;

    HolidayResBean holidayResBean;
    int curPos = 0;
    /**
     * Preferences file that stores the saved position for each resource id.
     */
    final String FILE_NAME = "etBook";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_etextbook);
        ButterKnife.bind(this);
        commonPresenter = new CommonPresenter(this);

        Intent mIntent = getIntent();
        if (mIntent.hasExtra("param1")) {
            holidayListBeanAll = mIntent.getParcelableExtra("param1");
            // param2 defaults to 0, the first child.
            int pos = mIntent.getIntExtra("param2", 0);
            holidayListBean = holidayListBeanAll.getChildList().get(pos);
            // The "more" icon is added only when there are sibling children to switch to.
            if (holidayListBeanAll.getChildList().size() > 1) {
                header.setRight(R.mipmap.more, this);
            }
            initViews();
            // The result comes back through success or error under the request's tag.
            commonPresenter.selectResourse(holidayListBean.getSubjectId(), holidayListBean.getCategoryId(), holidayListBean.getMaterialId());
        } else {
            finish();
        }

    }

    private void initViews() {
        header.setTitle(holidayListBeanAll.getTitle() + "");
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Nothing is saved until a resource with an id has loaded, because the id is the
        // preference key.
        if (holidayResBean == null || holidayResBean.getId() == null)
            return;
        SPUtil2.putAndApply(this, holidayResBean.getId(), curPos, FILE_NAME);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                x1 = event.getX();
                y1 = event.getY();
                start = System.currentTimeMillis();
                break;
            case MotionEvent.ACTION_UP:
                x2 = event.getX();
                y2 = event.getY();
                float x = x2 - x1;
                float y = y2 - y1;
                end = System.currentTimeMillis();
                // A tap is movement under 2 px in x plus y and under one second. For example, down
                // at (100, 200) and up at (101, 200.5) after 300 ms gives 1 + 0.5 = 1.5, so full
                // screen toggles; a drag or a long press does not.
                if (Math.abs(x) + Math.abs(y) < 2 && end - start < 1000) {
                    isFullScreen = !isFullScreen;
                    header.setVisibility(isFullScreen ? View.GONE : View.VISIBLE);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event to the web view, so scrolling and link taps keep
        // working.
        return false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.toolbar_right_img:
                showPopupWindow(v);
                break;
        }
    }

    /**
     * The extras match what onCreate reads: the whole parent as param1 and the child's index as
     * param2.
     */
    public static void openActivity(Activity activity, HolidayListBean holidayListBeanAll, int childPosition) {
        Intent intent = new Intent(activity, ETextBookActivity.class);
        intent.putExtra("param1", holidayListBeanAll);
        intent.putExtra("param2", childPosition);
        activity.startActivity(intent);

    }

    private void showPopupWindow(View v) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        @SuppressLint("InflateParams") View contentView = inflater.inflate(R.layout.view_pop_etextbook, null);

        LinearLayout cl_item_join = contentView.findViewById(R.id.cl_item_join);
        LinearLayout cl_item_create = contentView.findViewById(R.id.cl_item_create);
        TextView cl_item_line = contentView.findViewById(R.id.cl_item_line);

        int n = 0;
        // Shows the first popup item if any child has subtype HOLI_YXSP, and the second if any
        // child has subtype HOLI_YXCS.
        for (HolidayListBean bean : holidayListBeanAll.getChildList()) {
            if (SubTypeEnum.HOLI_YXSP.getValue().equals(bean.getSubType())) {
                cl_item_join.setVisibility(View.VISIBLE);
            } else if (SubTypeEnum.HOLI_YXCS.getValue().equals(bean.getSubType())) {
                cl_item_create.setVisibility(View.VISIBLE);
            }
            n++;
            // The divider appears once the loop reaches a second child, whatever the subtypes;
            // with a single child it stays hidden.
            if (n == 2) {
                //横线
                cl_item_line.setVisibility(View.VISIBLE);
            }
        }

        cl_item_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                // n ends as the index of the first HOLI_YXSP child, which is passed together with
                // the same parent to the preview activity.
                int n = 0;
                for (HolidayListBean bean : holidayListBeanAll.getChildList()) {
                    if (SubTypeEnum.HOLI_YXSP.getValue().equals(bean.getSubType())) {
                        HolidayNewLessonPreviewActivity.openActivity(ETextBookActivity.this, holidayListBeanAll, n);
                        break;
                    }
                    n++;
                }
            }
        });
        cl_item_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null && popupWindow.isShowing()) {
                    popupWindow.dismiss();
                }
                for (HolidayListBean bean : holidayListBeanAll.getChildList()) {
                    if (SubTypeEnum.HOLI_YXCS.getValue().equals(bean.getSubType())) {
                        Bundle bundle = new Bundle();
                        // Copies the parent's title onto the child before parceling it; this also
                        // changes the bean held in the parent's list.
                        bean.setTitle(holidayListBeanAll.getTitle());
                        bundle.putParcelable("param1", bean);
                        // Uses the base class's openActivity(Class, Bundle), not the static
                        // openActivity of this class.
                        openActivity(HolidayDoPaperActivity.class, bundle);
                        break;
                    }
                }
            }
        });
        // The 300 x 300 size is replaced just below by WRAP_CONTENT; only the content view and
        // focusability from this constructor remain.
        popupWindow = new PopupWindow(contentView, 300, 300, true);

        popupWindow.setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // A background drawable together with setOutsideTouchable lets a touch outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        // Anchors the popup just below the clicked right header icon.
        popupWindow.showAsDropDown(v);
    }


    @Override
    public void start(String tag) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String tag, Object result) {
        dismissDialog();
        switch (tag) {
            // The tag is the request path used by selectResourse.
            case "appapi/common/resource/selectResourseResWithHolidayParam":
                holidayResBean = (HolidayResBean) result;
                if (holidayResBean == null || holidayResBean.getId() == null)
                    return;

                // Restores the saved position for this resource, with 0 on a first visit.
                curPos = (int) SPUtil2.get(this, holidayResBean.getId(), 0, FILE_NAME);


                String addr = holidayResBean.getPreviewUrl();
                // The web view is created only here, so clickUrl depends on this step having run.
                agentWeb = new AgentView().createWebView(this, docView, this, addr);
                // The tap listener goes on the WebView inside AgentWeb, because that view receives
                // the touches.
                agentWeb.getWebCreator().get().setOnTouchListener(this);
                break;
        }
    }

    @Override
    public void completed(String tag) {
        dismissDialog();
    }

    @Override
    public void error(String tag, ApiException ex) {
        if (isValidationFailure(ex))
            return;
        dismissDialog();
        // Prefixing "" always passes a String; a null message becomes "null".
        hProgress.showInfoWithStatus("" + ex.getMessage());
    }

    /**
     * Builds a viewer address around the given file address, using the test id unless
     * HostConfig.HOST equals the production host.
     */
    public String get365Url(String address) {
        String id = "YOUR_OW365_ID_TEST";
        if (HostConfig.HOST.equals("https://www.app-host.example/")) {
            id = "YOUR_OW365_ID_PROD";
        }
        String url = "http://ow365.cn/?i=" + id + "&furl=" + address;
        return url;
    }

    @Override
    public void clickUrl(String address) {
        // Opens clicked links in the same AgentWeb view that success created.
        agentWeb.getLoader().loadUrl(address);
    }

    @Override
    public void pageFinished(String address) {

    }
}

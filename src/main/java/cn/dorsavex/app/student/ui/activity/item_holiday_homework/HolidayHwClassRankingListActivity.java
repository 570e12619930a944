/*
 * Shows a ranking list for one holiday homework subject and lets the user switch subjects through
 * a drop-down popup. onCreate reads the holiday id, subject id and subject type from the Intent
 * and asks HolidayHomeworkPresenter for both the subject list and the ranking list. The results
 * come back through the contract's success callback, told apart by tag. The subject list fills the
 * header label and, when it has more than one entry, enables the popup; picking an entry updates
 * sbId and requests a new ranking. The fields sb, sbId and sbList are shared between the success
 * handler and the popup.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.CheckClassBean;
import cn.dorsavex.app.student.bean.HdHwCheckHkListBeen;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.SubjectListBean;
import cn.dorsavex.app.student.ui.adapter.ChechHwClassListAdapter;
import cn.dorsavex.app.student.ui.adapter.ClassRankingListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlbase.utils.ToolAnimation;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.ArrayList;
import java.util.List;

public class HolidayHwClassRankingListActivity extends BaseActivity implements HolidayHomeworkContract.View {
    @BindView(R.id.tv_rk)
    TextView tvRk;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.activity_class_ranking_list)
    RelativeLayout activityClassRankingList;
    @BindView(R.id.lv)
    ListView stLv;
    @BindView(R.id.tv_sb)
    TextView tvSb;
    @BindView(R.id.ll_subject)
    LinearLayout llSubject;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.p_header)
    XHeader pHeader;
    @BindView(R.id.im_select)
    ImageView imSelect;
    @BindView(R.id.sv_empty)
    XStateView svEmpty;
    @BindView(R.id.v_topLine)
    View vTopLine;
    private ClassRankingListAdapter adapter;
    /**
     * Replaced as a whole by each ranking result, never appended to.
     */
    private List<HdHwCheckHkListBeen> list = new ArrayList<>();
    private List<SubjectListBean> sbList = new ArrayList<>();
    private ChechHwClassListAdapter classAdapter;
    private String sb;
    private HolidayHomeworkPresenter Presenter;
    private PopupWindow popupWindow;
    private ListView sbLv;
    private CheckClassBean bean;
    private List<HolidayListBean> mHolidayListBeanList = new ArrayList<>();
    /**
     * Overwritten in onCreate by the Intent extra, which is null when the caller did not put that
     * extra.
     */
    private String holidayId = "c7beb76857634d93a45230534b7b78e4";
    private String sbId;
    /**
     * Intent extra keys a caller uses to pass the holiday, subject and subject type into this
     * screen.
     */
    public static final String HOLIADAY_ID = "holidayId";
    public static final String SB_ID = "sbId";
    public static final String SB_TYPE = "subType";
    private String subType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_hw_class_ranking_list);
        ButterKnife.bind(this);
        Presenter = new HolidayHomeworkPresenter(this);
        holidayId = getIntent().getStringExtra(HOLIADAY_ID);
        sbId = getIntent().getStringExtra(SB_ID);
        subType = getIntent().getStringExtra(SB_TYPE);
        LogUtils.e(">>>>>>>sbId",sbId);
        // Both requests are sent from onCreate; each response is matched by its tag in success.
        Presenter.getSbList(holidayId, subType);
        Presenter.getRkList(holidayId, sbId);
    }


    @Override
    public void start(String tag) {
        showProgress();
    }

    @Override
    public void success(String tag, Object data) {
        dismissDialog();
        // Each case casts data to the list type for its tag; any other tag only dismisses the
        // dialog.
        switch (tag) {
            case "holiday/studentRanking":
                list = (List<HdHwCheckHkListBeen>) data;
                // An empty ranking hides the list and shows the empty-state view with a message
                // instead.
                if (!StringUtils.isEmpty(list)) {
                    svEmpty.setVisibility(View.GONE);
                    stLv.setVisibility(View.VISIBLE);
                    intiView();
                } else {
                    stLv.setVisibility(View.GONE);
                    svEmpty.showEmptyView("暂未开放该学科假期作业", R.mipmap.holiday_emptyview_01);
                    svEmpty.setVisibility(View.VISIBLE);
                }
                break;
            case "holiday/homeworkSubjectList":
                sbList = (List<SubjectListBean>) data;
                if (!StringUtils.isEmpty(sbList)) {
                    tvSb.setText(sb);
                    imSelect.setBackgroundResource(R.mipmap.im_down);
                    // The label defaults to the first subject and is replaced by any label whose
                    // value equals sbId; if several match, the last one wins. For example, with
                    // sbId "2" and values "1","2", the label of the second entry is shown.
                    sb = sbList.get(0).getLabel();
                    for (int i = 0; i < sbList.size(); i++) {
                        if (sbId.equals(sbList.get(i).getValue())) {
                            sb = sbList.get(i).getLabel();
                        }
                    }
                    tvSb.setText(sb);
                    sbList.get(0).isSelected = true;
                    // With a single subject there is nothing to switch to, so the arrow is hidden
                    // and no click listener is attached to llSubject.
                    if (sbList.size() == 1) {
                        imSelect.setVisibility(View.GONE);
                        tvSb.setVisibility(View.VISIBLE);
                    } else {
                        imSelect.setVisibility(View.VISIBLE);
                        tvSb.setVisibility(View.VISIBLE);
                        toClick();
                    }
                }
                break;
        }
    }

    /**
     * Builds a fresh adapter over the current list each time, so a new ranking replaces the old
     * rows.
     */
    private void intiView() {
        adapter = new ClassRankingListAdapter(this,list);
        stLv.setAdapter(adapter);
    }

    @Override
    public void error(String tag, ApiException e) {
        // On a validation failure the method returns before dismissing the dialog or showing a
        // toast.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        TopToast.makeText(getApplicationContext(), e.getMessage());
    }

    @Override
    public void completed(String tag) {

    }

    @Override
    protected void onDestroy() {
        // A popup that is still showing is dismissed here so its window does not outlive the
        // activity.
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
        super.onDestroy();
    }

    /**
     * Called only when the subject list has more than one entry; each tap on llSubject builds a
     * new popup.
     */
    private void toClick() {
        llSubject.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initPopup();
            }
        });
    }

    /**
     * Inflates a new popup on every call and binds it to the current sbList. The item listener
     * copies the picked label and value into sb and sbId, then requests that subject's ranking.
     */
    private void initPopup() {
        imSelect.setBackgroundResource(R.mipmap.im_up);
        View view = LayoutInflater.from(this).inflate(R.layout.view_class_popup, null, false);
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        sbLv = (ListView) view.findViewById(R.id.lv_class);
        classAdapter = new ChechHwClassListAdapter(MyApplication.getInstance(), sbList);
        sbLv.setAdapter(classAdapter);
        sbLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popupWindow.dismiss();
                sb = sbList.get(position).getLabel();
                sbId = sbList.get(position).getValue();
                tvSb.setText(sb);
                Presenter.getRkList(holidayId, sbId);
            }
        });
        LinearLayout linearLayout = (LinearLayout) view.findViewById(R.id.ll_work);
        ToolAnimation.addTouchDrak(linearLayout, true);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // Dims the activity window to 0.7 alpha while the popup is open. The dismiss listener
        // restores alpha 1 and clears the dim flag, so the two must stay paired.
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                imSelect.setBackgroundResource(R.mipmap.im_down);
            }
        });
        // A transparent background drawable lets outside touches dismiss the popup without drawing
        // a visible background.
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(new ColorDrawable(0x00000000));
        // Anchored to vTopLine so the list drops down beneath the header line.
        popupWindow.showAsDropDown(vTopLine);
    }
}

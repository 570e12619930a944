/*
 * Entry screen for holiday homework that checks the student's class status on every resume and
 * then chains requests: class status, current holiday info, then the holiday's category list. Each
 * reply arrives in success keyed by api path, and each step starts the next, so the category list
 * is only requested once the status bean is set. Categories fill a grid, and tapping one opens
 * HolidayHomeworkActivity with that category's subType and the holiday id. A missing class
 * membership, an empty category list or error code 3206 shows the state view with a message
 * instead of the grid.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.HolidayCategoryTypeBean;
import cn.dorsavex.app.student.bean.HolidayInfoBean;
import cn.dorsavex.app.student.bean.StudentClsStatus;
import cn.dorsavex.app.student.ui.adapter.HolidayActivateAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.widget.XGridView;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: HolidayHomeworkEntranceActivity
 * @Package cn.dorsavex.app.student.ui.activity.item_holiday_homework
 * @Description:暑假作业首页
 */

public class HolidayHomeworkEntranceActivity extends BaseActivity implements HolidayHomeworkContract.View, AdapterView.OnItemClickListener, ApiContract.View {

    @BindView(R.id.xh_header)
    XHeader xHeader;
    @BindView(R.id.gv_item)
    XGridView mGvItem;
    @BindView(R.id.sv_emptyView)
    XStateView mSvEmptyView;
    @BindView(R.id.btn_act)
    Button mBtnAct;
    @BindView(R.id.tv_class)
    TextView mTvClass;
    @BindView(R.id.rl_top)
    RelativeLayout mRlTop;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private HolidayActivateAdapter mHolidayActivateAdapter;
    /**
     * Set from the holiday info reply and passed on to the category request, the homework screen
     * and the activation screen. It stays empty until that reply arrives.
     */
    private String mholidayId = "";

    private List<HolidayCategoryTypeBean> mHolidayCategoryTypeBeanList = new ArrayList<>();

    private HolidayHomeworkPresenter mHolidayHomeworkPresenter;


    private StudentClsStatus mStudentClassStatusBean;
    private HolidayInfoBean mHolidayInfoBean;
    private ApiPresenter mApiPresenter;

    @Override
    protected void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_holiday_homework_entrance);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        mHolidayHomeworkPresenter=new HolidayHomeworkPresenter(this);
    }

    @Override
    protected void onResume() {

        super.onResume();
        // Restarts the whole chain each time the screen comes back, so a change in class status is
        // picked up after returning.
        mApiPresenter.classStatus();
    }

    @Override
    public void start(String api) {
        showProgress();
    }

    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void success(String api, Object data) {
        dismissDialog();
        switch (api) {
            case "holiday/onlineHolidayInfo":
                mHolidayInfoBean = (HolidayInfoBean) data;
                // Either value of isOpen leads to the same category request with this id.
                mholidayId=mHolidayInfoBean.getId()+"";
                if ("1".equals(mHolidayInfoBean.getIsOpen())) {
                    //接口获取  当期暑假id，从而获取暑假包含分类
                    mHolidayHomeworkPresenter.getHolidayCategoryList(mholidayId);
                } else {
                    //未开启,仍然获取分类列表
                    mHolidayHomeworkPresenter.getHolidayCategoryList(mholidayId);

                }
                break;
            case "holiday/holidayCategoryType":
                mHolidayCategoryTypeBeanList = (List<HolidayCategoryTypeBean>) data;
                // An empty category list hides the grid, the button and the top row, and shows the
                // ended-holiday message.
                if (StringUtils.isEmpty(mHolidayCategoryTypeBeanList)) {
                    mGvItem.setVisibility(View.GONE);
                    mBtnAct.setVisibility(View.GONE);
                    mSvEmptyView.setVisibility(View.VISIBLE);
                    mRlTop.setVisibility(View.GONE);
                    mSvEmptyView.showEmptyView("上期寒暑假作业已结束，下个假期见~", R.mipmap.holiday_emptyview_01);
                } else {

                    mBtnAct.setVisibility(View.GONE);//隐藏激活按钮
                    mGvItem.setVisibility(View.VISIBLE);
                    mRlTop.setVisibility(View.VISIBLE);
                    //显示作业列表
                    initList(false);
                    mTvTitle.setVisibility(View.VISIBLE);
                    // mStudentClassStatusBean is already set here, because this request is only
                    // sent after the class status reply.
                    mTvTitle.setText(mStudentClassStatusBean.getGradeName() + "暑假作业");
                }
                break;
            case "appapi/student/classinfo/getClassStatus":
                mStudentClassStatusBean = (StudentClsStatus) data;
                if (mStudentClassStatusBean != null) {
                    // joinStatus "1" or "3" continues to the holiday info request. "2" shows a
                    // waiting message with the grade and class name, and any other value shows the
                    // join-a-class message. A null bean changes nothing.
                    if ("1".equals(mStudentClassStatusBean.getJoinStatus())
                            || "3".equals(mStudentClassStatusBean.getJoinStatus())) {
                        mSvEmptyView.setVisibility(View.GONE);
                        mHolidayHomeworkPresenter.getHolidayInfo();

                    } else if ("2".equals(mStudentClassStatusBean.getJoinStatus())) {
                        mSvEmptyView.setVisibility(View.VISIBLE);//等待加入班级显示
                        mRlTop.setVisibility(View.GONE);
                        mSvEmptyView.showEmptyView("加入" + mStudentClassStatusBean.getGradeName() + "" + mStudentClassStatusBean.getClassName() + "等待中...", R.mipmap.im_no_join);
                        // Registers the state view as the grid's empty view, so it shows while the
                        // grid has no adapter items.
                        mGvItem.setEmptyView(mSvEmptyView);
                    } else {
                        //其余一律退出班级处理
                        mRlTop.setVisibility(View.GONE);
                        mSvEmptyView.setVisibility(View.VISIBLE);//未加入班级显示
                        mSvEmptyView.showEmptyView("加入班级后才可以查看暑假作业~", R.mipmap.holiday_emptyview_02);
                        mGvItem.setEmptyView(mSvEmptyView);
                    }
                }
                break;
        }
    }

    /**
     * 作业列表
     *
     * @param isClick
     */
    private void initList(boolean isClick) {
        // A new adapter is built on every reply over the current list, with isClick passed as
        // false from here.
        mHolidayActivateAdapter = new HolidayActivateAdapter(getApplicationContext(), mHolidayCategoryTypeBeanList,isClick);
        mGvItem.setSelector(R.color.ct_0);
        mGvItem.setAdapter(mHolidayActivateAdapter);
        mGvItem.setOnItemClickListener(HolidayHomeworkEntranceActivity.this);
    }

    @Override
    public void completed(String api) {
        dismissDialog();
    }

    @Override
    public void error(String api, ApiException e) {
        // When isValidationFailure returns true, the method returns before the dialog is
        // dismissed.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        String code = e.getCode();
        switch (code) {
            // Code 3206 puts the server's message into the state view; other codes only close the
            // dialog.
            case "3206":  //当期暑假暂不存在队列报错
                mSvEmptyView.setVisibility(View.VISIBLE);
                mRlTop.setVisibility(View.GONE);
                mSvEmptyView.showEmptyView(e.getMessage(), R.mipmap.holiday_emptyview_01);
                mGvItem.setEmptyView(mSvEmptyView);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The position indexes the list given to the adapter in initList. Storing 0 under
            // mSelectedIndex makes HolidayHomeworkActivity restore the category's own remembered
            // tab rather than a shared index.
            Bundle bundle = new Bundle();
            bundle.putString("subType", mHolidayCategoryTypeBeanList.get(position).getSubType() + "");
            bundle.putString("holidayId", mholidayId);
            SPUtil.putAndApply(getApplicationContext(), "mSelectedIndex",0);
            openActivity(HolidayHomeworkActivity.class, bundle);
    }


    @OnClick({2131231514, R.id.btn_act})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_act:
                // The action depends on the button's current text. "激活作业" opens activation with
                // the holiday id, "等待开启假期作业" shows a toast, and any other text does nothing.
                switch (mBtnAct.getText().toString()) {
                    case "激活作业":
                        Bundle mBundle = new Bundle();
                        mBundle.putString("holidayId", mholidayId);
                        openActivity(HolidayActivateActivity.class, mBundle);
                        break;
                    case "等待开启假期作业":
                        TopToast.makeText(MyApplication.getInstance(), "等待老师开放假期作业");
                        break;
                    default:
                        break;
                }
                break;
        }
    }


}

package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;

/**
 * 新课预习 预习视频：播放这一课的预习视频，点"预习测试"去做同一课的预习测试。
 * param1 为这一课（HolidayListBean），param2 为预习视频在它 childList 里的下标。
 */
public class HolidayNewLessonPreviewActivity extends BaseActivity implements CommonContract.View {

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.v_do_test)
    RelativeLayout doTest;
    @BindView(R.id.about_header)
    XHeader aboutHeader;

    VideoView videoView;

    /**
     * 这一课
     */
    HolidayListBean holidayListBeanAll;
    /**
     * 预习视频
     */
    HolidayListBean holidayListBean;

    private CommonPresenter commonPresenter;

    public static void openActivity(Activity activity, HolidayListBean holidayListBeanAll, int childPosition) {
        Intent intent = new Intent(activity, HolidayNewLessonPreviewActivity.class);
        intent.putExtra(ARG_PARAM1, holidayListBeanAll);
        intent.putExtra(ARG_PARAM2, childPosition);
        activity.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lesson_preview);
        ButterKnife.bind(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        commonPresenter = new CommonPresenter(this);

        if (!getIntent().hasExtra(ARG_PARAM1)) {
            finish();
            return;
        }
        holidayListBeanAll = getIntent().getParcelableExtra(ARG_PARAM1);
        int pos = getIntent().getIntExtra(ARG_PARAM2, 0);
        holidayListBean = holidayListBeanAll.getChildList().get(pos);

        aboutHeader.setTitle(holidayListBeanAll.getTitle() + "");
        videoTitle.setText(StringUtils.getText(holidayListBean.getTitle()));
        //这一课有预习测试才显示去测试
        doTest.setVisibility(View.GONE);
        for (HolidayListBean bean : holidayListBeanAll.getChildList()) {
            if (SubTypeEnum.HOLI_YXCS.getValue().equals(bean.getSubType())) {
                doTest.setVisibility(View.VISIBLE);
            }
        }
        commonPresenter.selectResourse(holidayListBean.getSubjectId(), holidayListBean.getCategoryId(), holidayListBean.getMaterialId());
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_do_test:
                for (HolidayListBean bean : holidayListBeanAll.getChildList()) {
                    if (SubTypeEnum.HOLI_YXCS.getValue().equals(bean.getSubType())) {
                        Bundle bundle = new Bundle();
                        bean.setTitle(holidayListBeanAll.getTitle());
                        bundle.putParcelable(ARG_PARAM1, bean);
                        openActivity(HolidayDoPaperActivity.class, bundle);
                        break;
                    }
                }
                break;
        }
    }

    @Override
    public void start(String tag) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String tag, Object result) {
        dismissDialog();
        switch (tag) {
            case "appapi/common/resource/selectResourseResWithHolidayParam":
                HolidayResBean holidayResBean = (HolidayResBean) result;
                if (holidayResBean == null) {
                    return;
                }
                if (!StringUtils.isEmpty(holidayResBean.getTitle())) {
                    videoTitle.setText(holidayResBean.getTitle());
                }
                if (!StringUtils.isEmpty(holidayResBean.getUrl())) {
                    videoView.setVideoURI(Uri.parse(holidayResBean.getUrl()));
                    videoView.start();
                }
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
        hProgress.showInfoWithStatus("" + ex.getMessage());
    }
}

/*
 * Plays one video and offers a button into a test for it. onCreate picks the source from the
 * intent. A work video id loads a paper through ApiPresenter.getPaperById2; otherwise a pre-lesson
 * id loads a VideoBean through videoInfoByResId. The presenter answers through start, success,
 * completed and error. success tells the two answers apart by route, sets up the test entry and
 * the teacher's note, then hands a VideoBean to playVideo, which stores it and starts the
 * VideoView. onClick later reads newPaperBean or videoBean to decide what to pass to
 * PLTestActivity.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.NewPaperBean;
import cn.dorsavex.app.student.bean.VideoBean;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 视频播放。
 * 预习视频：extras 为 preLessId（视频资源 id），取 VideoBean 播放，有预习测试时点"预习测试"进入 PLTestActivity 自学模式。
 * 视频作业：extras 为 workVideoId（作业的 resPaperUserId），取作业 NewPaperBean，播放其中的视频并显示老师要求，
 * 作业带题目时点"预习测试"进入 PLTestActivity 作业模式。
 * 有播放地址的直接播放；只有 videoId 的加密视频经本地解密服务（MyApplication.getDrmServerPort）播放。
 */
public class MediaPlayActivity extends BaseActivity implements ApiContract.View {
    public static final String KEY_PRE_LESS_ID = "preLessId";
    public static final String KEY_WORK_VIDEO_ID = "workVideoId";

    @BindView(R.id.video_header)
    XHeader xHeader;
    @BindView(R.id.video_test)
    RelativeLayout videoTest;
    @BindView(R.id.vd_yxcs)
    Button vdYxcs;
    @BindView(R.id.ll_content)
    LinearLayout llContent;
    @BindView(R.id.tv_requirement)
    TextView tvRequirement;
    @BindView(R.id.ll_requirement)
    LinearLayout llRequirement;

    /**
     * Looked up with findViewById in onCreate rather than bound, and checked for null in onPause
     * and onDestroy.
     */
    VideoView videoView;

    private ApiPresenter mApiPresenter;
    private VideoBean videoBean;
    /**
     * 视频作业才有
     */
    private NewPaperBean newPaperBean;
    /**
     * Kept from the intent so onClick can pass it to PLTestActivity as the resPaperUserId.
     */
    private String workVideoId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_media_play);
        ButterKnife.bind(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        videoView.setMediaController(new MediaController(this));
        mApiPresenter = new ApiPresenter(this);
        xHeader.setTitle("视频");

        // The work extra is checked first, so an intent that carries both ids is treated as
        // homework.
        if (getIntent().hasExtra(KEY_WORK_VIDEO_ID)) {
            workVideoId = getIntent().getStringExtra(KEY_WORK_VIDEO_ID);
            mApiPresenter.getPaperById2(workVideoId);
        } else if (getIntent().hasExtra(KEY_PRE_LESS_ID)) {
            mApiPresenter.videoInfoByResId(getIntent().getStringExtra(KEY_PRE_LESS_ID));
        } else {
            // With neither extra nothing is loaded, and the screen shows only the header and this
            // message.
            hProgress.showInfoWithStatus("数据传递错误");
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.vd_yxcs:
                Bundle bundle = new Bundle();
                // newPaperBean wins over videoBean, so on the homework path the test opens in
                // homework mode even though playVideo also set videoBean.
                if (newPaperBean != null) {
                    //作业：答案提交到服务器
                    bundle.putSerializable(PLTestActivity.KEY_BEAN, newPaperBean);
                    bundle.putString(PLTestActivity.KEY_RESPAPERUSERID, workVideoId);
                } else if (videoBean != null) {
                    //自学：按视频资源取预习测试
                    bundle.putString(PLTestActivity.KEY_RES_ID, videoBean.getResId());
                } else {
                    // Until an answer has arrived both are null and the tap is ignored.
                    return;
                }
                openActivity(PLTestActivity.class, bundle);
                break;
        }
    }

    /**
     * 显示视频名并开始播放
     */
    private void playVideo(VideoBean bean) {
        // videoBean is stored before the URL check, so the test entry can still use its resId when
        // no playable URL is found.
        videoBean = bean;
        llContent.setVisibility(View.VISIBLE);
        if (!StringUtils.isEmpty(bean.getFileName())) {
            xHeader.setTitle(bean.getFileName());
        }
        String url = getPlayUrl(bean);
        if (url == null) {
            hProgress.showInfoWithStatus("没有找到视频");
            return;
        }
        videoView.setVideoURI(Uri.parse(url));
        videoView.start();
    }

    private String getPlayUrl(VideoBean bean) {
        String playCode = bean.getPlayCode();
        // Any playCode beginning with "http", including https, is played as is and takes
        // precedence over videoId.
        if (playCode != null && playCode.startsWith("http")) {
            return playCode;
        }
        // Otherwise a videoId becomes a loopback URL on the port from
        // MyApplication.getDrmServerPort, with the id as the vid query parameter. With neither
        // value, null is returned and playVideo shows the not-found message.
        if (!StringUtils.isEmpty(bean.getVideoId())) {
            // 加密视频由本地解密服务提供
            return "http://127.0.0.1:" + MyApplication.getInstance().getDrmServerPort() + "/?vid=" + bean.getVideoId();
        }
        return null;
    }

    @Override
    public void start(String url) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            case "appapi/student/prepare/video/play":
                VideoBean bean = (VideoBean) data;
                if (bean == null) {
                    hProgress.showInfoWithStatus("没有找到视频");
                    return;
                }
                // 没有预习测试的视频不显示测试入口
                videoTest.setVisibility(StringUtils.isEmpty(bean.getPrepareTest()) || "0".equals(bean.getPrepareTest())
                        ? View.GONE : View.VISIBLE);
                // The test entry is set before playVideo runs, so it stays visible even when
                // playVideo stops early because the bean has no usable URL.
                playVideo(bean);
                break;
            case "appapi/student/homework/write/paperInfo":
                // The bean is kept before it is checked, so a paper without video info still sends
                // onClick down the homework branch.
                newPaperBean = (NewPaperBean) data;
                if (newPaperBean == null || newPaperBean.getVideoInfo() == null) {
                    hProgress.showInfoWithStatus("没有找到视频");
                    return;
                }
                // The requirement box stays hidden unless resPaperUser exists and its requirement
                // is non-empty.
                String requirement = newPaperBean.getResPaperUser() == null ? null : newPaperBean.getResPaperUser().getRequireMent();
                if (!StringUtils.isEmpty(requirement)) {
                    tvRequirement.setText(requirement);
                    llRequirement.setVisibility(View.VISIBLE);
                }
                // The test entry shows only when getPaper returns non-null.
                videoTest.setVisibility(newPaperBean.getPaper() != null ? View.VISIBLE : View.GONE);
                playVideo(newPaperBean.getVideoInfo());
                break;
        }
    }

    @Override
    public void completed(String url) {
        // Dismissing here as well closes the dialog however the request ends.
        dismissDialog();
    }

    @Override
    public void error(String url, ApiException ex) {
        if (isValidationFailure(ex)) return;
        dismissDialog();
        // Appending "" turns a null message into the text "null" instead of passing null.
        hProgress.showErrorWithStatus(ex.getMessage() + "");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Only a video that is actually playing is paused.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            // stopPlayback ends playback when the screen is destroyed.
            videoView.stopPlayback();
        }
    }
}

/*
 * Plays a preview video and asks the presenter for the paper detail, which decides whether the
 * preview-test entry appears. The presenter reports back through start, success, completed and
 * error, each keyed by a request tag. Only success with the paper-detail tag stores the bean that
 * onClick later reads. Until that bean arrives, the test entry stays hidden and clicks on it do
 * nothing.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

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
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.PaperDetailBean;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;

/**
 * 寒暑假作业 预习视频：播放视频、显示视频名称，点"预习测试"进入预习测试（已提交过则看测试报告）。
 * 由 WinterHomeworkListActivity 打开，extras 为 param1=activeId、param2=categoryId、subjectId、videoId。
 * 视频只有 videoId（加密视频），经本地解密服务（MyApplication.getDrmServerPort）播放。
 */
public class NewLessonPreviewActivity extends BaseActivity implements WinterHomeworkContract.View {

    @BindView(R.id.video_title)
    TextView videoTitle;
    @BindView(R.id.v_do_test)
    RelativeLayout doTest;
    @BindView(R.id.about_header)
    XHeader aboutHeader;

    public static final String KEY_SUBJECT_ID = "subjectId";
    public static final String KEY_VIDEO_ID = "videoId";

    /**
     * The video view is looked up by hand in onCreate rather than through a BindView annotation.
     */
    VideoView videoView;

    private String activeId;
    private String categoryId;
    private String subjectId;

    private WinterHomeworkPresenter winterHomeworkPresenter;
    private PaperDetailBean paperDetailBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_lesson_preview);
        ButterKnife.bind(this);
        videoView = (VideoView) findViewById(R.id.video_view);
        // A MediaController gives the user standard play, pause and seek controls over the video
        // view.
        videoView.setMediaController(new MediaController(this));
        winterHomeworkPresenter = new WinterHomeworkPresenter(this);
        activeId = getIntent().getStringExtra(ARG_PARAM1);
        categoryId = getIntent().getStringExtra(ARG_PARAM2);
        subjectId = getIntent().getStringExtra(KEY_SUBJECT_ID);
        // All three ids are needed for the paper request, so if any is missing the screen shows a
        // toast and closes, and the early return keeps the presenter from being called.
        if (StringUtils.isEmpty(activeId) || StringUtils.isEmpty(categoryId) || StringUtils.isEmpty(subjectId)) {
            showToast(getString(R.string.sys_intent_data_error));
            finish();
            return;
        }
        aboutHeader.setTitle("预习视频");
        String videoId = getIntent().getStringExtra(KEY_VIDEO_ID);
        if (!StringUtils.isEmpty(videoId)) {
            videoView.setVideoURI(Uri.parse("http://127.0.0.1:" + MyApplication.getInstance().getDrmServerPort() + "/?vid=" + videoId));
            videoView.start();
        }
        //拿到试卷详情后才知道有没有预习测试
        doTest.setVisibility(View.GONE);
        // The result comes back through start, then success or error, then completed, each
        // carrying the request tag.
        winterHomeworkPresenter.holGetPaperDetail(activeId, categoryId, subjectId, "app");
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pausing only while the video is playing keeps playback from going on after the screen
        // leaves the foreground.
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.v_do_test:
                // The click is ignored until a paper detail with preview info has loaded.
                if (paperDetailBean == null || paperDetailBean.getPreviewInfo() == null) {
                    return;
                }
                // A missing user-paper record gives a null status, so the click goes to the report
                // branch below.
                String status = paperDetailBean.getResPaperUser() == null ? null : paperDetailBean.getResPaperUser().getStatus();
                Bundle bundle = new Bundle();
                bundle.putString(ARG_PARAM1, activeId);
                bundle.putString(ARG_PARAM2, categoryId);
                bundle.putString(HoliPLTestActivity.KEY_SUBJECT_ID, subjectId);
                // Every branch sends the same active, category and subject ids, and the test
                // branch adds the bean and user ids on top.
                if ("3".equals(status)) {
                    //未提交 去做预习测试
                    bundle.putSerializable(HoliPLTestActivity.KEY_BEAN, paperDetailBean.getPreviewInfo());
                    // getResPaperUser is non-null here, because the status can only be "3" when it
                    // came from that object.
                    bundle.putString(HoliPLTestActivity.KEY_RESPAPER_USERID, paperDetailBean.getResPaperUser().getId());
                    bundle.putString(HoliPLTestActivity.KEY_LOGIN_ID, paperDetailBean.getLoginId());
                    openActivity(HoliPLTestActivity.class, bundle);
                } else {
                    //已提交 看测试报告
                    openActivity(HoliPLTestReportActivity.class, bundle);
                }
                break;
        }
    }

    @Override
    public void start(String tag) {
        showProgress(R.string.sys_loading);
    }

    @Override
    public void success(String tag, Object data) {
        dismissDialog();
        switch (tag) {
            // The tag is the request path template, and any other tag is ignored.
            case "api/student/activeHoliday/{activeId}/{categoryId}":
                paperDetailBean = (PaperDetailBean) data;
                // On null data the test entry stays hidden, as onCreate left it.
                if (paperDetailBean == null) {
                    return;
                }
                if (paperDetailBean.getVideoInfo() != null) {
                    videoTitle.setText(StringUtils.getText(paperDetailBean.getVideoInfo().getFileName()));
                }
                // The entry becomes visible only when the detail has preview info, which matches
                // the check in onClick.
                doTest.setVisibility(paperDetailBean.getPreviewInfo() != null ? View.VISIBLE : View.GONE);
                break;
        }
    }

    @Override
    public void completed(String tag) {
        dismissDialog();
    }

    @Override
    public void error(String tag, ApiException e) {
        // On a validation failure the method returns before the dialog is dismissed or any error
        // is shown.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        // String concatenation turns a null message into the text "null" rather than passing null
        // on.
        hProgress.showErrorWithStatus("" + e.getMessage());
    }
}

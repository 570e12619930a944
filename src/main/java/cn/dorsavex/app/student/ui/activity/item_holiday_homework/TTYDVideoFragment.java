package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.net.Uri;
import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XWebView;

/**
 * 天天阅读里的视频页（资源 type 为 "1"）：上面是视频，点开控制条播放；下面是这篇资源的 H5 文字页，
 * 与 TTYDFragment 的页面相同。
 */
public class TTYDVideoFragment extends BaseLazyFragment {

    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "position";

    @BindView(R.id.pl_analysis_text)
    XWebView plAnalysisText;

    VideoView videoView;

    private HolidayResBean bean;
    private int position;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ttyd_video);
        ButterKnife.bind(this, getContentView());
        videoView = (VideoView) getContentView().findViewById(R.id.video_view);
        initView();
    }

    private void initView() {
        Bundle bundle = getArguments();
        if (bundle == null || !bundle.containsKey(KEY_BEAN)) {
            return;
        }
        bean = bundle.getParcelable(KEY_BEAN);
        position = bundle.getInt(KEY_POSITION, 0);
        if (bean != null && !StringUtils.isEmpty(bean.getUrl())) {
            videoView.setMediaController(new MediaController(context));
            videoView.setVideoURI(Uri.parse(bean.getUrl()));
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        if (bean == null) {
            return;
        }
        String url = null;
        if ("03".equals(bean.getSubjectId())) {
            url = API.H5_TTYD_EN + "?id=" + bean.getId();
        } else if ("01".equals(bean.getSubjectId())) {
            url = API.H5_TTYD_CH + "?id=" + bean.getId();
        }
        if (url != null) {
            plAnalysisText.loadUrl(url);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
        }
    }
}

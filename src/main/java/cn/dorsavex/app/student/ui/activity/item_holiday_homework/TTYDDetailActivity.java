/*
 * Shows a swipeable set of holiday homework resources passed in the intent, with one pager page
 * for each resource and a shared audio bar at the bottom. Resources of type "1" become
 * TTYDVideoFragment pages and all others become TTYDFragment pages. Each fragment gets its
 * resource and its index as arguments. At start and on every page change, the header title is
 * updated and the presenter is asked for the current resource. The presenter's success callback
 * then decides whether the audio bar is shown. Audio plays from a cached file, or after a download
 * event for the matching file name arrives.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.ViewMusicPlayer;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;

import com.shizhefei.fragment.LazyFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

public class TTYDDetailActivity extends BaseFragmentActivity implements CommonContract.View {

    @BindView(R.id.video_header)
    XHeader header;

    @BindView(R.id.pl_viewPager)
    public ViewPager viewPager;

    @BindView(R.id.sound_op)
    ImageView soundOp;
    @BindView(R.id.sound_seekbar)
    SeekBar soundSeekbar;
    @BindView(R.id.sound_progress_text)
    TextView soundProgressText;
    @BindView(R.id.sound_progress_duration)
    TextView soundProgressDuration;
    @BindView(R.id.article_bottom)
    View articleBottom;


    /**
     * Built with this activity as its view, so its results return through start, success,
     * completed and error below.
     */
    private CommonPresenter commonPresenter;
    private String musicUrl;
    private ViewMusicPlayer musicPlayer;

    /**
     * The number of resources; it is also used as the offscreen page limit.
     */
    private int count = 0;
    /**
     * Index into questionGroupBeen of the page shown. It starts from "param2" (default 0) and is
     * updated by MyOnPageChangeListener.
     */
    private int currentPosition = 0;

    /**
     * Replaced by the parcelled list in onCreate; only cleared and left empty when the intent has
     * no "param1".
     */
    public List<HolidayResBean> questionGroupBeen = new ArrayList<>();

    /**
     * Fragments in the same order as questionGroupBeen; the adapter hands out these exact
     * instances.
     */
    public List<LazyFragment> views = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ttyd);

        commonPresenter = new CommonPresenter(this);
        questionGroupBeen.clear();
        // Binding must follow setContentView and come before assignViews, which uses the bound
        // views.
        ButterKnife.bind(this);

        // Without "param1", assignViews never runs, so no player or pages exist; onDestroy's null
        // check covers this.
        if (getIntent().hasExtra("param1")) {
            HolidayListBean holidayListBean = getIntent().getParcelableExtra("param1");
            questionGroupBeen = holidayListBean.getResourseInfoList();
            currentPosition = getIntent().getIntExtra("param2", 0);
            assignViews();
        }
    }


    /**
     * 作用：将界面变成当前Fragment
     */
    public void assignViews() {
        // The player is created and the bar hidden before the empty check, so a player exists even
        // when the list is empty.
        initMusic();
        if (questionGroupBeen.isEmpty()) {
            hProgress.showInfoWithStatus("没有找到数据");
            return;
        }
        header.setTitle(questionGroupBeen.get(currentPosition).getTitle());

        //初始化Viewpager
        count = questionGroupBeen.size();
        if (count > 0) {
            views.clear();
            // Running index stored as each fragment's "position", so it equals the pager position
            // of that page.
            int i = 0;

            LazyFragment fragment;
            Bundle bundle;
            for (HolidayResBean questionGroupBean : questionGroupBeen) {
                boolean isVideo = false;
                String fileType = questionGroupBean.getType();
                // Only the exact string "1" picks the video page; any other value, including null,
                // picks TTYDFragment.
                if ("1".equals(fileType)) {
                    isVideo = true;
                } else {
                    isVideo = false;
                }
                bundle = new Bundle();
                if(isVideo){
                    fragment = new TTYDVideoFragment();
                    // These literal keys are the same strings as TTYDFragment.KEY_BEAN and
                    // KEY_POSITION.
                    bundle.putParcelable("bean", questionGroupBean);
                    bundle.putInt("position", i);
                    fragment.setArguments(bundle);
                }else {
                    fragment = new TTYDFragment();
                    bundle.putParcelable(TTYDFragment.KEY_BEAN, questionGroupBean);
                    bundle.putInt(TTYDFragment.KEY_POSITION, i);
                    fragment.setArguments(bundle);
                }
                views.add(fragment);
                i = i + 1;
            }


            // The adapter is set before setCurrentItem so that the starting index refers to an
            // existing page.
            viewPager.setAdapter(new MyFrageStatePagerAdapter(getSupportFragmentManager()));
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.setCurrentItem(currentPosition);
            // A limit equal to the page count keeps every fragment alive while swiping, instead of
            // letting the state adapter destroy distant ones.
            viewPager.setOffscreenPageLimit(count);
            // Loads the starting page's resource directly; later pages reach initSelected through
            // the page listener.
            initSelected();
        }
    }


    /**
     * Reads currentPosition, so callers must update that field first.
     */
    private void initSelected() {
        HolidayResBean bean = questionGroupBeen.get(currentPosition);
        String title = bean.getTitle();
        header.setTitle(title);
        commonPresenter.selectResourseById(bean.getId());
    }

    @Override
    public void start(String tag) {
        // The resource lookup tag shows no loading dialog, so swiping pages does not flash one;
        // every other tag does.
        switch (tag) {
            case "appapi/common/resource/getResResourseInfoById":
                break;

            default:
                showProgress(R.string.sys_loading);
                break;
        }
    }

    @Override
    public void success(String tag, Object rootModel) {
        // Runs for every tag before the switch, so the dialog closes even for tags with no case.
        dismissDialog();
        switch (tag) {
            case "appapi/common/resource/getResResourseInfoById":
                // An mp3 with an http URL shows the audio bar. An mp3 without one leaves the bar
                // as it was, and any other file type pauses the audio and hides the bar.
                HolidayResBean folder = (HolidayResBean) rootModel;
                // Uses getFileType, which differs from the getType used to choose the fragment
                // class.
                String fileType = folder.getFileType();
                if ("mp3".equals(fileType)) {
                    musicUrl = folder.getUrl();
                    if (musicUrl != null && musicUrl.startsWith("http")) {
                        initPlayerByUrl(musicUrl);
                        articleBottom.setVisibility(View.VISIBLE);
                    }
                } else {
                    musicPlayer.pause();
                    // Clearing the flag keeps onResume from restarting audio while a non-audio
                    // page is shown.
                    isStartPlaying = false;
                    articleBottom.setVisibility(View.GONE);
                }
                break;
        }
    }


    @Override
    public void completed(String tag) {
        dismissDialog();

    }

    @Override
    public void error(String tag, ApiException e) {
        // When this inherited check returns true, the method exits without dismissing the dialog
        // or showing the message.
        if (isValidationFailure(e)) return;
        dismissDialog();
        // Appending "" turns a null message into the text "null" instead of passing null.
        hProgress.showInfoWithStatus(e.getMessage() + "");
    }

    /**
     * Name of the audio file expected now; onEventMainThread plays only downloads whose name
     * equals it.
     */
    String urlFileName;

    /**
     * A cache hit plays at once; a miss starts a download tagged "TYPE_TEXT_AUDIO", whose result
     * comes back as a CustomDownLoadBean event.
     */
    private void initPlayerByUrl(String musicUrl) {
        urlFileName = StringUtils.getFileNameFromBaiduURL(musicUrl, true);
        if (musicUrl != null && musicUrl.startsWith("http")) {
            File cacheFile = FileUtil.getCacheFile(urlFileName);
            if (cacheFile.exists()) {
                musicPlayer.playPre(cacheFile.getAbsolutePath());
            } else {
                DownloadService.startDownload(getApplicationContext(), urlFileName, musicUrl, "", "TYPE_TEXT_AUDIO");
            }
        }
    }


    /**
     * Events with both a null type and a null path are dropped. Others must carry
     * "TYPE_TEXT_AUDIO" and the current urlFileName. So if the user swipes to another mp3 page
     * before an older download ends, that older event is ignored.
     */
    @Subscriber
    public void onEventMainThread(CustomDownLoadBean bean) {
        if (bean.getType() == null && bean.getFilePath() == null) {
            return;
        }
        if ("TYPE_TEXT_AUDIO".equals(bean.getType()) && bean.getFileName().equals(urlFileName)) {
            // A failed download only shows a toast; a successful one plays from the downloaded
            // path.
            if (!bean.isLoadSucess()) {
                TopToast.makeText(getApplicationContext(), "音频下载失败");
            } else {
                musicPlayer.playPre(bean.getFilePath());
            }
        }
    }


    boolean isStartPlaying = false;
    boolean isPuase = true;


    /**
     * Each call makes a new player bound to the four bar views; the bar stays hidden until success
     * shows it for an mp3.
     */
    private void initMusic() {
        musicPlayer = new ViewMusicPlayer(soundSeekbar, soundOp, soundProgressText, soundProgressDuration);
        soundSeekbar.setOnSeekBarChangeListener(new SeekBarChangeEvent());
        articleBottom.setVisibility(View.GONE);
    }

    @OnClick({R.id.sound_op})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.sound_op:
                // isStartPlaying also drives the pause and resume calls in the lifecycle methods
                // below.
                if (!isStartPlaying) {
                    musicPlayer.play();
                    isStartPlaying = true;
                } else {
                    // In the started state, the real playing state decides the action: a player
                    // that is not playing is resumed, and one that is playing is paused. The
                    // result of play or pause is then stored back in isPuase.
                    isPuase = !musicPlayer.isPlaying();
                    if (isPuase) {
                        isPuase = musicPlayer.play();
                        isStartPlaying = true;
                    } else {
                        isPuase = musicPlayer.pause();
                        isStartPlaying = false;
                    }
                }
                break;
        }
    }


    /**
     * Turns bar progress into a player position and seeks only when the finger lifts, so dragging
     * does not seek on every step.
     */
    class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
        int progress;

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress,
                                      boolean fromUser) {
            // Scales bar units to the player's duration units. For example, progress 50 with max
            // 100 and duration 200000 gives 100000.
            this.progress = progress * musicPlayer.getDuration()
                    / seekBar.getMax();
        }

        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            musicPlayer.seekTo(progress);
        }
    }


    /**
     * Pauses only when the flag says audio was started; onResume uses the same flag to play again.
     */
    @Override
    protected void onPause() {
        super.onPause();
        if(isStartPlaying) {
            musicPlayer.pause();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(isStartPlaying) {
            musicPlayer.play();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The player exists only after assignViews has run.
        if(musicPlayer != null) {
            musicPlayer.stop();
        }
    }


    /**
     * ViewPager的的监听器
     *
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * Updates the index before initSelected, which reads it to load the newly shown resource.
         */
        @Override
        public void onPageSelected(int position) {
            currentPosition = position;
            initSelected();
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }


    /**
     * ViewPager的适配器
     *
     */
    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Returns the prebuilt fragment for that index rather than creating a new one.
         */
        @Override
        public Fragment getItem(int position) {
            return views.get(position);
        }


        @Override
        public int getCount() {
            return views.size();
        }

        /**
         * 只要对viewpager进行滑动，这个方法就会调用
         */
        @Override
        public void finishUpdate(ViewGroup container) {
            super.finishUpdate(container);
        }
    }

}

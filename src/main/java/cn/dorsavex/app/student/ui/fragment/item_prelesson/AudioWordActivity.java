/*
 * Plays word pronunciations from an expandable list, one word per group, with an optional
 * auto-advance to the next word. onCreate reads an EnCategory from the intent; if it has ids,
 * initView sets up the player and adapter and posts LOAD_DATA, which fetches the word details by
 * their comma-joined ids. Expanding a group or tapping a word's sound calls playSound, which plays
 * a cached audio file or starts DownloadService and waits for the finished download on the event
 * bus. When auto-read is on, completion posts message 2, whose handler collapses the current group
 * and expands the next, and that expansion starts playback again. currentPosition, count,
 * isAutoRead and urlFileName carry this state between the callbacks.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.DownloadService;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.bean.WordDetail;
import cn.dorsavex.app.student.ui.activity.custom.CustomDownLoadBean;
import cn.dorsavex.app.student.ui.activity.custom.FileUtil;
import cn.dorsavex.app.student.ui.activity.item_prelesson.player.MusicPlayer;
import cn.dorsavex.app.student.ui.adapter.EnWordReadExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XHeader;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

/**
 * 这是播放单词Activity
 */
public class AudioWordActivity extends BaseActivity implements ApiContract.View, MusicPlayer.MusicCallback,
        MediaPlayer.OnCompletionListener, ExpandableListView.OnGroupClickListener, ExpandableListView.OnGroupExpandListener, EnWordReadExpdListAdapter.Callback {

    @BindView(R.id.article_header)
    XHeader articleHeader;
    @BindView(R.id.readExListView)
    ExpandableListView readExListView;
    @BindView(R.id.en_article_switch)
    TextView mEnArticleSwitch;
    @BindView(R.id.empty_view)
    RelativeLayout mRlEmptyView;
    private ApiPresenter mApiPresenter;
    MusicPlayer musicPlayer;
    private EnCategory enCategory;
    /**
     * Intent extra key under which callers pass the EnCategory.
     */
    public final static String KEY_BEAN = "EnCategory";
    private ArrayList<WordDetail> wordDetailList = new ArrayList<WordDetail>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_audio_word);
        ButterKnife.bind(this);

        // Without the extra, only an info message is shown; the player, adapter and data load are
        // never set up.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showInfoWithStatus("数据传递错误");
            return;
        } else {
            enCategory = getIntent().getParcelableExtra(KEY_BEAN);
            articleHeader.setTitle(enCategory.getCategoryName());
            // A null id list hides the switch and shows the empty view, while an empty list
            // returns with the layout unchanged; in both cases initView and the presenter are
            // skipped.
            if (enCategory != null && enCategory.getIdList() != null) {
                if (enCategory.getIdList().isEmpty()) {
                    return;
                }
            } else {
                mEnArticleSwitch.setVisibility(View.GONE);
                mRlEmptyView.setVisibility(View.VISIBLE);
                return;
            }
            // Created only when ids exist; the LOAD_DATA handler calls it, and initView is what
            // posts LOAD_DATA.
            mApiPresenter = new ApiPresenter(this);
        }
        initView();
    }


    /**
     * Number of loaded words; it is the upper bound for auto-advance and for the collapse loop in
     * onGroupExpand.
     */
    int count;
    //标记是否暂停状态
    boolean isPause = false;
    /**
     * Sets up the player callbacks and list adapter, then queues the data load.
     */
    private void initView() {
        musicPlayer = new MusicPlayer(this);
        musicPlayer.setVideoViewCallback(this);
        musicPlayer.setOnCompletionListener(this);

        readAdapter = new EnWordReadExpdListAdapter(AudioWordActivity.this, wordDetailList, this);
        readExListView.setAdapter(readAdapter);
        readExListView.setOnGroupClickListener(this);
        readExListView.setOnGroupExpandListener(this);

        // Any pending load is removed first; a zero delay still delivers the message after
        // onCreate returns on the main looper.
        delayHandler.removeMessages(LOAD_DATA);
        delayHandler.sendEmptyMessageDelayed(LOAD_DATA, 0);
    }

    //自动播放文章控制
    boolean isAutoRead = false;

    @OnClick(R.id.en_article_switch)
    public void onViewClicked() {
        isAutoRead = !isAutoRead;
        switchArticleShow(isAutoRead);
    }

    /**
     * 文章自动播放
     */
    private void switchArticleShow(boolean auto) {
        isAutoRead = auto;
        // The image is chosen by the new state: auto on shows auto_read_close, off shows
        // auto_read_open.
        mEnArticleSwitch.setBackgroundResource(auto ? R.mipmap.auto_read_close : R.mipmap.auto_read_open);
    }

    /**
     * Advances one word: collapse the current group, step currentPosition, and expand the next one
     * if it exists; the expansion triggers onGroupExpand and so plays that word. With count 5 and
     * currentPosition 4, the step gives 5 and the chain stops.
     */
    private void isForAuto() {
        if (isAutoRead) {
            if (!isPause && readExListView != null) {
                readExListView.collapseGroup(currentPosition);
                currentPosition++;
                if (currentPosition < count) {
                    readExListView.expandGroup(currentPosition);
                }
            }
        }
    }

    private void initPlayerByUrl(String url) {
        // The file name is computed before the URL check; onEventMainThread compares downloads
        // against it.
        urlFileName = StringUtils.getFileNameFromBaiduURL(url, true);
        // URLs not starting with "http" are ignored, so nothing plays.
        if (url == null || !url.startsWith("http")) {

        } else {
            File cacheFile = FileUtil.getCacheFile(urlFileName);
            // A cached file plays at once; otherwise DownloadService fetches it without a
            // notification, and playback waits for the matching event.
            if (cacheFile.exists()) {
                musicPlayer.setVideoPath(cacheFile.getAbsolutePath());
                musicPlayer.start();
            } else {
                CustomDownLoadBean downLoadBean = new CustomDownLoadBean();
                downLoadBean.setFileName(urlFileName);
                downLoadBean.setName("正在下载音频");
                downLoadBean.setUrl(url);
                downLoadBean.setLoadSucess(false);
                downLoadBean.setType("TYPE_TEXT_AUDIO");
                downLoadBean.setShowNotification(false);
                Intent intent = new Intent(AudioWordActivity.this, DownloadService.class);
                intent.putExtra("CustomDownLoadBean", downLoadBean);
                startService(intent);
            }
        }
    }

    String urlFileName;

    @Subscriber
    public void onEventMainThread(CustomDownLoadBean downLoadBean) {
        // Events with neither type nor path are dropped; others play only if they are audio
        // downloads whose file name equals the current urlFileName, so a download for an earlier
        // word does not play after the user moves on.
        if (downLoadBean.getType() == null && downLoadBean.getFilePath() == null) {
        } else if ("TYPE_TEXT_AUDIO".equals(downLoadBean.getType()) &&
                downLoadBean.getFileName().equals(urlFileName)) {
            mDownLoadBean = downLoadBean;
            // A failed download stops, with a toast while the activity is alive.
            if (!mDownLoadBean.isLoadSucess()) {
                if (!isDestroy(this)) {
                    showToast("音频下载失败");
                }
                return;
            }
            musicPlayer.setVideoPath(mDownLoadBean.getFilePath());
            musicPlayer.start();
        }
    }

    private CustomDownLoadBean mDownLoadBean;

    /**
     * api 开始执行方法
     */
    @Override
    public void start(String api) {
        switch (api) {
            case "appapi/student/prepare/voice/word/detail":
                break;
        }
    }

    EnWordReadExpdListAdapter readAdapter;

    @Override
    public void success(String api, Object o) {
        switch (api) {
            case "appapi/student/prepare/voice/word/detail":
                // The list is cleared before the result is read, so an empty reply also leaves it
                // empty.
                wordDetailList.clear();
                ArrayList<WordDetail> data = (ArrayList<WordDetail>) o;
                if (data == null || data.isEmpty()) {
                    mEnArticleSwitch.setVisibility(View.GONE);
                    readExListView.setVisibility(View.GONE);
                    mRlEmptyView.setVisibility(View.VISIBLE);
                } else {
                    for (int i = 0; i < data.size(); i++) {
                        WordDetail item = data.get(i);
                        wordDetailList.add(item);
                    }
                    readAdapter.setList(wordDetailList);
                    // count follows the loaded size and bounds auto-advance.
                    count = wordDetailList.size();
                    readAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    public void error(String api, ApiException e) {
        // A validation failure skips the message and the empty-state switch below.
        if(isValidationFailure(e)){

        }else {
            hProgress.showErrorWithStatus(e.getMessage());
            switch (api) {
                case "appapi/student/prepare/voice/word/detail":
                    readExListView.setVisibility(View.GONE);
                    mRlEmptyView.setVisibility(View.VISIBLE);
                    mEnArticleSwitch.setVisibility(View.GONE);
                    break;
            }
        }
    }

    @Override
    public void completed(String api) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes every message code the handler uses (0, LOAD_DATA = 1, 2) so no delayed playback
        // or advance runs after destruction.
        delayHandler.removeMessages(LOAD_DATA);
        if (musicPlayer != null) {
            musicPlayer.closePlayer();
        }
        delayHandler.removeMessages(0);
        delayHandler.removeMessages(1);
        delayHandler.removeMessages(2);
    }

    @Override
    public void onBufferingStart(MediaPlayer mediaPlayer) {
    }

    @Override
    public void onBufferingEnd(MediaPlayer mediaPlayer) {
    }

    /**
     * Player callback: pauses only if audio is actually playing.
     */
    @Override
    public void onPause(MediaPlayer mediaPlayer) {
        if (musicPlayer != null && musicPlayer.isPlaying()) {
            musicPlayer.pause();
        }
    }


    int currentPosition = 0;//上次播放的位置

    private String mAudioUrl;

    /**
     * Records the word as current and queues playback through message 0; a word without an http
     * audio URL gets a toast, and message 2 is posted after 2 s, which advances only if auto-read
     * is on.
     */
    private void playSound(int parentPos) {
        currentPosition = parentPos;
        WordDetail wordDetail = wordDetailList.get(parentPos);
        mAudioUrl = wordDetail.getAudio();
        LogUtils.e("okhttp--", "parentPos = " + parentPos + ", mAudioUrl = " + mAudioUrl);
        if (mAudioUrl != null && mAudioUrl.startsWith("http")) {
            delayHandler.sendEmptyMessage(0);
        } else {
            if (!isDestroy(this)) {
                showToast("此单词不支持发音");
                delayHandler.sendEmptyMessageDelayed(2, 2000);
            }
        }
    }

    /**
     * When playback starts, the list scrolls to the word being played.
     */
    @Override
    public void onStart(MediaPlayer mediaPlayer) {
        if (readExListView != null) {
            readExListView.setSelection(currentPosition);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mediaPlayer) {
        // The 3 s delay leaves a pause between words before message 2 moves to the next one.
        if (isAutoRead) {//文章自动播放到下一个
            delayHandler.sendEmptyMessageDelayed(2, 3000);
        }
    }

    final int LOAD_DATA = 1;
    /**
     * Message codes: 0 plays mAudioUrl, LOAD_DATA requests the word details, 2 advances auto-read.
     */
    private Handler delayHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    if (mAudioUrl != null) {
                        initPlayerByUrl(mAudioUrl);
                    }
                    break;
                case LOAD_DATA:
                    // The category's ids are sent as one string, for example ids a, b, c become
                    // "a,b,c".
                    mApiPresenter.enWordDetail(listToString(enCategory.getIdList(), ","));
                    break;
                case 2:
                    isForAuto();
                    break;
            }
        }
    };

    @Override
    public void onGroupExpand(int groupPosition) {
        isPause = false;
        playSound(groupPosition);
        // Collapses every other group so only the word being played stays expanded.
        for (int i = 0; i < count; i++) {
            if (i != groupPosition) {
                readExListView.collapseGroup(i);
            }
        }
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning false leaves the click to the default handling, which expands the group and so
        // calls onGroupExpand.
        return false;
    }

    /**
     * 针对单词读
     */
    @Override
    public void clickSound(View view, int parentPos) {
        isPause = false;
        currentPosition = parentPos;
        playSound(parentPos);
    }

    /**
     * isDestroyed exists only from API 17, so older devices rely on null and isFinishing alone.
     */
    protected boolean isDestroy(Activity mActivity) {
        if (mActivity == null || mActivity.isFinishing()
                || (Build.VERSION.SDK_INT >= 17 && mActivity.isDestroyed())) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * list转换成String
     */
    public static String listToString(List<String> list, String separator) {
        // Null gives null and an empty list gives ""; ["a","b"] with "," gives "a,b", since the
        // separator is added before every element except the first.
        if(list == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        boolean first = true;
        for(String string : list) {
            if(first) {
                first = false;
            }else{
                sb.append(separator);
            }
            sb.append(string);
        }
        return sb.toString();
    }

}

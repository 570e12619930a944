/*
 * Plays a URL while driving a play/pause ImageView, a SeekBar, time labels and an optional
 * LyricView. playPre and replay prepare with the blocking prepare on a new thread, and onPrepared
 * re-enables the button but does not start playback. A Timer posts to a Handler while audio plays;
 * the Handler moves the lyric highlight and seek bar and rewrites the time text. On completion the
 * same URL is prepared again. stop shares a lock with the timer task and clears queued messages
 * before releasing, so no update touches a released player.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric.LyricView;
import cn.dorsavex.hlbase.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class ViewMusicPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Ticks every 1000 ms, or every 200 ms when a LyricView is attached so the highlight keeps up;
     * cancelled only in stop.
     */
    Timer mTimer = new Timer();
    private MediaPlayer mediaPlayer;
    private int playPosition = 0;
    private String mediaUrl = "";
    private SeekBar skbProgress;
    private ImageView btnOp;
    private TextView tvLabel;
    private TextView tvDuration;
    private boolean pause;
    private LyricView lyricView;

    TimerTask mTimerTask = new TimerTask() {
        @Override
        public void run() {
            // Uses the same monitor as stop, so the null check and the post cannot interleave with
            // the release and nulling there.
            synchronized (ViewMusicPlayer.this) {
                if (mediaPlayer == null)
                    return;
                if (mediaPlayer.isPlaying()) {
                    handleProgress.sendEmptyMessage(0);
                }
            }
        }
    };
    /**
     * Bound to the Looper of the constructing thread, which must be the UI thread for the view
     * updates below.
     */
    Handler handleProgress = new Handler() {

        public void handleMessage(Message msg) {

            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            if (lyricView != null) {
                lyricView.updateIndex(position);
                lyricView.invalidate();
            }
            if (duration > 0) {
                playPosition = position;
                //计算进度（获取进度条最大刻度*当前音频播放位置  / 当前音频的长度）
                long pos = skbProgress.getMax() * position / duration;
                skbProgress.setProgress((int) pos);
            }
            setTimeText(duration, position);
        }
    };

    public ViewMusicPlayer(SeekBar skbProgress, ImageView btnOp, TextView tvLabel, TextView tvDuration) {
        this.skbProgress = skbProgress;
        this.btnOp = btnOp;
        this.tvLabel = tvLabel;
        this.tvDuration = tvDuration;
        this.btnOp.setImageResource(R.mipmap.s_sound_play_black);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            LogUtils.e("mediaPlayer", "error:" + e.getMessage());
        }
        mTimer.schedule(mTimerTask, 0, 1000);
    }

    /**
     * Same as the four-argument form apart from attaching a lyric view and ticking faster.
     */
    public ViewMusicPlayer(SeekBar skbProgress, ImageView btnOp, TextView tvLabel, TextView tvDuration, LyricView lyricView) {
        this.lyricView = lyricView;
        this.skbProgress = skbProgress;
        this.btnOp = btnOp;
        this.tvLabel = tvLabel;
        this.tvDuration = tvDuration;
        this.btnOp.setImageResource(R.mipmap.s_sound_play_black);
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            LogUtils.e("mediaPlayer", "error:" + e.getMessage());
        }
        mTimer.schedule(mTimerTask, 0, 200);
    }

    public void playPre(final String med) {
        btnOp.setImageResource(R.mipmap.s_sound_play_black);//播放窗口图标切换到播放
        btnOp.setEnabled(false);//播放窗口 播放 按钮置灰
        skbProgress.setProgress(0);//进度置0

        // The blocking prepare runs off the UI thread; the button stays disabled until onPrepared
        // or the error path in playNet re-enables it.
        new Thread(new Runnable() {
            @Override
            public void run() {
                playNet(med);
            }
        }).start();
    }

    public void replay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            // Leaves the player prepared but not started, the same as playPre.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    playNet(mediaUrl);
                }
            }).start();
        }
    }

    public boolean pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            pause = true;
            btnOp.setImageResource(R.mipmap.s_sound_play_black);
        }
        return pause;
    }

    public boolean play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            pause = false;
            btnOp.setImageResource(R.mipmap.s_sound_pause_black);
        }
        return pause;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Called when the screen goes: stops playback, cancels the progress timer and releases the
     * player.
     */
    public synchronized void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
        // Cancelling the Timer and dropping queued progress messages before release keeps
        // handleMessage from reading a player that stop has released and set to null.
        mTimer.cancel();
        handleProgress.removeCallbacksAndMessages(null);
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    public void seekTo(int progress) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(progress);
        }
    }

    public int getDuration() {
        if (mediaPlayer != null) {
            return mediaPlayer.getDuration();
        }
        return 0;
    }

    public int getPosition() {
        // Returns 0 while paused as well as when stopped, unlike getDuration.
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return mediaPlayer.getCurrentPosition();
        } else {
            return 0;
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.e("mediaPlayer", "onPrepared");
        // Re-enables the button disabled in playPre and shows the current position against the
        // full length; playback waits for play.
        btnOp.setImageResource(R.mipmap.s_sound_play_black);
        setTimeText(mp.getDuration(), mp.getCurrentPosition());
        btnOp.setEnabled(true);
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.e("mediaPlayer", "onCompletion");
        // The player is no longer playing here, so replay prepares mediaUrl again on a background
        // thread; then the icon switches to the pause image and the callback is told.
        replay();
        btnOp.setImageResource(R.mipmap.s_sound_pause_black);
        if (mCallback != null) {
            mCallback.soundPlayCompleted();
        }
    }

    private SoundCallBack mCallback;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.e("onBufferingUpdate", percent + "% buffer");
    }

    private String to2Str(int num) {
        if (num > 9) return num + "";
        else return "0" + num;
    }

    private String toTimeStr(int duration) {
        // Drops whole hours: 3725000 ms gives 3725 % 3600 = 125 s, so min 2 and sec 5, shown as
        // 02:05.
        int sec = (duration / 1000) % 3600;
        int min = sec / 60;
        sec = sec % 60;
        return to2Str(min) + ":" + to2Str(sec);
    }

    private void setTimeText(int duration, int postion) {
        // tvLabel is written in both branches and must be non-null; only tvDuration is optional.
        if (tvDuration != null) {
            tvLabel.setText(toTimeStr(postion));
            tvDuration.setText(toTimeStr(duration));
        } else {
            // no separate duration view: show "position/duration" in the label
            String timeRang = toTimeStr(postion) + "/" + toTimeStr(duration);
            tvLabel.setText(timeRang);
        }
    }

    private void playNet(String url) {
        try {
            mediaUrl = url;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaUrl);
            mediaPlayer.prepare();
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            LogUtils.e("mediaPlayer", "error:" + e.getMessage());
            // playNet runs on a background thread, so the button is re-enabled through the Handler
            // on the thread that owns the views.
            handleProgress.post(new Runnable() {
                @Override
                public void run() {
                    btnOp.setEnabled(true);
                }
            });
        }
    }

    public void setSoundCallback(SoundCallBack callBack) {
        // A null argument is ignored, so the callback cannot be cleared once set.
        if (callBack != null) {
            mCallback = callBack;

        }
    }

    public interface SoundCallBack {
        void soundPlayCompleted();
    }
}

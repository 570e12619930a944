/*
 * Streams audio from a URL through one MediaPlayer and keeps an optional SeekBar and an
 * OnMusicPlayListener in step with it. playUrl prepares asynchronously, and onPrepared either
 * starts playback or asks the listener to download when no usable duration is reported. A Timer
 * ticks once a second from construction and hands each tick to a Handler, which moves the seek bar
 * to the playback position and reports that position. Dragging the seek bar maps its progress back
 * to milliseconds and seeks when the touch ends. stop cancels the Timer and releases the player,
 * so an instance cannot be restarted afterwards.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.widget.SeekBar;

import cn.dorsavex.hlbase.utils.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class Player implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Assigned only in init; stop releases the player but leaves this reference set.
     */
    public MediaPlayer mediaPlayer;
    private SeekBar mSeekBar = null;
    /**
     * Milliseconds read in onPrepared; stays 0 until the first preparation completes.
     */
    private long musicDuration;

    public long getMusicDuration() {
        return musicDuration;
    }

    public Player() {
        init();
    }

    public Player(SeekBar skbProgress) {

        this.mSeekBar = skbProgress;
        init();
    }

    /**
     * Field initializers run before any constructor body, and mTimerTask and handleProgress below
     * are initialized the same way, so init can schedule the task even though those fields are
     * declared later.
     */
    private Timer mTimer = new Timer();

    private void init() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
        } catch (Exception e) {
            LogUtils.e("okhttp---", "error:" + e);
        }
        try {
            // Ticks start at once and repeat every 1000 ms until stop cancels the Timer; a
            // cancelled Timer cannot be scheduled again, so a stopped Player is not reusable.
            mTimer.schedule(mTimerTask, 0, 1000);
            if (mSeekBar != null) {
                mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

                    @Override
                    public void onStopTrackingTouch(SeekBar seekBar) {
                        try {
                            if (seekBar.getMax() > 0) {
                                // Maps bar progress to milliseconds, multiplying before dividing
                                // to keep precision: a 200000 ms track with progress 25 of max 100
                                // seeks to 200000 * 25 / 100 = 50000 ms.
                                int position = mediaPlayer.getDuration()
                                        * seekBar.getProgress() / seekBar.getMax();
                                mediaPlayer.seekTo(position);
                            }
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onStartTrackingTouch(SeekBar seekBar) {

                    }

                    @Override
                    public void onProgressChanged(SeekBar seekBar, int progress,
                                                  boolean fromUser) {

                        // Fires for every change, including those handleProgress sets during
                        // playback, so the listener gets a time string on each tick as well as
                        // while the user drags.
                        try {
                            if (seekBar.getMax() > 0) {
                                int postion = mediaPlayer.getDuration()
                                        * seekBar.getProgress() / seekBar.getMax();
                                if (onMusicPlayListener != null) {
                                    String time = DateUtil.formateTimerMinAndSec(postion);
                                    onMusicPlayListener.onProgressChanged(time);
                                }
                            }
                        } catch (Exception ex) {
                        }
                    }
                });
            }
        } catch (Exception ex) {
        }

    }

    public void play() {
        try {
            mediaPlayer.start();
        } catch (Exception e) {
        }
    }

    /**
     * Returns at once; reset puts the player back in its idle state so a new source can be set
     * whatever it was doing, and playback begins later in onPrepared.
     */
    public void playUrl(String url) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(url);
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
        }
    }

    public void pause() {
        try {
            mediaPlayer.pause();
        } catch (Exception e) {
        }
    }

    /**
     * The Timer is cancelled first so no further ticks are scheduled once the player is released.
     */
    public void stop() {
        mTimer.cancel();
        try {
            if (mediaPlayer != null) {
                mediaPlayer.stop();
                mediaPlayer.release();
            }
        } catch (Exception e) {
        }
    }

    public boolean isPlaying() {
        if (mediaPlayer != null && mediaPlayer.isPlaying()) {
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.d("okhttp---", "onCompletion");
        if (onMusicPlayListener != null)
            onMusicPlayListener.onMusicComplete();
    }

    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {
        try {
            if (mSeekBar != null) {
                mSeekBar.setSecondaryProgress(percent);
                int currentProgress = 0;
                if (mediaPlayer != null && mediaPlayer.getDuration() > 0) {
                    currentProgress = mSeekBar.getMax()
                            * mediaPlayer.getCurrentPosition()
                            / mediaPlayer.getDuration();
                }
            }
        } catch (Exception ex) {
        }
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        try {
            LogUtils.d("okhttp---", "onPrepared");
            musicDuration = mediaPlayer.getDuration();
            // A duration of -1 or 0 counts as unplayable: nothing starts and the listener is asked
            // to download; any positive duration starts playback at once.
            if (musicDuration == -1 || musicDuration == 0) {
                if (onMusicPlayListener != null) {
                    onMusicPlayListener.onMusicNeedDownload();
                }
            } else {
                mp.start();
                if (onMusicPlayListener != null)
                    onMusicPlayListener.onMusicPrepared();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void setOnMusicPlayListener(OnMusicPlayListener onMusicPlayListener) {
        this.onMusicPlayListener = onMusicPlayListener;
    }

    private OnMusicPlayListener onMusicPlayListener;

    /**
     * onMusicPlaying carries the playback position in milliseconds, while onProgressChanged
     * carries a formatted time string derived from the seek bar.
     */
    public interface OnMusicPlayListener {
        public void onMusicPrepared();

        public void onMusicComplete();

        public void onMusicPlaying(long position);

        public void onProgressChanged(String time);

        public void onMusicNeedDownload();
    }

    TimerTask mTimerTask = new TimerTask() {

        @Override
        public void run() {
            try {
                if (mediaPlayer == null)
                    return;
                // Skipped while the user presses the seek bar so automatic updates do not fight a
                // drag; the view work is passed to handleProgress because this runs on the Timer's
                // background thread.
                if (mediaPlayer.isPlaying() && mSeekBar != null && !mSeekBar.isPressed()) {
                    handleProgress.sendEmptyMessage(0);

                }
            } catch (Exception ex) {

            }
        }
    };

    /**
     * The no-argument Handler binds to the Looper of the thread constructing the Player, so
     * construction must happen on a Looper thread such as the UI thread, where messages are then
     * handled.
     */
    Handler handleProgress = new Handler() {

        public void handleMessage(Message msg) {
            try {
                int position = mediaPlayer.getCurrentPosition();
                int duration = mediaPlayer.getDuration();

                if (duration > 0 && mSeekBar != null) {
                    // Scales position to the bar: max 100, position 30000 ms and duration 120000
                    // ms give 100 * 30000 / 120000 = 25.
                    long pos = mSeekBar.getMax() * position / duration;
                    mSeekBar.setProgress((int) pos);
                    onMusicPlayListener.onMusicPlaying(position);
                }
            } catch (Exception ex) {
            }
        }
    };


}

/*
 * Wraps one MediaPlayer for audio playback with no view. setVideoPath creates the MediaPlayer on
 * first use, or resets it, then prepares the source asynchronously. A start before preparation
 * only sets startWhenPrepared, and onPrepared then calls start again. The prepared flag gates
 * isPlaying, pause and start, and onError clears it. closePlayer releases the MediaPlayer, after
 * which setVideoPath builds a new one.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;

import cn.dorsavex.hlbase.utils.LogUtils;

/**
 * 没有界面的播放器，用法同 VideoView：setVideoPath 后 start，准备好之前调用的 start 在准备好时执行。
 * 开始、暂停、缓冲开始/结束经 MusicCallback 通知，播完经 setOnCompletionListener 设的监听通知。
 */
public class MusicPlayer implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnInfoListener, MediaPlayer.OnErrorListener {

    private Context mContext;
    private MediaPlayer mediaPlayer;
    private MusicCallback mCallback;
    private MediaPlayer.OnCompletionListener mOnCompletionListener;
    /**
     * True only between onPrepared and the next setVideoPath, onError or closePlayer.
     */
    private boolean prepared = false;
    /**
     * 准备好后是否开始播放
     */
    private boolean startWhenPrepared = false;

    public MusicPlayer(Context context) {
        mContext = context;
    }

    public void setVideoViewCallback(MusicCallback callback) {
        mCallback = callback;
    }

    public void setOnCompletionListener(MediaPlayer.OnCompletionListener listener) {
        mOnCompletionListener = listener;
    }

    /**
     * 换一个音频（本地路径或网址），换之前的停止播放
     */
    public void setVideoPath(String path) {
        if (mediaPlayer == null) {
            // The four listeners are attached only when the player is created; reset keeps them.
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnInfoListener(this);
            mediaPlayer.setOnErrorListener(this);
        } else {
            mediaPlayer.reset();
        }
        // Both flags are cleared for each new source, so a start that was pending for the old
        // source does not carry over to the new one.
        prepared = false;
        startWhenPrepared = false;
        try {
            mediaPlayer.setDataSource(mContext, Uri.parse(path));
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            LogUtils.e("MusicPlayer", "setVideoPath: " + e);
            // A bad path or a failed prepare call is reported as a completion, so a listener that
            // moves on to the next item still advances.
            onCompletion(mediaPlayer);
        }
    }

    public void start() {
        // Before any setVideoPath, or after closePlayer, start does nothing and is not remembered.
        if (mediaPlayer == null) {
            return;
        }
        if (!prepared) {
            startWhenPrepared = true;
            return;
        }
        // onStart fires only when playback really begins, whether start was called directly or
        // from onPrepared.
        mediaPlayer.start();
        if (mCallback != null) {
            mCallback.onStart(mediaPlayer);
        }
    }

    public void pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            if (mCallback != null) {
                mCallback.onPause(mediaPlayer);
            }
        }
    }

    public boolean isPlaying() {
        // prepared is checked before the MediaPlayer is asked, so a player still preparing or
        // reset after an error counts as not playing.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    /**
     * 停止并释放，之后可再 setVideoPath
     */
    public void closePlayer() {
        if (mediaPlayer != null) {
            // stop is called only while playing; release comes either way.
            if (isPlaying()) {
                mediaPlayer.stop();
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        prepared = false;
        startWhenPrepared = false;
    }

    @Override
    public void onPrepared(MediaPlayer mp) {
        prepared = true;
        if (startWhenPrepared) {
            // The flag is cleared before start, so the deferred start runs once.
            startWhenPrepared = false;
            start();
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mOnCompletionListener != null) {
            mOnCompletionListener.onCompletion(mp);
        }
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        if (mCallback != null) {
            if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                mCallback.onBufferingStart(mp);
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                mCallback.onBufferingEnd(mp);
            }
        }
        // Buffering start and end are the only info codes forwarded. Returning false marks the
        // info as not handled here.
        return false;
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        LogUtils.e("MusicPlayer", "onError: " + what + "," + extra);
        prepared = false;
        startWhenPrepared = false;
        // 返回 false：随后回调 onCompletion，自动朗读照常接下一个
        return false;
    }

    public interface MusicCallback {
        void onBufferingStart(MediaPlayer mediaPlayer);

        void onBufferingEnd(MediaPlayer mediaPlayer);

        void onPause(MediaPlayer mediaPlayer);

        void onStart(MediaPlayer mediaPlayer);
    }
}

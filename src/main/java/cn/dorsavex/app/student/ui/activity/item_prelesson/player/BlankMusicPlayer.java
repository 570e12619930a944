/*
 * Wraps a MediaPlayer with no views of its own and reports everything through an optional
 * SoundCallBack. playPre prepares a URL asynchronously on a new thread, and onPrepared only
 * reports the duration, so the caller must call play to hear anything. Playback progress reaches
 * the callback only from buffering events while playing. Failures from setting the source are
 * posted to the main thread, and player errors go through onError. stop releases the player and
 * clears the reference, after which the null-checked methods do nothing.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.player;

import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;

import cn.dorsavex.hlbase.utils.LogUtils;

public class BlankMusicPlayer implements MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener, MediaPlayer.OnErrorListener {
    private MediaPlayer mediaPlayer;
    private int playPosition = 0;
    private String mediaUrl = "";
    /**
     * Set by pause and cleared by play; both return it as the paused state.
     */
    private boolean pause;

    public BlankMusicPlayer() {
        try {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnCompletionListener(this);
            mediaPlayer.setOnErrorListener(this);
        } catch (Exception e) {
            LogUtils.e("mediaPlayer", "error:" + e.getMessage());
        }
    }

    /**
     * Registers no listeners, so buffering, completion and error events are not delivered; only
     * playNet later adds the prepared listener.
     */
    public BlankMusicPlayer(boolean preViewAnswer) {
        try {
            mediaPlayer = new MediaPlayer();
        } catch (Exception e) {
            LogUtils.e("mediaPlayer", "error:" + e.getMessage());
        }
    }

    /**
     * Each call spawns a thread that runs playNet; results arrive later through onPrepared or the
     * error paths.
     */
    public void playPre(final String med) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                playNet(med);
            }
        }).start();

    }

    /**
     * Restarts in place when playing; otherwise re-prepares the last URL synchronously on the
     * calling thread, and play is still needed after onPrepared.
     */
    public void replay() {
        if (mediaPlayer.isPlaying()) {
            mediaPlayer.seekTo(0);
        } else {
            playNet(mediaUrl);
        }
    }

    public boolean pause() {
        if (isPlaying()) {
            mediaPlayer.pause();
            pause = true;
        }
        // True after a successful pause, and also if already paused when nothing was playing.
        return pause;
    }

    public boolean play() {
        if (mediaPlayer != null && !mediaPlayer.isPlaying()) {
            mediaPlayer.start();
            pause = false;
        }
        // Returns false after starting; if already playing the flag is returned unchanged.
        return pause;
    }

    public boolean isPlaying() {
        return mediaPlayer != null && mediaPlayer.isPlaying();
    }

    /**
     * Called when the screen goes: stops playback and releases the player.
     */
    public void stop() {
        if (isPlaying()) {
            mediaPlayer.stop();
        }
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


    @Override
    public void onPrepared(MediaPlayer mp) {
        LogUtils.e("mediaPlayer", "onPrepared");
        // Only the duration in milliseconds is reported; nothing starts here.
        if (mCallback != null) {
            int duration = mp.getDuration();
            mCallback.soundPrepared(duration);
        }
    }

    @Override
    public void onCompletion(MediaPlayer mp) {
        LogUtils.e("mediaPlayer", "onCompletion");
        if (mCallback != null) {
            mCallback.soundPlayCompleted();
        }
    }


    private SoundCallBack mCallback;

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        LogUtils.e("onBufferingUpdate", percent + "% buffer");
        if (mediaPlayer == null) {
            return;
        }

        // The only source of soundPlaying: updates come only when the player sends a buffering
        // event during playback, not on a fixed schedule.
        if (mediaPlayer.isPlaying()) {
            int position = mediaPlayer.getCurrentPosition();
            int duration = mediaPlayer.getDuration();
            playPosition = position;
            if (mCallback != null) {
                mCallback.soundPlaying(duration, position);
            }
        }
    }

    private void playNet(String url) {
        try {
            mediaUrl = url;
            mediaPlayer.reset();
            mediaPlayer.setDataSource(mediaUrl);
            mediaPlayer.prepareAsync();
            // Re-registered because the boolean constructor registers no listeners.
            mediaPlayer.setOnPreparedListener(this);
        } catch (Exception e) {
            LogUtils.e("BlankMusic", e.toString());
            if (mCallback != null) {
                // playNet runs on its own thread, and the callback touches views.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        mCallback.soundPlayError(mediaUrl);
                    }
                });
            }
        }
    }

    /**
     * Prepares synchronously on the caller's thread and starts at once; failures are only logged
     * and reach no callback.
     */
    public void playLocalMedia(String localPath) {
        try {
            mediaPlayer.reset();
            mediaPlayer.setDataSource(localPath);
            mediaPlayer.prepare();
            play();
        } catch (Exception e) {
            LogUtils.e("BlankMusic", e.toString());
        }
    }


    public void setSoundCallback(SoundCallBack callBack) {
        // A null argument is ignored, so an existing callback cannot be cleared this way.
        if (callBack != null) {
            mCallback = callBack;

        }
    }

    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        if (mCallback != null) {
            mCallback.errorToast(what + "");
            mCallback.soundPlayError(mediaUrl);
        }
        // Returning false lets MediaPlayer go on to call onCompletion, so soundPlayCompleted
        // follows soundPlayError when listeners are registered.
        return false;
    }


    public interface SoundCallBack {

        void soundPrepared(int duration);

        void soundPlaying(int duration, int playTime);

        void soundPlayCompleted();

        void soundPlayError(String url);

        void errorToast(String text);
    }


}

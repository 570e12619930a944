/*
 * Shows a cancelable voice dialog with a text line and an icon, and it is already visible once
 * constructed. Callers update the text and volume icon, switch to the error or waiting icon with
 * its own text, and close it either at once with cancel or one second later with delayCancel.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

public class SoundDialog {

    private AlertDialog mDialog;
    private TextView mTextView;
    private ImageView mImageView;

    public SoundDialog(Context context) {
        mDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_sound, null);
        mTextView = (TextView) layout.findViewById(R.id.voice_text);
        mImageView = (ImageView) layout.findViewById(R.id.voice_img);
        mDialog.setCancelable(true);
        // show comes before setContentView because showing runs the AlertDialog's onCreate, which
        // installs its own layout; a content view set earlier would be replaced.
        mDialog.show();
        mDialog.setContentView(layout);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // cancelRunnable is already set here because field initializers run before the
                // constructor body; removing it stops a pending delayCancel from firing after the
                // dialog has been cancelled.
                mTextView.removeCallbacks(cancelRunnable);
            }
        });
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    public void setVoice(int volume) {
        // Two icons split at 15: volume 14 shows the empty one, while 15 and above show the full
        // one.
        if (volume < 15) {
            mImageView.setImageResource(R.drawable.voice_empty);
        } else {
            mImageView.setImageResource(R.drawable.voice_full);
        }
    }

    public void setError(String errorText) {
        mImageView.setImageResource(R.drawable.warning);
        mTextView.setText(errorText);
    }

    public void setWait(String waitText) {
        mImageView.setImageResource(R.drawable.waiting);
        mTextView.setText(waitText);
    }

    public void show() {
        mDialog.show();
    }

    public void cancel() {
        mDialog.cancel();
    }

    private Runnable cancelRunnable = new Runnable() {
        @Override
        public void run() {
            cancel();
        }
    };

    public void delayCancel() {
        // Posted through the text view, so it runs on the UI thread 1000 ms later unless a cancel
        // removes it first.
        mTextView.postDelayed(cancelRunnable, 1000);
    }
}

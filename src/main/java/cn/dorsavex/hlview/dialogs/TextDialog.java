/*
 * Shows a cancelable one-line text dialog that cancels itself one second after show is called. The
 * constructor already shows it without scheduling that cancel, so the auto-close starts only with
 * an explicit show call.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

public class TextDialog {
    private AlertDialog mDialog;
    private TextView mTextView;

    public TextDialog(Context context) {
        mDialog = new AlertDialog.Builder(context, R.style.dialog).create();
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_text, null);
        mTextView = (TextView) layout.findViewById(R.id.h_notice_textview);
        mDialog.setCancelable(true);
        // Must come before setContentView, since showing installs the AlertDialog's own layout.
        mDialog.show();
        mDialog.setContentView(layout);
        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Drops any pending auto-cancel once the dialog is cancelled, whether by the user
                // or by the runnable itself.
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

    public void show() {
        mDialog.show();
        // Each call posts another delayed cancel, so a second show within the second still closes
        // the dialog one second after the first call.
        mTextView.postDelayed(cancelRunnable, 1000);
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
}

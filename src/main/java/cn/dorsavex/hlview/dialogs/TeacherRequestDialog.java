/*
 * Builds a cancelable dialog, without showing it, from a layout with a title, a message line and a
 * button. Callers set the texts and an OnOk callback, then call show. A button click only forwards
 * to the callback, so closing the dialog is left to the caller through dismiss.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

public class TeacherRequestDialog {
    private AlertDialog mDialog;
    private TextView mTextView;
    private TextView tv_msg;
    private TextView tv_bu;
    private OnOk onOk;

    public TeacherRequestDialog(Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.dialog);
        View layout = LayoutInflater.from(context).inflate(R.layout.dialog_teacher_tequest, null);
        mTextView = (TextView) layout.findViewById(R.id.title);
        tv_msg = (TextView) layout.findViewById(R.id.tv_msg);
        tv_bu = (TextView) layout.findViewById(R.id.tv_bu);
        builder.setCancelable(true);
        tv_bu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set, a click does nothing.
                if (onOk != null) {
                    onOk.onClick();
                }
            }
        });
        // The layout goes through the builder's setView, so unlike SoundDialog and TextDialog the
        // dialog need not be shown before its content is set.
        builder.setView(layout);
        mDialog = builder.create();
    }

    public TextView getTv_msg() {
        return tv_msg;
    }

    public void setTv_msg(String content) {
        this.tv_msg.setText(content);
    }

    public void setCancelable(boolean b) {
        mDialog.setCancelable(b);
    }

    public void setText(String text) {
        mTextView.setText(text);
    }

    public void setText(int resId) {
        mTextView.setText(resId);
    }

    public void show() {
        mDialog.show();
    }

    public void dismiss() {
        mDialog.dismiss();
    }

    public void setOnOk(OnOk onOk) {
        this.onOk = onOk;
    }

    public interface OnOk {
        void onClick();
    }
}

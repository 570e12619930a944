/*
 * Centred dialog that inflates the given layout in onCreate and sets itself as click handler on
 * each listed view id.
 */
package cn.dorsavex.app.student.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import cn.dorsavex.app.student.R;

/**
 * 居中弹窗：内容是传入的布局。传了 clickIds 时，点其中任一控件先关闭弹窗，
 * 再回调 OnCenterItemClickListener（由 view.getId() 区分）。
 * show() 之后才能 findViewById 取到布局里的控件。
 */
public class UpdataDialog extends Dialog implements View.OnClickListener {

    private int layoutResID;
    private int[] listenedItems;
    private OnCenterItemClickListener listener;

    public UpdataDialog(Context context, int layoutResID) {
        // An empty id array means no view in the layout closes the dialog through this class.
        this(context, layoutResID, new int[0]);
    }

    public UpdataDialog(Context context, int layoutResID, int[] listenedItems) {
        super(context, R.style.Dialog);
        this.layoutResID = layoutResID;
        this.listenedItems = listenedItems;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layoutResID);
        for (int id : listenedItems) {
            // Each id must exist in the layout; otherwise findViewById returns null and this call
            // throws.
            findViewById(id).setOnClickListener(this);
        }
    }

    public void setOnCenterItemClickListener(OnCenterItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(View view) {
        // Dismisses before calling back. The listener also receives the dialog itself, so one
        // handler can serve several dialogs and tell them apart.
        dismiss();
        if (listener != null) {
            listener.OnCenterItemClick(this, view);
        }
    }

    public interface OnCenterItemClickListener {
        void OnCenterItemClick(UpdataDialog dialog, View view);
    }
}

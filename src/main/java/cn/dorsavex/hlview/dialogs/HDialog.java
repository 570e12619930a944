/*
 * Builds and shows AlertView dialogs from the stored Context, each public show method choosing a
 * different mix of title, message, cancel text, destructive and other button arrays, and either
 * the Alert style or the ActionSheet style. Most show methods store the new dialog in alertView,
 * and setOnDismissListener, dismiss, isShowing and getAlertView all act on whatever is stored
 * there. A dismiss listener given to the two-argument constructor is applied only by the
 * five-argument showDialog; the other overloads take their own listener or none.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import cn.dorsavex.hlview.R;
import cn.dorsavex.hlview.dialogs.alertview.AlertView;
import cn.dorsavex.hlview.dialogs.alertview.OnDismissListener;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;

public class HDialog {
    private Context context;
    /**
     * Holds the most recently stored dialog; it is null until a show method that assigns it has
     * run, which dismiss and isShowing check for.
     */
    private AlertView alertView;
    private OnDismissListener onDismissListener;

    public HDialog(Context context, OnDismissListener onDismissListener) {
        this.context = context;
        this.onDismissListener = onDismissListener;
    }

    public HDialog(Context context) {
        this.context = context;
    }

    public void showDialog(String message) {
        // Gives one button, labelled from the h_ok string resource, with no cancel text and no
        // item listener, and does not call setCancelable.
        alertView = new AlertView("提示", message, null, new String[]{context.getString(R.string.h_ok)}, null, context, AlertView.Style.Alert, null);
        alertView.show();
    }

    public void showDialog(String title, String message, String cancel, String[] destructive, OnItemClickListener itemClickListener) {
        // Chaining works because setCancelable and setOnDismissListener return the AlertView, so
        // alertView ends up holding the configured dialog; with the one-argument constructor the
        // listener passed here is null.
        alertView = new AlertView(title, message, cancel, destructive, null, context, AlertView.Style.Alert, itemClickListener).setCancelable(true).setOnDismissListener(onDismissListener);
        alertView.show();
    }

    public void showDialog(String title, String message, String cancel, String[] destructive, OnItemClickListener itemClickListener, OnDismissListener dismissListener) {
        alertView = new AlertView(title, message, cancel, destructive, null, context, AlertView.Style.Alert, itemClickListener).setCancelable(true).setOnDismissListener(dismissListener);
        alertView.setOnDismissListener(dismissListener);
        alertView.show();
    }

    public void showDialogSimple(String title, String message, String[] destructive, OnItemClickListener itemClickListener) {
        // Same as the five-argument showDialog but with no cancel text and without
        // setCancelable(true).
        alertView = new AlertView(title, message, null, destructive, null, context, AlertView.Style.Alert, itemClickListener);
        alertView.show();
    }

    public void showDialogSimple(String title, String message, String[] destructive, OnItemClickListener itemClickListener, OnDismissListener dismissListener) {
        alertView = new AlertView(title, message, null, destructive, null, context, AlertView.Style.Alert, itemClickListener);
        alertView.setOnDismissListener(dismissListener);
        alertView.show();
    }

    public void showDialogMore(String[] destructive, String[] other, OnItemClickListener itemClickListener) {
        // No title, message or cancel text: only the destructive and other buttons, in Alert
        // style.
        alertView = new AlertView(null, null, null, destructive, other, context, AlertView.Style.Alert, itemClickListener);
        alertView.show();
    }

    public void showDialogBottomButton(String title, String cancel, String[] destructive, String[] other, OnItemClickListener itemClickListener) {
        alertView = new AlertView(title, null, cancel, destructive, other, context, AlertView.Style.ActionSheet, itemClickListener);
        alertView.show();
    }

    public void showDialogBottomButton(String title, String cancel, String[] destructive, String[] other, OnItemClickListener itemClickListener, OnDismissListener dismissListener) {
        alertView = new AlertView(title, null, cancel, destructive, other, context, AlertView.Style.ActionSheet, itemClickListener);
        alertView.setOnDismissListener(dismissListener);
        alertView.show();
    }

    public void showDialogBottomContent(String title, String content, String cancel, OnItemClickListener itemClickListener) {
        alertView = new AlertView(title, content, cancel, null, null, context, AlertView.Style.ActionSheet, itemClickListener).setCancelable(true);
        alertView.show();
    }

    public void showDialogBottomPhoto(String title, String cancel, String[] other, OnItemClickListener itemClickListener) {
        // ActionSheet with only the other buttons under the title and no destructive ones.
        alertView = new AlertView(title, null, cancel, null, other, context, AlertView.Style.ActionSheet, itemClickListener);
        alertView.show();
    }

    public void showDialogInput(String title, String message, String cancel, String[] other, OnItemClickListener itemClickListener) {
        // Kept in a final local so the focus listener below can reach it.
        final AlertView mAlertViewExt = new AlertView(title, message, cancel, null, other, context, AlertView.Style.Alert, itemClickListener);
        final InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        ViewGroup extView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.alertext_form, null);
        final EditText etName = (EditText) extView.findViewById(R.id.etName);
        etName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // isActive() with no argument reports whether any view is being served by the
                // input method; for example, focus gained while it is active gives a bottom margin
                // of 120, and losing focus sets it back to 0.
                boolean show = imm.isActive();
                mAlertViewExt.setMarginBottom(show && hasFocus ? 120 : 0);
                System.out.println(show);
            }
        });
        mAlertViewExt.addExtView(extView);
        mAlertViewExt.show();
    }

    public void setOnDismissListener(OnDismissListener onDismissListener) {
        // A null listener is ignored; a non-null one needs an earlier show call that stored
        // alertView, because alertView is used here without a null check.
        if (onDismissListener != null) {
            alertView.setOnDismissListener(onDismissListener);
        }
    }

    public void dismiss() {
        // Closes only the stored dialog and only while it is showing, so this does nothing before
        // any show call or after the dialog has gone.
        if (alertView != null && alertView.isShowing()) {
            alertView.dismiss();
        }
    }

    public boolean isShowing() {
        if (alertView != null) {
            return alertView.isShowing();
        }
        return false;
    }

    public AlertView getAlertView() {
        return alertView;
    }

    public void setAlertView(AlertView alertView) {
        // Later dismiss, isShowing and setOnDismissListener calls act on the dialog given here.
        this.alertView = alertView;
    }
}

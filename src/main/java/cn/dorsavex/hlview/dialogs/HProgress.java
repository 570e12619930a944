/*
 * Wraps two lazily created SVProgressHUD instances on one Context. progressDialog serves the plain
 * spinner, the status text and the percentage views, while noticeDialog serves the info, success
 * and error notices. Each show method creates its instance on first use and reuses it after that.
 * dismiss and isShow look only at progressDialog, so closing the notices is left to the HUD
 * itself.
 */
package cn.dorsavex.hlview.dialogs;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class HProgress {
    private Context context;
    private SVProgressHUD progressDialog;
    private SVProgressHUD noticeDialog;

    public HProgress(Context context) {
        this.context = context;
    }

    public void show() {
        if (progressDialog == null) {
            progressDialog = new SVProgressHUD(context);
        }
        progressDialog.show();
    }

    public void showWithStatus(String message) {
        if (progressDialog == null) {
            progressDialog = new SVProgressHUD(context);
        }
        progressDialog.showWithStatus(message);
    }

    public void showWithProgress(int progress) {
        if (progressDialog == null) {
            progressDialog = new SVProgressHUD(context);
        }
        // The bar is set before showing, and the label is built from the same number: progress 40
        // puts the bar at 40 and the label ends in "40%", shown over the Black mask.
        progressDialog.getProgressBar().setProgress(progress);
        progressDialog.showWithProgress("进度 " + progress + "%", SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void dismiss() {
        // Skipped when nothing has been created yet or the HUD is already hidden;
        // dismissImmediately closes it at once.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismissImmediately();
        }
    }

    public boolean isShow() {
        if (progressDialog != null) {
            return progressDialog.isShowing();
        }
        return false;
    }

    public void showInfoWithStatus(String text) {
        if (noticeDialog == null) {
            noticeDialog = new SVProgressHUD(context);
        }
        noticeDialog.showInfoWithStatus(text, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showSuccessWithStatus(String text) {
        if (noticeDialog == null) {
            noticeDialog = new SVProgressHUD(context);
        }
        noticeDialog.showSuccessWithStatus(text, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public void showErrorWithStatus(String text) {
        if (noticeDialog == null) {
            noticeDialog = new SVProgressHUD(context);
        }
        noticeDialog.showErrorWithStatus(text, SVProgressHUD.SVProgressHUDMaskType.Black);
    }

    public SVProgressHUD getNoticeDialog() {
        return noticeDialog;
    }

    public SVProgressHUD getProgressDialog() {
        return progressDialog;
    }
}

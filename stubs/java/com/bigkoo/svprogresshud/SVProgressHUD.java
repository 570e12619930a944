/*
 * Stand-in for Bigkoo's SVProgressHUD (com.bigkoo.svprogresshud), which no registry serves: a
 * loading / progress / notice panel laid over the activity's content, with a black mask that
 * takes the touches. Notices (info, success, error) close by themselves after a short while.
 */
package com.bigkoo.svprogresshud;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SVProgressHUD {
    private static final long NOTICE_DURATION = 1500;

    /**
     * Only Black exists in this stub, while the library's SVProgressHUDMaskType also has values
     * such as None, Clear and Gradient.
     */
    public enum SVProgressHUDMaskType {
        /** A translucent black mask over the whole content; touches do not reach the screen. */
        Black
    }

    private final Context context;
    private final FrameLayout rootView;
    private final ProgressBar spinner;
    private final ProgressBar progressBar;
    private final TextView iconView;
    private final TextView statusView;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable dismissRunnable = new Runnable() {
        @Override
        public void run() {
            dismissImmediately();
        }
    };

    public SVProgressHUD(Context context) {
        this.context = context;
        float dp = context.getResources().getDisplayMetrics().density;

        rootView = new FrameLayout(context);
        rootView.setClickable(true);
        rootView.setBackgroundColor(0x66000000);

        LinearLayout panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.VERTICAL);
        panel.setGravity(Gravity.CENTER);
        int pad = (int) (16 * dp);
        panel.setPadding(pad, pad, pad, pad);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(0xE6333333);
        bg.setCornerRadius(8 * dp);
        panel.setBackground(bg);
        panel.setMinimumWidth((int) (100 * dp));

        spinner = new ProgressBar(context);
        progressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        iconView = new TextView(context);
        iconView.setTextColor(Color.WHITE);
        iconView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        iconView.setGravity(Gravity.CENTER);
        statusView = new TextView(context);
        statusView.setTextColor(Color.WHITE);
        statusView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        statusView.setGravity(Gravity.CENTER);

        panel.addView(spinner);
        panel.addView(progressBar, new LinearLayout.LayoutParams((int) (120 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
        panel.addView(iconView);
        panel.addView(statusView);
        rootView.addView(panel, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void show() {
        showPanel(Kind.SPINNER, null);
    }

    public void showWithStatus(String string) {
        showPanel(Kind.SPINNER, string);
    }

    /**
     * Shows the bar from getProgressBar() with a status line.
     */
    public void showWithProgress(String string, SVProgressHUDMaskType maskType) {
        showPanel(Kind.PROGRESS, string);
    }

    public ProgressBar getProgressBar() {
        return progressBar;
    }

    public void showInfoWithStatus(String string, SVProgressHUDMaskType maskType) {
        // The maskType argument is ignored here, as in showWithProgress, showSuccessWithStatus and
        // showErrorWithStatus. The translucent black mask is always shown, while the library
        // shapes its mask from this argument.
        showPanel(Kind.INFO, string);
    }

    public void showSuccessWithStatus(String string, SVProgressHUDMaskType maskType) {
        showPanel(Kind.SUCCESS, string);
    }

    public void showErrorWithStatus(String string, SVProgressHUDMaskType maskType) {
        showPanel(Kind.ERROR, string);
    }

    public boolean isShowing() {
        return rootView.getParent() != null;
    }

    public void dismissImmediately() {
        handler.removeCallbacks(dismissRunnable);
        if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
    }

    private enum Kind {SPINNER, PROGRESS, INFO, SUCCESS, ERROR}

    private void showPanel(Kind kind, String status) {
        handler.removeCallbacks(dismissRunnable);
        spinner.setVisibility(kind == Kind.SPINNER ? View.VISIBLE : View.GONE);
        progressBar.setVisibility(kind == Kind.PROGRESS ? View.VISIBLE : View.GONE);
        switch (kind) {
            case INFO:
                iconView.setText("!");
                break;
            case SUCCESS:
                iconView.setText("✓");
                break;
            case ERROR:
                iconView.setText("✕");
                break;
            default:
                iconView.setText("");
                break;
        }
        iconView.setVisibility(iconView.getText().length() > 0 ? View.VISIBLE : View.GONE);
        statusView.setText(status);
        statusView.setVisibility(status == null || status.isEmpty() ? View.GONE : View.VISIBLE);
        if (rootView.getParent() == null) {
            ViewGroup content = (ViewGroup) ((Activity) context).getWindow().getDecorView().findViewById(android.R.id.content);
            content.addView(rootView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        rootView.bringToFront();
        if (kind == Kind.INFO || kind == Kind.SUCCESS || kind == Kind.ERROR) {
            handler.postDelayed(dismissRunnable, NOTICE_DURATION);
        }
    }
}

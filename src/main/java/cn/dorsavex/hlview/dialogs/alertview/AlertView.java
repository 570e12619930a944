/*
 * Builds a dialog entirely in code. A full-screen transparent FrameLayout hosts a vertical holder;
 * the holder contains a rounded white box with an optional title and message, an extension slot
 * and the buttons. The constructor assembles every view, so addExtView, setCancelable and
 * setMarginBottom act on an already-built layout. Alert centers a 270dp box; ActionSheet pins the
 * holder to the bottom and puts cancel in a second box. Every close passes through the Dialog's
 * own dismiss listener, which forwards to the OnDismissListener set here.
 */
package cn.dorsavex.hlview.dialogs.alertview;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 提示框：Alert 居中显示，ActionSheet 从底部弹出，取消按钮单独一块。
 * 按钮下标先排 destructive（红字）再排 others，从 0 起；取消按钮为 CANCELPOSITION。
 * 点按钮先回调 OnItemClickListener，再关闭并回调 OnDismissListener。
 */
public class AlertView {

    public enum Style {
        ActionSheet, Alert
    }

    /**
     * Reported for the cancel button; it lies outside the 0-based range used by the other buttons.
     */
    public static final int CANCELPOSITION = -1;

    private Context context;
    private Style style;
    private OnItemClickListener onItemClickListener;
    private OnDismissListener onDismissListener;
    /**
     * Read by the root's click handler for outside taps; setCancelable also copies it into the
     * Dialog for the back key.
     */
    private boolean cancelable = false;
    /**
     * Cached once from the context at construction and used by dp().
     */
    private float density;

    private Dialog dialog;
    /**
     * Kept so setMarginBottom can change its FrameLayout params after the layout is built.
     */
    private LinearLayout holder;
    /**
     * Kept so addExtView can insert views between the message and the buttons.
     */
    private LinearLayout extContainer;

    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
        this.density = context.getResources().getDisplayMetrics().density;

        // Destructive items go first in buttons, so they hold indices 0 to
        // destructiveList.size()-1, and that size later becomes the cutoff for red text. For
        // example, destructive {Delete} and others {Copy, Share} give Delete=0, Copy=1, Share=2.
        List<String> destructiveList = new ArrayList<>();
        List<String> buttons = new ArrayList<>();
        if (destructive != null) {
            for (String s : destructive) {
                destructiveList.add(s);
                buttons.add(s);
            }
        }
        if (others != null) {
            for (String s : others) {
                buttons.add(s);
            }
        }
        // A null or empty cancel title means there is no cancel button at all.
        boolean hasCancel = !TextUtils.isEmpty(cancel);

        // 整屏透明底，点框外可取消（setCancelable(true) 时）
        FrameLayout root = new FrameLayout(context);
        // Only taps that miss the box reach this transparent root, because the holder absorbs its
        // own taps.
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cancelable) {
                    dismiss();
                }
            }
        });

        holder = new LinearLayout(context);
        holder.setOrientation(LinearLayout.VERTICAL);
        // Making the holder clickable stops taps on the box from falling through to the root and
        // closing the dialog.
        holder.setClickable(true);

        LinearLayout box = newBox();
        holder.addView(box, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = new TextView(context);
            tvTitle.setText(title);
            tvTitle.setTextSize(17);
            tvTitle.setTypeface(Typeface.DEFAULT_BOLD);
            tvTitle.setTextColor(ContextCompat.getColor(context, R.color.h_text_dark));
            tvTitle.setGravity(Gravity.CENTER);
            // The bottom padding drops to 5dp when a message follows, so the title and message
            // read as one block.
            tvTitle.setPadding(dp(15), dp(15), dp(15), TextUtils.isEmpty(msg) ? dp(15) : dp(5));
            box.addView(tvTitle);
        }
        if (!TextUtils.isEmpty(msg)) {
            TextView tvMsg = new TextView(context);
            // The message is parsed as HTML, so newlines are turned into <br> first. Characters
            // such as < or & in plain text are read as markup.
            tvMsg.setText(Html.fromHtml(msg.replace("\n", "<br>")));
            tvMsg.setTextSize(style == Style.Alert ? 15 : 13);
            tvMsg.setTextColor(ContextCompat.getColor(context, style == Style.Alert ? R.color.h_text_dark : R.color.h_text_gray));
            tvMsg.setGravity(Gravity.CENTER);
            tvMsg.setPadding(dp(15), TextUtils.isEmpty(title) ? dp(20) : dp(5), dp(15), dp(20));
            box.addView(tvMsg);
        }
        // Created even when unused, so addExtView always has a target. It sits after the message
        // and before the buttons.
        extContainer = new LinearLayout(context);
        extContainer.setOrientation(LinearLayout.VERTICAL);
        box.addView(extContainer, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        FrameLayout.LayoutParams holderParams;
        if (style == Style.Alert) {
            // Cancel is counted with the regular buttons. Exactly two in total, such as cancel
            // plus OK or two others without cancel, makes a horizontal row; any other count stacks
            // the buttons vertically.
            if (buttons.size() + (hasCancel ? 1 : 0) == 2) {
                // 两个按钮并排，取消在左
                LinearLayout row = new LinearLayout(context);
                row.setOrientation(LinearLayout.HORIZONTAL);
                if (hasCancel) {
                    // Zero width with weight 1 splits the row evenly. Cancel is added first, so it
                    // sits on the left.
                    row.addView(newButton(cancel, CANCELPOSITION, R.color.h_alert_button, true), new LinearLayout.LayoutParams(0, dp(48), 1));
                    row.addView(newLine(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                }
                for (int i = 0; i < buttons.size(); i++) {
                    // A 1px vertical divider goes between neighbouring buttons, but not before the
                    // first.
                    if (i > 0) {
                        row.addView(newLine(), new LinearLayout.LayoutParams(1, ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                    row.addView(newButton(buttons.get(i), i, i < destructiveList.size() ? R.color.h_alert_destructive : R.color.h_alert_button, false),
                            new LinearLayout.LayoutParams(0, dp(48), 1));
                }
                // A full-width 1px line separates the content above from the button row.
                box.addView(newLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                box.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
            } else {
                // In the stacked Alert, each button has a divider above it, and cancel stays last
                // inside the same box, unlike the ActionSheet.
                for (int i = 0; i < buttons.size(); i++) {
                    box.addView(newLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    box.addView(newButton(buttons.get(i), i, i < destructiveList.size() ? R.color.h_alert_destructive : R.color.h_alert_button, false),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
                }
                if (hasCancel) {
                    box.addView(newLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                    box.addView(newButton(cancel, CANCELPOSITION, R.color.h_alert_button, true),
                            new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(48)));
                }
            }
            // The Alert box has a fixed width of 270dp and is centered both ways.
            holderParams = new FrameLayout.LayoutParams(dp(270), ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER);
        } else {
            for (int i = 0; i < buttons.size(); i++) {
                // The box already holds extContainer, so a child count above 1 means a title or
                // message was added. In that case the first button also gets a divider, while a
                // sheet with no text starts without one.
                if (i > 0 || box.getChildCount() > 1) {
                    box.addView(newLine(), new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 1));
                }
                box.addView(newButton(buttons.get(i), i, i < destructiveList.size() ? R.color.h_alert_destructive : R.color.h_alert_button, false),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
            }
            if (hasCancel) {
                // Cancel gets its own rounded box, placed inside the holder 10dp below the main
                // box.
                LinearLayout cancelBox = newBox();
                cancelBox.addView(newButton(cancel, CANCELPOSITION, R.color.h_alert_button, true),
                        new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(50)));
                LinearLayout.LayoutParams cancelParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                cancelParams.topMargin = dp(10);
                holder.addView(cancelBox, cancelParams);
            }
            holderParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM);
            // The 10dp side and bottom margins keep the sheet away from the screen edges.
            holderParams.setMargins(dp(10), 0, dp(10), dp(10));
        }
        root.addView(holder, holderParams);

        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(root);
        // Starts non-cancelable to match the cancelable field's default of false; setCancelable
        // changes both together.
        dialog.setCancelable(false);
        // Dialog calls this for every close, whether from a button, an outside tap, the back key
        // or dismiss().
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface d) {
                if (onDismissListener != null) {
                    onDismissListener.onDismiss(AlertView.this);
                }
            }
        });
    }

    /**
     * Same rounding as DensityUtils.dp2px: 15 at density 1.5 gives 22.5 + 0.5, which truncates to
     * 23.
     */
    private int dp(int value) {
        return (int) (value * density + 0.5f);
    }

    private LinearLayout newBox() {
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        GradientDrawable bg = new GradientDrawable();
        bg.setColor(Color.WHITE);
        bg.setCornerRadius(dp(8));
        // setBackgroundDrawable is the older name of setBackground and works on every API level.
        box.setBackgroundDrawable(bg);
        return box;
    }

    private View newLine() {
        View line = new View(context);
        line.setBackgroundColor(ContextCompat.getColor(context, R.color.h_line));
        return line;
    }

    /**
     * position is captured by the click handler; colorRes is red for destructive items, and bold
     * is used only for cancel.
     */
    private TextView newButton(String text, final int position, int colorRes, boolean bold) {
        TextView button = new TextView(context);
        button.setText(text);
        button.setTextSize(16);
        button.setGravity(Gravity.CENTER);
        button.setTextColor(ContextCompat.getColor(context, colorRes));
        if (bold) {
            button.setTypeface(Typeface.DEFAULT_BOLD);
        }
        StateListDrawable bg = new StateListDrawable();
        bg.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(ContextCompat.getColor(context, R.color.h_alert_pressed)));
        // The empty state set matches any state, so it must come after the pressed entry, because
        // StateListDrawable uses the first match.
        bg.addState(new int[]{}, new ColorDrawable(Color.TRANSPARENT));
        button.setBackgroundDrawable(bg);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The item callback runs before dismiss, so the dialog is still showing inside it,
                // and the OnDismissListener fires afterwards.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(AlertView.this, position);
                }
                dismiss();
            }
        });
        return button;
    }

    /**
     * 在消息和按钮之间加入自定义内容，如输入框
     */
    public AlertView addExtView(View extView) {
        // Views are added in the order of the calls.
        extContainer.addView(extView);
        return this;
    }

    /**
     * 为 true 时点框外或返回键可关闭；默认 false
     */
    public AlertView setCancelable(boolean isCancelable) {
        this.cancelable = isCancelable;
        // This covers the back key through the Dialog; the outside-tap path reads the field
        // instead, since the full-screen root takes those touches.
        dialog.setCancelable(isCancelable);
        return this;
    }

    public AlertView setOnDismissListener(OnDismissListener onDismissListener) {
        this.onDismissListener = onDismissListener;
        return this;
    }

    /**
     * 抬高提示框（软键盘弹出时用），单位像素
     */
    public void setMarginBottom(int marginBottom) {
        // Replaces the existing bottom margin, including the 10dp margin the ActionSheet set in
        // the constructor.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.getLayoutParams();
        params.bottomMargin = marginBottom;
        holder.setLayoutParams(params);
    }

    public void show() {
        // Calls made while the dialog is already visible do nothing.
        if (dialog.isShowing()) {
            return;
        }
        dialog.show();
        // Stretches the window to full screen so the transparent root covers it and receives taps
        // outside the box.
        dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    public void dismiss() {
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }
}

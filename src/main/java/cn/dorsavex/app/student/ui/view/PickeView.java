/*
 * Bottom dialog whose content is built in code: a top bar with cancel, title and confirm texts, a
 * thin line, and a WheelView filled with the given items. The constructor builds every view, so
 * the setters can style them before the dialog is shown. onCreate attaches the layout and pins the
 * window to the bottom at full width with the stored height. Confirm dismisses first and then
 * reports the wheel's selected index and text; cancel only dismisses.
 */
package cn.dorsavex.app.student.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.dorsavex.app.student.R;

import java.util.List;

/**
 * 底部单列选项选择框：顶栏为“取消 / 标题 / 确定”，下面是滚轮。
 * 点确定时关闭并回调 OnOptionPickListener（选中下标和文字），点取消只关闭。
 */
public class PickeView extends Dialog {

    private LinearLayout rootLayout;
    private TextView cancelView;
    private TextView titleView;
    private TextView submitView;
    private View topLine;
    private WheelView wheelView;
    private List<String> items;
    private int height = ViewGroup.LayoutParams.WRAP_CONTENT;
    private OnOptionPickListener onOptionPickListener;

    public PickeView(Context context, List<String> items) {
        super(context, R.style.Dialog);
        this.items = items;
        assignViews(context);
    }

    /**
     * 15dp of padding on each side of the cancel and confirm labels, converted to pixels once.
     */
    private void assignViews(Context context) {
        int padding = dp2px(context, 15);
        rootLayout = new LinearLayout(context);
        rootLayout.setOrientation(LinearLayout.VERTICAL);
        rootLayout.setBackgroundColor(Color.WHITE);

        LinearLayout topBar = new LinearLayout(context);
        topBar.setOrientation(LinearLayout.HORIZONTAL);
        topBar.setGravity(Gravity.CENTER_VERTICAL);
        cancelView = new TextView(context);
        cancelView.setText("取消");
        cancelView.setPadding(padding, padding, padding, padding);
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        submitView = new TextView(context);
        submitView.setText("确定");
        submitView.setPadding(padding, padding, padding, padding);
        topBar.addView(cancelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The title has width 0 and weight 1, so it fills the space between the two buttons and
        // its centred text stays in the middle.
        topBar.addView(titleView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        topBar.addView(submitView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        rootLayout.addView(topBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        topLine = new View(context);
        topLine.setBackgroundColor(0xFFDDDDDD);
        // 0.5dp rounds down to 0 on low-density screens, so the line height is held at a minimum
        // of 1 pixel.
        rootLayout.addView(topLine, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, Math.max(1, dp2px(context, 0.5f))));

        wheelView = new WheelView(context);
        // setItems turns a null list into an empty one, so a null items argument gives an empty
        // wheel.
        wheelView.setItems(items);
        // Height 0 with weight 1 lets the wheel take the vertical space left below the bar and the
        // line.
        rootLayout.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        submitView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The wheel's index comes from its current scroll position rounded to the nearest
                // row, so a press during a fling reports the row nearest the centre at that
                // moment.
                int index = wheelView.getSeletedIndex();
                // An empty list gives index -1; the dialog still closes, but the listener is not
                // called.
                if (onOptionPickListener != null && index >= 0) {
                    onOptionPickListener.onOptionPicked(index, wheelView.getSeletedItem());
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(rootLayout);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // height is read only here, so setHeight takes effect only if it is called before show
        // first creates the dialog.
        lp.height = height;
        window.setAttributes(lp);
    }

    private static int dp2px(Context context, float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public void setOnOptionPickListener(OnOptionPickListener listener) {
        this.onOptionPickListener = listener;
    }

    public void setSelectedIndex(int index) {
        // Delegates to WheelView.setSeletion, which clamps the scroll when cycling is off, so an
        // index past either end selects the first or last row.
        wheelView.setSeletion(index);
    }

    /**
     * true 时不循环滚动
     */
    public void setCycleDisable(boolean cycleDisable) {
        // The flag is inverted: passing false turns cycling on in the wheel.
        wheelView.setCycleDisable(cycleDisable);
    }

    /**
     * 分隔线两端留空占宽度的比例，0 为整宽
     */
    public void setDividerRatio(float ratio) {
        wheelView.setDividerRatio(ratio);
    }

    public void setDividerVisible(boolean visible) {
        wheelView.setDividerVisible(visible);
    }

    public void setDividerColor(int color) {
        wheelView.setDividerColor(color);
    }

    public void setTopLineColor(int color) {
        topLine.setBackgroundColor(color);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    /**
     * 字号单位均为 sp
     */
    public void setTitleTextSize(int size) {
        titleView.setTextSize(size);
    }

    public void setTitleTextColor(int color) {
        titleView.setTextColor(color);
    }

    public void setSubmitText(String text) {
        submitView.setText(text);
    }

    public void setSubmitTextSize(int size) {
        submitView.setTextSize(size);
    }

    public void setSubmitTextColor(int color) {
        submitView.setTextColor(color);
    }

    public void setCancelText(String text) {
        cancelView.setText(text);
    }

    public void setCancelTextSize(int size) {
        cancelView.setTextSize(size);
    }

    public void setCancelTextColor(int color) {
        cancelView.setTextColor(color);
    }

    /**
     * 滚轮文字
     */
    public void setTextSize(int size) {
        // Unlike the label sizes, this also re-scrolls the wheel to keep the same selected row,
        // because row height follows text size.
        wheelView.setTextSize(size);
    }

    public void setTextColor(int color) {
        wheelView.setTextColor(color);
    }

    /**
     * 弹框高度（像素）
     */
    public void setHeight(int height) {
        // Pixels, or a LayoutParams constant such as WRAP_CONTENT, which is the default.
        this.height = height;
    }

    public void setBackgroundColor(int color) {
        rootLayout.setBackgroundColor(color);
    }

    public interface OnOptionPickListener {
        void onOptionPicked(int index, String item);
    }
}

/*
 * Builds an empty-state view entirely in code: a vertical, centred LinearLayout with an image
 * above a line of grey 14sp text. Both constructors run assignViews, which creates and adds the
 * two children. Because of that, showEmptyView can set their content any time after construction,
 * and it never changes visibility itself.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 空状态页：一张图加一行提示。显示与否由调用方决定（setVisibility 或 ListView.setEmptyView）
 */
public class XStateView extends LinearLayout {

    private ImageView stateImg;
    private TextView stateText;

    public XStateView(Context context) {
        super(context);
        assignViews(context);
    }

    public XStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        assignViews(context);
    }

    private void assignViews(Context context) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        stateImg = new ImageView(context);
        stateText = new TextView(context);
        stateText.setGravity(Gravity.CENTER);
        stateText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        stateText.setTextColor(0xFF999999);
        // Converts 12dp to pixels for the gap between the image and the text, so the gap looks the
        // same on every screen, for example 24px at density 2.0.
        int top = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        stateText.setPadding(0, top, 0, 0);
        addView(stateImg, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(stateText, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    /**
     * 显示空状态的提示文字和图片
     */
    public void showEmptyView(String msg, int imgRes) {
        // Only the content is replaced here. Calling this again with other values overwrites both
        // the image and the text.
        stateImg.setImageResource(imgRes);
        stateText.setText(msg);
    }
}

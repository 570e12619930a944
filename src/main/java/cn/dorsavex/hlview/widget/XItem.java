/*
 * A settings-row widget that inflates a fixed layout into itself and fills in a left icon, a
 * title, a right-hand title, a value text with an optional arrow, and a bottom line. The
 * two-argument constructor reads these values from XML attributes, and the one-argument
 * constructor keeps the field defaults. Both then call assignViews, which binds the child views
 * and passes the values through the public setters. Those setters can be called again later.
 * setArrowShow and setItemTextIcon both use the value text's right drawable slot.
 */
package cn.dorsavex.hlview.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

public class XItem extends RelativeLayout {

    private Context context;
    protected RelativeLayout setItem;
    protected TextView setItemTitle;
    protected TextView setTitle;//右边的字，最好不要添加使用过长
    protected TextView setItemText;
    protected View setItemLine;
    protected TextView setItemImg;

    /**
     * These are the defaults for the one-argument constructor. A string attribute missing from XML
     * leaves null here, and the setters skip null.
     */
    private Drawable iconRes = null;
    private String title = "";
    private String text = "";
    private String title_content = "";
    private boolean isShowArrow = true;
    private boolean isShowBottomLine = true;

    public XItem(Context context) {
        super(context);
        this.context = context;
        assignViews();
    }

    public XItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs,
                R.styleable.XItem, 0, 0);

        try {
            iconRes = ta.getDrawable(R.styleable.XItem_iconRes);
            title = ta.getString(R.styleable.XItem_title);
            text = ta.getString(R.styleable.XItem_text);
            title_content = ta.getString(R.styleable.XItem_title_content);
            isShowArrow = ta.getBoolean(R.styleable.XItem_isShowArrow, true);
            isShowBottomLine = ta.getBoolean(R.styleable.XItem_isShowBottomLine, true);
        } finally {
            // Recycled in finally, so the TypedArray is released even if reading an attribute
            // throws.
            ta.recycle();
        }

        // Runs after the attributes are read, because assignViews applies these fields to the
        // views.
        assignViews();
    }

    private void assignViews() {
        LayoutParams layoutParam = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        // The layout is inflated with a null root, so its root params are dropped; the params
        // given here make it fill the width and wrap its height.
        addView(LayoutInflater.from(context).inflate(R.layout.h_view_xitem, null), layoutParam);

        // 控件初始化
        setItem = (RelativeLayout) findViewById(R.id.set_item);
        setItemTitle = (TextView) findViewById(R.id.set_item_title);
        setItemText = (TextView) findViewById(R.id.set_item_text);
        setTitle = (TextView) findViewById(R.id.set_title_content);
        setItemLine = findViewById(R.id.set_item_line);
        setItemImg = (TextView) findViewById(R.id.set_item_img);


        if (iconRes != null) {
            // setCompoundDrawables uses the drawable's own bounds, so they are set to its minimum
            // size first.
            iconRes.setBounds(0, 0, iconRes.getMinimumWidth(),
                    iconRes.getMinimumHeight());
            setItemImg.setCompoundDrawables(iconRes, null, null, null);
        } else {
            setItemImg.setCompoundDrawables(null, null, null, null);
            setItemImg.setVisibility(View.GONE);
        }
        setItemTitle(title);
        setItemText(text);
        setTitle(title_content);
        setArrowShow(isShowArrow);
        setShowBottomLine(isShowBottomLine);
    }

    /**
     * 设置设置项标题
     */
    public void setItemTitle(String title) {
        // Null or empty input is ignored and the earlier text stays, so this cannot clear the
        // title.
        if (title != null && !title.isEmpty()) {
            setItemTitle.setText(title);
        }
    }

    /**
     * 获取设置项标题
     */
    public String getItemTitleString() {
        return setItemTitle.getText().toString();
    }

    /**
     * 设置右边的文字
     */
    public void setTitle(String title) {
        if (title != null && !title.isEmpty()) {
            setTitle.setText(title);
        }
    }

    /**
     * 设置设置项标题颜色
     */
    public void setItemTitleColor(int resId) {
        // The value goes to setTextColor as a color, not a resource id. A value of 0 is skipped
        // and keeps the current color.
        if (resId != 0) {
            setItemTitle.setTextColor(resId);
        }
    }

    /**
     * 设置设置项标题图标
     */
    public void setItemTitleIcon(int resId) {
        setItemImg.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0);
        setItemImg.setVisibility(View.VISIBLE);
    }

    /**
     * 设置设置项内容
     */
    public void setItemText(String text) {
        if (text != null && !text.isEmpty()) {
            setItemText.setText(text);
            // The cache that getItemText returns is updated only here, and only for non-empty
            // text.
            this.text = text;
        }
    }

    /**
     * 设置设置项内容颜色
     */
    public void setItemTextColor(int resId) {
        if (resId != 0) {
            setItemText.setTextColor(resId);
        }
    }

    /**
     * 获取设置项内容
     */
    public String getItemText() {
        return text;
    }

    /**
     * 设置设置项内容图标
     */
    public void setItemTextIcon(int resId) {
        // This writes the same slot as setArrowShow, so whichever of the two runs last decides
        // what shows there.
        setItemText.setCompoundDrawablesWithIntrinsicBounds(0, 0, resId, 0);
    }

    /**
     * 设置右边箭头是否显示
     */
    public void setArrowShow(boolean isShowArrow) {
        if (isShowArrow) {
            setItemText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    R.drawable.h_icon_right, 0);
        } else {
            setItemText.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                    0, 0);
        }
    }

    /**
     * 设置底部的线
     */
    public void setShowBottomLine(boolean isShowBottomLine) {
        if (isShowBottomLine) {
            setItemLine.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE keeps the line's space, so the row height does not change.
            setItemLine.setVisibility(View.INVISIBLE);
        }
    }
}

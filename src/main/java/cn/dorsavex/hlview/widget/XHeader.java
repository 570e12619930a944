/*
 * Inflates a title bar layout into this vertical LinearLayout and keeps its child views in
 * protected fields for subclasses. Layout attributes can set the title, a right icon and right
 * text, and can hide the left icon. The left icon's default click finishes the Activity found by
 * unwrapping the context. The setters change text, colours and clicks. setRight and the
 * setRightText variants make the right views visible, and the colour-only setters change the
 * colour alone.
 */
package cn.dorsavex.hlview.widget;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.TypedArray;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorsavex.hlview.R;

/**
 * 标题栏：左边返回图标，中间标题，右边图标或文字，标题旁一个加载进度圈，底部一条线。
 * 子控件 id：toolbar_left_img、toolbar_left_text、toolbar_title、toolbar_right_img、
 * toolbar_right_txt，界面可以直接按这些 id 绑定点击。
 * 左边图标默认关闭所在的 Activity；右边的图标和文字在设置之前不显示。
 */
public class XHeader extends LinearLayout {

    protected RelativeLayout toolbarBar;
    protected ImageView leftImg;
    protected TextView title;
    protected ImageView rightImg;
    protected TextView rightTxt;
    protected ProgressBar progressBar;
    protected View bottomLine;

    public XHeader(Context context) {
        super(context);
        init(context, null);
    }

    public XHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        setOrientation(VERTICAL);
        // attachToRoot is true, so the inflated views become children of this control.
        LayoutInflater.from(context).inflate(R.layout.h_view_xheader, this, true);
        toolbarBar = (RelativeLayout) findViewById(R.id.toolbar_bar);
        leftImg = (ImageView) findViewById(R.id.toolbar_left_img);
        title = (TextView) findViewById(R.id.toolbar_title);
        rightImg = (ImageView) findViewById(R.id.toolbar_right_img);
        rightTxt = (TextView) findViewById(R.id.toolbar_right_txt);
        progressBar = (ProgressBar) findViewById(R.id.toolbar_progress);
        bottomLine = findViewById(R.id.toolbar_bottom_line);

        // 默认返回：关闭所在界面。setLeft 或界面自己绑定的点击会替换它
        leftImg.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = findActivity(getContext());
                if (activity != null) {
                    activity.finish();
                }
            }
        });

        // attrs is null when the control is built in code, and then every default stays in place.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.XHeader);
            try {
                String titleText = ta.getString(R.styleable.XHeader_title);
                if (titleText != null) {
                    title.setText(titleText);
                }
                // A resource id of 0 means the attribute was not given, so the right icon keeps
                // its layout visibility.
                int rightRes = ta.getResourceId(R.styleable.XHeader_rightImg, 0);
                if (rightRes != 0) {
                    rightImg.setImageResource(rightRes);
                    rightImg.setVisibility(VISIBLE);
                }
                String rightText = ta.getString(R.styleable.XHeader_rightText);
                if (rightText != null) {
                    rightTxt.setText(rightText);
                    rightTxt.setVisibility(VISIBLE);
                }
                // The left icon shows unless isShowLeft is set to false.
                if (!ta.getBoolean(R.styleable.XHeader_isShowLeft, true)) {
                    leftImg.setVisibility(GONE);
                }
            } finally {
                // Recycling happens in finally, so the attributes are released even if reading
                // them throws.
                ta.recycle();
            }
        }
    }

    /**
     * Walks down through wrapper contexts, such as a theme wrapper, until it finds an Activity. If
     * the chain ends first, as with an application context, it returns null and the back click
     * does nothing.
     */
    private static Activity findActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /**
     * 设置标题
     */
    public void setTitle(String text) {
        title.setText(text);
    }

    /**
     * 设置标题和标题的点击
     */
    public void setTitle(String text, OnClickListener listener) {
        title.setText(text);
        title.setOnClickListener(listener);
    }

    public void setTitleColor(int color) {
        title.setTextColor(color);
    }

    /**
     * 设置左边图标和点击；resId 为 0 时保留当前图标，只换点击
     */
    public void setLeft(int resId, OnClickListener listener) {
        // A resId of 0 keeps the current image; the icon is shown either way.
        if (resId != 0) {
            leftImg.setImageResource(resId);
        }
        leftImg.setVisibility(VISIBLE);
        // Replaces the default finish click.
        leftImg.setOnClickListener(listener);
    }

    /**
     * 左边换成黑色返回图标（浅色标题栏用），点击不变
     */
    public void setLeftAsBackBlack() {
        leftImg.setImageResource(R.drawable.h_icon_back_black);
        leftImg.setVisibility(VISIBLE);
    }

    /**
     * 设置右边图标和点击
     */
    public void setRight(int resId, OnClickListener listener) {
        // Makes the right icon visible, since it stays hidden until set.
        rightImg.setImageResource(resId);
        rightImg.setVisibility(VISIBLE);
        rightImg.setOnClickListener(listener);
    }

    /**
     * 设置右边文字（可带 html 的 font 颜色）和点击
     */
    public void setRight(String text, OnClickListener listener) {
        setRightText(text);
        rightTxt.setOnClickListener(listener);
    }

    /**
     * 设置右边文字，可带 html 的 font 颜色
     */
    public void setRightText(String text) {
        // Null becomes empty text. Other text is parsed as HTML, so a string like <font
        // color='#ff0000'>Save</font> shows in red.
        rightTxt.setText(text == null ? "" : Html.fromHtml(text));
        rightTxt.setVisibility(VISIBLE);
    }

    /**
     * 设置右边文字和颜色值
     */
    public void setRightText(String text, int color) {
        setRightText(text);
        rightTxt.setTextColor(color);
    }

    /**
     * 设置右边文字、颜色资源和点击；text 为 null 时保留当前文字，colorRes 为 0 时保留当前颜色
     */
    public void setRightText(String text, int colorRes, OnClickListener listener) {
        // A null text keeps the current text instead of clearing it.
        if (text != null) {
            rightTxt.setText(Html.fromHtml(text));
        }
        if (colorRes != 0) {
            rightTxt.setTextColor(ContextCompat.getColor(getContext(), colorRes));
        }
        rightTxt.setVisibility(VISIBLE);
        rightTxt.setOnClickListener(listener);
    }

    /**
     * 同上，文字左边再放一个图标；drawableRes 为 0 时不放
     */
    public void setRightText(int drawableRes, String text, int colorRes, OnClickListener listener) {
        setRightText(text, colorRes, listener);
        // A drawableRes of 0 removes any left drawable.
        rightTxt.setCompoundDrawablesWithIntrinsicBounds(drawableRes, 0, 0, 0);
    }

    /**
     * 右边文字直接用已排好样式的文本
     */
    public void setReText(CharSequence text) {
        // The text is used as given, with no HTML parsing, so existing spans are kept.
        rightTxt.setText(text);
        rightTxt.setVisibility(VISIBLE);
    }

    public void setRightTextColor(int color) {
        rightTxt.setTextColor(color);
    }

    public void setToolbarColor(int color) {
        toolbarBar.setBackgroundColor(color);
    }

    public void setBottomlineColor(int color) {
        bottomLine.setBackgroundColor(color);
    }

    public void showProgressBar() {
        progressBar.setVisibility(VISIBLE);
    }

    public void hideProgressBar() {
        progressBar.setVisibility(GONE);
    }
}

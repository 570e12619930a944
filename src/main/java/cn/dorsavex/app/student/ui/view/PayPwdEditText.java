/*
 * Segmented code input made of a row of TextView boxes, with a transparent, cursorless EditText
 * stacked on top that receives all typing. Each text change runs showText, which copies the
 * EditText's content into the boxes. It then notifies the change listener and, when the length
 * equals pwdLength, the finish listener. initStyle must be called to create the boxes; until then
 * the box array is empty and nothing is drawn, while initDatas and setShowPwd only change what
 * showText draws.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 分格输入框（如 6 位班级码）：一排格子显示输入的每个字符，
 * 实际输入由盖在格子上的透明 EditText 接收。
 * 空格子显示 initDatas 给的提示字（每格一个字）。
 */
public class PayPwdEditText extends RelativeLayout {

    private Context context;
    private EditText editText;
    private LinearLayout boxLayout;
    /**
     * Stays empty until initStyle runs, so showText loops over nothing before that.
     */
    private TextView[] boxes = new TextView[0];
    private int pwdLength = 6;
    private int pwdColor = 0xFF333333;
    private String hint = "";
    /**
     * Defaults to true, so typed characters show as dots until setShowPwd(false) is called.
     */
    private boolean showPwd = true;
    private OnTextChangeListener onTextChangeListener;
    private OnTextFinishListener onTextFinishListener;

    public PayPwdEditText(Context context) {
        super(context);
        this.context = context;
        assignViews();
    }

    public PayPwdEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        assignViews();
    }

    private void assignViews() {
        boxLayout = new LinearLayout(context);
        boxLayout.setOrientation(LinearLayout.HORIZONTAL);
        boxLayout.setGravity(Gravity.CENTER);
        LayoutParams boxParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        boxParams.addRule(CENTER_IN_PARENT);
        addView(boxLayout, boxParams);

        // The EditText is added after the box row, so it lies on top and takes the touches. Its
        // transparent text and background and its hidden cursor leave only the boxes visible.
        editText = new EditText(context);
        editText.setBackgroundColor(Color.TRANSPARENT);
        editText.setTextColor(Color.TRANSPARENT);
        editText.setCursorVisible(false);
        editText.setLongClickable(false);
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
        // The length filter stops input at pwdLength characters, so the finish callback fires when
        // the last box fills.
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        LayoutParams editParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        addView(editText, editParams);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The boxes are refreshed before the listeners run, so a listener that reads the
                // boxes sees the new text.
                showText();
                String text = s.toString();
                if (onTextChangeListener != null) {
                    onTextChangeListener.onChange(text);
                }
                // Fires on every change that leaves exactly pwdLength characters, including text
                // set from code, not just once.
                if (text.length() == pwdLength && onTextFinishListener != null) {
                    onTextFinishListener.onFinish(text);
                }
            }
        });
    }

    /**
     * 设置样式，按 pwdLength 重建格子（已输入的内容保留）
     *
     * @param bgColor        整体背景色（颜色资源）
     * @param boxBg          每个格子的背景（drawable 资源）
     * @param pwdLength      格子数 / 最多输入字符数
     * @param boxWidth       格子宽高（dp）
     * @param splitLineWidth 格子间距（dp）
     * @param splitLineColor 格子间隔处的颜色（颜色资源）
     * @param pwdColor       字的颜色（颜色资源）
     * @param pwdSize        字号（sp）
     */
    public void initStyle(int bgColor, int boxBg, int pwdLength, int boxWidth, float splitLineWidth,
                          int splitLineColor, int pwdColor, int pwdSize) {
        this.pwdLength = pwdLength;
        this.pwdColor = ContextCompat.getColor(context, pwdColor);
        setBackgroundColor(ContextCompat.getColor(context, bgColor));
        boxLayout.setBackgroundColor(ContextCompat.getColor(context, splitLineColor));
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(pwdLength)});
        // Shrinking the length trims the existing text. This setText triggers the watcher while
        // the old boxes are still in place, and the new boxes are filled by the showText call at
        // the end.
        if (editText.length() > pwdLength) {
            editText.setText(editText.getText().subSequence(0, pwdLength));
        }

        boxLayout.removeAllViews();
        boxes = new TextView[pwdLength];
        // Example: 6 boxes of 40dp with 10dp gaps at density 2 give 80px boxes, 20px gaps and a
        // row width of 6*80+5*20 = 580px.
        int size = dp2px(boxWidth);
        int space = dp2px(splitLineWidth);
        // The row is no wider than this view (RelativeLayout clamps it); boxes and gaps share it by weight.
        boxLayout.getLayoutParams().width = pwdLength * size + (pwdLength - 1) * space;
        for (int i = 0; i < pwdLength; i++) {
            TextView box = new TextView(context);
            box.setGravity(Gravity.CENTER);
            box.setBackgroundResource(boxBg);
            box.setTextSize(TypedValue.COMPLEX_UNIT_SP, pwdSize);
            // Each box has width 0 and a weight equal to its pixel size, and each gap is weighted
            // by its pixel width, so the box-to-gap ratio holds when the row is narrowed. The
            // height stays at the full box size.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, size, size);
            // A gap view goes before every box except the first, so n boxes get n-1 gaps.
            if (i > 0) {
                boxLayout.addView(new View(context), new LinearLayout.LayoutParams(0, 0, space));
            }
            boxLayout.addView(box, lp);
            boxes[i] = box;
        }
        showText();
    }

    /**
     * 空格子显示的提示字（第 i 格显示第 i 个字）
     */
    public void initDatas(String hint) {
        // Null is stored as an empty string, so showText can index the hint without a null check.
        this.hint = hint == null ? "" : hint;
        showText();
    }

    /**
     * false 时显示明文，true 时显示圆点
     */
    public void setShowPwd(boolean showPwd) {
        this.showPwd = showPwd;
        showText();
    }

    private void showText() {
        String text = editText.getText().toString();
        // Keeps the RGB of pwdColor and sets the alpha to 0x66; for example, 0xFF333333 becomes
        // 0x66333333 for the fainter hint.
        int hintColor = (pwdColor & 0x00FFFFFF) | 0x66000000;
        for (int i = 0; i < boxes.length; i++) {
            if (i < text.length()) {
                boxes[i].setText(showPwd ? "●" : String.valueOf(text.charAt(i)));
                boxes[i].setTextColor(pwdColor);
            } else {
                // Hint characters appear only while the whole input is empty; once one character
                // is typed, the remaining boxes are blank. A hint shorter than the box count
                // leaves the extra boxes empty.
                boxes[i].setText(text.isEmpty() && i < hint.length() ? String.valueOf(hint.charAt(i)) : "");
                boxes[i].setTextColor(hintColor);
            }
        }
    }

    private int dp2px(float dp) {
        // The result is truncated to whole pixels; for example, 0.5dp at density 1.5 gives 0.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources().getDisplayMetrics());
    }

    public String getPwdText() {
        return editText.getText().toString();
    }

    public EditText getEditText() {
        return editText;
    }

    public void setOnTextChangeListener(OnTextChangeListener listener) {
        this.onTextChangeListener = listener;
    }

    public void setOnTextFinishListener(OnTextFinishListener listener) {
        this.onTextFinishListener = listener;
    }

    public interface OnTextChangeListener {
        /**
         * 每次输入变化，参数为当前全部内容
         */
        void onChange(String text);
    }

    public interface OnTextFinishListener {
        /**
         * 输满 pwdLength 位时回调
         */
        void onFinish(String str);
    }
}

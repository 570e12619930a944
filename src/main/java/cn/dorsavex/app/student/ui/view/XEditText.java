/*
 * An AppCompatEditText subclass with no behaviour of its own. Each of its three constructors
 * passes its arguments unchanged to the matching superclass constructor, so layouts can name it in
 * place of the base widget.
 */
package cn.dorsavex.app.student.ui.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

/**
 * 输入框（手机号、验证码、密码等）
 */
public class XEditText extends AppCompatEditText {

    public XEditText(Context context) {
        super(context);
    }

    public XEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public XEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

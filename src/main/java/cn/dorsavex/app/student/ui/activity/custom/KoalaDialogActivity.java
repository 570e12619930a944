/*
 * Shows a message with two buttons, all texts taken from intent extras, and returns the user's
 * choice to the activity that started it for a result. The left button reports RETURN_RESULT_OK
 * under KEY_RESULT and the right button reports RETURN_RESULT_CANCEL, both with result code
 * RESULT_OK. Tapping the blank area closes the dialog without setting any result. Views are bound
 * before the extras are applied.
 */
package cn.dorsavex.app.student.ui.activity.custom;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;

public class KoalaDialogActivity extends BaseActivity {

    //键值
    /**
     * 内容
     */
    public static final String KEY_CONTENT = "content";
    /**
     * 左键内容
     */
    public static final String KEY_LBTN_TEXT = "leftButtonText";
    /**
     * 右键内容
     */
    public static final String KEY_RBTN_TEXT = "rightButtonText";
    /**
     * 返回的键
     */
    public static final String KEY_RESULT = "result";
    /**
     * 改变弹框的样式
     **/
    public static final String KEY_STYLE = "style";


    //Request回调标志
    /**
     * 自定义样式对话框
     **/
    public static final int STYLE_CUSTOM_REQUEST = 200;

    //返回结果
    /**
     * 返回点击确定
     */
    public static final int RETURN_RESULT_OK = 1;
    /**
     * 返回取消
     */
    public static final int RETURN_RESULT_CANCEL = 0;

    /**
     * Clickable area around the dialog box; tapping it dismisses the dialog.
     */
    @BindView(R.id.blank)
    LinearLayout blank;//空白布局
    @BindView(R.id.custom_style_box_text)
    TextView customStyleBoxText;//内容
    @BindView(R.id.custom_style_left_button)
    Button customStyleLeftButton;//左键
    @BindView(R.id.custom_style_right_button)
    Button customStyleRightButton;//右键
    @BindView(R.id.custom_style)
    RelativeLayout customStyle;
    /**
     * These stay null when the matching extra is missing, and the layout's own text is then left
     * in place.
     */
    public String content;
    public String leftButtonText;
    public String rightButtonText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_koala_dialog);
        // Binding must come before initView, because the view fields are null until it runs.
        ButterKnife.bind(this);
        getExtraData();
        initView();
    }

    private void getExtraData() {
        if (getIntent().hasExtra(KEY_CONTENT)) {
            content = getIntent().getStringExtra(KEY_CONTENT);
        }
        if (getIntent().hasExtra(KEY_LBTN_TEXT)) {
            leftButtonText = getIntent().getStringExtra(KEY_LBTN_TEXT);
        }
        if (getIntent().hasExtra(KEY_RBTN_TEXT)) {
            rightButtonText = getIntent().getStringExtra(KEY_RBTN_TEXT);
        }
    }

    private void initView() {
        // Each text replaces the layout default only when its extra was supplied.
        if (content != null) {
            customStyleBoxText.setText(content);
        }
        if (leftButtonText != null) {
            customStyleLeftButton.setText(leftButtonText);
        }
        if (rightButtonText != null) {
            customStyleRightButton.setText(rightButtonText);
        }
    }


    @OnClick({R.id.blank, R.id.custom_style_left_button, R.id.custom_style_right_button})
    public void onClick(View view) {
        Intent resultData = new Intent();
        switch (view.getId()) {
            // No setResult here, so the caller receives Android's default RESULT_CANCELED with no
            // data.
            case R.id.blank://空白点击布局
                finish();
                // Called after finish so the dialog closes without an exit animation.
                overridePendingTransition(0, 0);
                break;
            case R.id.custom_style_right_button:
                // The right button is the cancel action; the caller reads the choice from
                // KEY_RESULT, since the result code is RESULT_OK either way.
                resultData.putExtra(KEY_RESULT, RETURN_RESULT_CANCEL);
                setResult(RESULT_OK, resultData);
                finish();
                overridePendingTransition(0, 0);
                break;
            case R.id.custom_style_left_button:
                // The left button is the confirm action.
                resultData.putExtra(KEY_RESULT, RETURN_RESULT_OK);
                setResult(RESULT_OK, resultData);
                finish();
                overridePendingTransition(0, 0);
                break;
        }


    }
}

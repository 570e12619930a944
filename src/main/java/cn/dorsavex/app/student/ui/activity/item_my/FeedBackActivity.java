/*
 * Collects a feedback message, a contact detail and optionally one picked image, then submits the
 * text and the contact through ApiPresenter.suggestion. Either the submit button or the header's
 * right-hand text starts a submission, which trims both inputs and stops with a toast if either
 * one is empty. A picture is chosen through GetPicsActivity under request code 100, and its path
 * arrives in onActivityResult; the delete icon restores the add-image placeholder. The presenter's
 * start, success and error callbacks drive a progress dialog, and success closes the screen.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.APPUpdateUtils;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.ParaSuggestionBean;
import cn.dorsavex.app.student.ui.activity.custom.GetPicsActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 描述：意见反馈界面
 * <p/>
 * <p/>
 * 实现功能：
 * 1：反馈意见
 */
public class FeedBackActivity extends BaseActivity implements ApiContract.View {
    //意见反馈主体文字
    @BindView(R.id.fb_text)
    EditText fbText;
    //意见反馈图片
    @BindView(R.id.fb_img)
    ImageView fbImg;
    @BindView(R.id.fb_img_delete)
    ImageView fbImgDelete;
    @BindView(R.id.fb_contact_info)
    EditText fbContactInfo;
    @BindView(R.id.fb_header)
    XHeader fbHeader;
    @BindView(R.id.fb_submit)
    Button fbSubmit;
    @BindView(R.id.tv_surplus)
    TextView tvSurplus;
    /**
     * Trimmed message and contact, set again on each submit attempt.
     */
    String text;
    String contact;
    /**
     * Set from the picker result and cleared to an empty string by the delete icon.
     */
    String imgPath;//图片路径
    private ApiPresenter mApiPresenter;
    private String[] imgPathArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        fbHeader.setRightText("提交", Color.parseColor("#2DA3FF"));
        init();
    }

    public void init() {
        fbText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The counter shows the current length over 500, e.g. "120 / 500"; every change
                // that leaves the text at 500 or more characters shows the toast again.
                tvSurplus.setText(s.length() + " / 500");
                if (s.length() > 499) {
                    TopToast.makeText(getApplicationContext(), "最大输入500字");
                }
            }
        });
    }

    @OnClick({R.id.fb_submit, R.id.fb_img, R.id.fb_img_delete, R.id.toolbar_right_txt})
    public void onClick(View view) {
        //处理点击
        switch (view.getId()) {
            // The button and the header's right-hand text run the same submission path.
            case R.id.fb_submit:
            case R.id.toolbar_right_txt:
                //提交
                text = fbText.getText().toString().trim();
                contact = fbContactInfo.getText().toString().trim();
                // The message is checked before the contact, so when both are empty only the
                // message prompt appears.
                if (StringUtils.isEmpty(text)) {
                    TopToast.makeText(getApplicationContext(), "请输入您的意见或建议");
                    return;
                }
                if (StringUtils.isEmpty(contact)) {
                    TopToast.makeText(getApplicationContext(), "请输入您的联系方式");
                    return;
                }
                ParaSuggestionBean bean = new ParaSuggestionBean();
                bean.setInfo(text);
                bean.setLinkNumber(contact);
                // Adds a fixed channel plus device and build details: system reads as
                // manufacturer,model,release and version as code,name.
                bean.setChannel("app");
                bean.setUuid(MyApplication.getUUID());
                bean.setSystem(Build.MANUFACTURER + "," + Build.MODEL + "," + Build.VERSION.RELEASE);
                bean.setVersion(APPUpdateUtils.getVersionCode(getApplicationContext())+ "," + APPUpdateUtils.getVersionName(getApplicationContext()));
                mApiPresenter.suggestion(bean);
                break;
            case R.id.fb_img:
                //跳转到照片选择页面
                Intent intent_meal = new Intent(this, GetPicsActivity.class);
                // Request code 100 has to match the check in onActivityResult.
                startActivityForResult(intent_meal, 100);
                break;
            case R.id.fb_img_delete:
                fbImgDelete.setVisibility(View.GONE);
                fbImg.setImageResource(R.mipmap.feedback_add_img);
                imgPath = "";
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for request 100 is handled; the picked file path is shown in
        // fbImg and the delete icon is revealed.
        if (resultCode == RESULT_OK && 100 == requestCode) {
            imgPath = data.getStringExtra("filePath");
            ImageLoader.load(this, imgPath, fbImg);
            fbImgDelete.setVisibility(View.VISIBLE);
            imgPathArray = new String[]{imgPath};
        }
    }

    @Override
    public void start(String path) {
        // The progress dialog opened here is closed by success or error.
        showProgress("提交中...");
    }

    @Override
    public void success(String path, Object data) {
        dismissDialog();
        TopToast.makeText(getApplicationContext(), "提交成功，感谢反馈");
        finish();
    }

    @Override
    public void completed(String path) {

    }

    @Override
    public void error(String path, ApiException e) {
        // If isValidationFailure reports true, the method returns without dismissing the dialog or
        // showing the message.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }
}

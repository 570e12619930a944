/*
 * Lets the user edit the note for one question and save it. onCreate reads questionId, groupCode
 * and the starting text from the intent extras, and it puts that text in the edit box. Tapping
 * save sends the trimmed text and both ids through AccountPresenter. The presenter answers through
 * start, success and error: start shows progress, success on the save route closes the screen with
 * RESULT_OK, and error shows the message.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.TopToast;

/**
 * 错题本添加备注：WebViewSimpleActivity 传入 questionId、analusisContent、groupCode，
 * 保存成功后返回 RESULT_OK，由网页刷新
 */
public class WPCDSaveActivity extends BaseActivity implements AccountContract.View, View.OnClickListener {

    private EditText analysisText;
    private Button btnSave;
    private AccountPresenter mPresenter;
    private String questionId;
    private String groupCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wpcd_save);
        mPresenter = new AccountPresenter(this);
        questionId = getIntent().getStringExtra("questionId");
        groupCode = getIntent().getStringExtra("groupCode");

        analysisText = (EditText) findViewById(R.id.wpcd_analysis);
        analysisText.setText(getIntent().getStringExtra("analusisContent"));
        btnSave = (Button) findViewById(R.id.wpcd_save);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.wpcd_save) {
            // The text is trimmed first, so a note of only spaces is sent as an empty string. The
            // ids go out as read in onCreate and are null if those extras were absent.
            mPresenter.saveAnalysis(questionId, analysisText.getText().toString().trim(), groupCode);
        }
    }

    @Override
    public void start(String url) {
        showProgress();
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        // Only the save route is handled. For any other route the dialog is dismissed and the
        // screen stays open.
        switch (url) {
            case "appapi/student/wrongbook/saveAnalysis":
                TopToast.makeText(getApplicationContext(), "保存成功");
                setResult(RESULT_OK);
                finish();
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // When isValidationFailure returns true the method returns at once, so the progress dialog
        // is not dismissed here.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String url) {

    }
}

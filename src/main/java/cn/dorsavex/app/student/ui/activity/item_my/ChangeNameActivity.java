/*
 * Lets the user edit a name passed in under the "name" extra. The trimmed result goes back to the
 * caller under the same key with RESULT_OK, while an empty entry gets a top toast and the screen
 * stays open.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlview.dialogs.TopToast;

/**
 * 修改名字Activity
 */
public class ChangeNameActivity extends BaseActivity {

  @BindView(R.id.edit_change_name) EditText editChangeName;
  @BindView(R.id.btn_changeName_confirm) Button btnChangeNameConfirm;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_change_name);
    ButterKnife.bind(this);
    // 获取传入的昵称
    Intent intent = getIntent();
    String name = intent.getStringExtra("name");
    editChangeName.setText(name);
    editChangeName.requestFocus();
  }

  @OnClick(R.id.btn_changeName_confirm) public void onClick() {
    String changeName = editChangeName.getText().toString().trim();
    // Trimming first means input of only spaces counts as empty, so nothing is returned and the
    // activity stays open.
    if (changeName.equals("")) {
      TopToast.showTopShortToast(getApplicationContext(),
          getString(R.string.hint_name_null));
    } else {
      //启动一个Intent,回传结果到PersonalInfoActivity
      Intent intent = new Intent(this, PersonalInfoActivity.class);
      intent.putExtra("name", changeName);
      // The class set on the intent plays no part in delivery; setResult hands the extras back to
      // whichever activity started this one for a result.
      setResult(RESULT_OK, intent);
      finish();
    }
  }
}

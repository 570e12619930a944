package cn.dorsavex.app.student.ui.activity.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.Keys;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.net.ApiService;
import cn.dorsavex.app.student.ui.activity.custom.GetPicsActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.hlbase.core.retrofit.net.NetSubscriber;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XItem;

import org.simple.eventbus.Subscriber;

/**
 * 个人资料：头像、姓名、性别、账号、学校。姓名进 ChangeNameActivity 修改，性别进 SetSexActivity 修改，
 * 头像经 GetPicsActivity 选图、传到文件存储后提交
 */
public class PersonalInfoActivity extends BaseActivity implements View.OnClickListener, AccountContract.View {

    private static final int REQUEST_CHANGE_NAME = 100;
    private static final int REQUEST_PORTRAIT = 101;

    private ImageView portrait;
    private XItem piName;
    private XItem piSex;
    private XItem piAccount;
    private XItem piSchool;
    private StudentBaseInfo studentBaseInfo;
    private AccountPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_personal_info);
        presenter = new AccountPresenter(this);
        assignViews();
        resetData();
    }

    private void assignViews() {
        portrait = (ImageView) findViewById(R.id.pi_portrait);
        piName = (XItem) findViewById(R.id.pi_name);
        piSex = (XItem) findViewById(R.id.pi_sex);
        piAccount = (XItem) findViewById(R.id.pi_account);
        piSchool = (XItem) findViewById(R.id.pi_school);
        portrait.setOnClickListener(this);
        piName.setOnClickListener(this);
        piSex.setOnClickListener(this);
    }

    /**
     * 从本地缓存的学生信息显示资料
     */
    private void resetData() {
        studentBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        if (studentBaseInfo == null) {
            return;
        }
        ImageLoader.load(this, studentBaseInfo.getAvatar(), R.mipmap.s_portrait_default_whitebg, R.mipmap.s_portrait_default_whitebg, portrait);
        piName.setItemText(studentBaseInfo.getName());
        piSex.setItemText(sexText(studentBaseInfo.getSex()));
        piAccount.setItemText(studentBaseInfo.getLoginId());
        piSchool.setItemText(studentBaseInfo.getSchoolName());
    }

    private String sexText(String sex) {
        if ("1".equals(sex)) {
            return "男";
        } else if ("2".equals(sex)) {
            return "女";
        }
        return "";
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.pi_name:
                Intent intent = new Intent(this, ChangeNameActivity.class);
                intent.putExtra("name", piName.getItemText());
                startActivityForResult(intent, REQUEST_CHANGE_NAME);
                break;
            case R.id.pi_sex:
                Bundle bundle = new Bundle();
                bundle.putString(ARG_PARAM1, studentBaseInfo == null ? "" : studentBaseInfo.getSex());
                openActivity(SetSexActivity.class, bundle);
                break;
            case R.id.pi_portrait:
                startActivityForResult(new Intent(this, GetPicsActivity.class), REQUEST_PORTRAIT);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == REQUEST_CHANGE_NAME && data != null) {
            piName.setItemText(data.getStringExtra("name"));
        } else if (resultCode == RESULT_OK && requestCode == REQUEST_PORTRAIT && data != null) {
            ApiService.bosUpload(data.getStringExtra("filePath"), Keys.GET_BOS_USER_BuCKET, "headimg", "")
                    .subscribe(new NetSubscriber("bosUpload", presenter));
        }
    }

    @Override
    public void start(String type) {
        showProgress();
    }

    /**
     * 图片传好后（答对象键）提交头像；提交成功答头像地址，存进缓存的学生信息再显示
     */
    @Override
    public void success(String type, Object data) {
        dismissDialog();
        switch (type) {
            case "bosUpload":
                presenter.updateHeadimg((String) data, Keys.GET_BOS_USER_BuCKET);
                break;
            case "padapi/user/update/headimg":
                studentBaseInfo.setAvatar((String) data);
                StudentDaoHelper.getInstance().updateBaseInfo(studentBaseInfo);
                resetData();
                break;
        }
    }

    @Override
    public void completed(String type) {

    }

    @Override
    public void error(String type, ApiException e) {
        dismissDialog();
        if (isValidationFailure(e)) {
            return;
        }
        TopToast.makeText(getApplicationContext(), e.getMessage());
    }

    /**
     * SetSexActivity 修改成功后发 change_sex，重新读缓存显示
     */
    @Subscriber
    public void onEventMainThread(EventCustom event) {
        if ("change_sex".equals(event.getTag())) {
            resetData();
        }
    }
}

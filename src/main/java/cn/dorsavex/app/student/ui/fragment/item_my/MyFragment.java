/*
 * Shows the student's profile tab: avatar, name, account ID and VIP state, and routes taps to the
 * profile, class, error book, message, settings and class-competitor screens. Three presenters
 * created in onCreateViewLazy report back through the shared success and error callbacks, which
 * branch on the request path string. onResumeLazy draws cached base info from the local store and
 * goes to the network only when nothing is cached; success then replaces the cache and redraws.
 * Member info is requested on every lazy resume and whenever the tab becomes visible after
 * creation.
 */
package cn.dorsavex.app.student.ui.fragment.item_my;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AllUnreadMsgCountBean;
import cn.dorsavex.app.student.bean.MemberBean;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.bean.StudentExperienceInfo;
import cn.dorsavex.app.student.bean.UserInfoBean;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.activity.item_my.ClassCompetitorActivity;
import cn.dorsavex.app.student.ui.activity.item_my.ClassDetailActivity;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.activity.item_my.PersonalInfoActivity;
import cn.dorsavex.app.student.ui.activity.item_my.SetActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.DateUtil;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookActivity;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.view.MemberDialog;
import cn.dorsavex.hlbase.base.BaseConfig;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XHeader;
import cn.dorsavex.hlview.widget.XItem;

public class MyFragment extends BaseLazyFragment implements View.OnClickListener, AccountContract.View, CommonContract.View , ApiContract.View {
    /**
     * In this class it is used only for the unread-message count request in onResumeLazy.
     */
    CommonPresenter commonPresenter;
    @BindView(R.id.p_header)
    XHeader pHeader;

    @BindView(R.id.rl_personal)
    RelativeLayout rlPersonal;
    @BindView(R.id.portrait)
    ImageView portrait;

    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.class_manage)
    XItem classManage;

    @BindView(R.id.wrong_problem_collection)
    XItem wrongProblemCollection;
    @BindView(R.id.set)
    XItem set;

    AccountPresenter mPresenter;
    @BindView(R.id.tv_loginId)
    TextView tvLoginId;
    StudentExperienceInfo studentExperienceInfo;
    @BindView(R.id.my_message)
    XItem myMessage;
    @BindView(R.id.vip)
    ImageView vip;
    @BindView(R.id.tv_member)
    TextView tvMember;
    /**
     * Replaced by each getMemberInfo response; the VIP text and badge are drawn from it.
     */
    MemberBean member;

    /**
     * Read from the local store in onResumeLazy; null means nothing is cached and triggers a
     * network fetch.
     */
    private StudentBaseInfo mBaseInfo;

    private UserInfoBean userInfoBean;
    /**
     * Holds the text returned by appExpiredMessage, which is requested only when member info
     * reports an expired VIP.
     */
    private String message;
    private ApiPresenter mApiPresenter;

    /**
     * Binding has to follow setContentView so ButterKnife can find the views in the inflated
     * layout; each presenter receives this fragment as its view.
     */
    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_my);

        ButterKnife.bind(this, getContentView());
        mPresenter = new AccountPresenter(this);
        commonPresenter = new CommonPresenter(this);
        mApiPresenter = new ApiPresenter(this);
    }

    /**
     * Avatar loads only when it is non-null and non-empty; name and login ID are skipped when
     * empty, so earlier text stays. The VIP end date goes through String conversion and
     * DateUtil.setDate, with 到期 appended.
     */
    private void resetData(StudentBaseInfo studentBaseInfo) {

        if (!"".equals(studentBaseInfo.getAvatar()) && studentBaseInfo.getAvatar() != null) {
            //用户头像
            ImageLoader.load(this, studentBaseInfo.getAvatar(), portrait);
        }

        //显示用户名
        if (!"".equals(studentBaseInfo.getName())) {
            name.setText(studentBaseInfo.getName());
        }
        //显示登陆name
        if (!"".equals(studentBaseInfo.getLoginId())) {
            tvLoginId.setText("账号：" + studentBaseInfo.getLoginId());
        }

        if (!StringUtils.isEmpty(studentBaseInfo.getVipEndDate())){
            tvMember.setText(DateUtil.setDate(studentBaseInfo.getVipEndDate()+"")+"到期");
        }

        //长按头像开启日志打印
        portrait.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                BaseConfig.PRENTF_LOG = true;
                Toast.makeText(getApplicationContext(), "点击可以进入个人资料", Toast.LENGTH_SHORT).show();
                return false;
            }
        });

    }

    /**
     * Several IDs share one case: the header row, avatar, name and VIP badge all open personal
     * info, and the toolbar icon and message item both open messages. Unlisted IDs reach default
     * and do nothing.
     */
    @Override
    @OnClick({R.id.rl_personal, R.id.portrait, R.id.name, R.id.class_manage, R.id.wrong_problem_collection, R.id.set,
    R.id.my_message, R.id.toolbar_right_img,R.id.vip,R.id.private_custom_ppt})
    public void onClick(View view) {
        switch (view.getId()) {


            //跳转个人信息
            case R.id.rl_personal:
            case R.id.portrait:
            case R.id.name:
            case R.id.vip:
                Intent intent = new Intent(context, PersonalInfoActivity.class);
                startActivity(intent);
                break;
            case R.id.class_manage:
                Intent intent1 = new Intent(context, ClassDetailActivity.class);
                startActivity(intent1);
                break;

            case R.id.wrong_problem_collection:
                Intent intent3 = new Intent(context,ErrorBookActivity.class);
                startActivity(intent3);
                break;

            case R.id.toolbar_right_img:
            case R.id.my_message:
                Intent intent4 = new Intent(context,MessageActivity.class);
                startActivity(intent4);
                break;

            //跳转设置
            case R.id.set:
                Intent set = new Intent(context,SetActivity.class);
                startActivity(set);
                break;
            case R.id.private_custom_ppt:
                openActivity(ClassCompetitorActivity.class, null);
                break;

            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private MemberDialog.Builder builder;
    /**
     * The mPresenter null check keeps this from running before onCreateViewLazy, because the
     * visibility hint can arrive before the view exists, and both presenters are created together
     * there.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        if (isVisibleToUser){
            if (mPresenter != null){
                mApiPresenter.getMemberInfo();
            }
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    @Override
    public void start(String type) {

    }

    @Override
    public void completed(String type) {

    }

    /**
     * Every presenter reports here with the request path as type. The loading dialog is dismissed
     * first, whatever the type.
     */
    @Override
    public void success(String type, Object data) {
        dismissDialog();

        switch (type){
            case "appapi/student/classinfo/getUserStudentInfoById":
                 // Delete then insert replaces the cached record with the server's copy, which
                 // onResumeLazy later reads instead of going back to the network.
                 StudentBaseInfo  studentBaseInfo = (StudentBaseInfo) data;
                 //保存数据 并进行展示
                StudentDaoHelper.getInstance().deleteBaseInfo();
                StudentDaoHelper.getInstance().insertBaseInfo(studentBaseInfo);
                resetData(studentBaseInfo);
                break;
            case "appapi/message/selectAllMessageSizeByUserId":
                AllUnreadMsgCountBean bean = (AllUnreadMsgCountBean) data;
                int unreadMessageCount = bean.get_$1() + bean.get_$2()+bean.get_$3();
                break;
            case "appapi/user/getMemberInfo":
                member = (MemberBean) data;

                // A non-empty vipPresent takes precedence: the free 90-day offer text is shown,
                // the badge hidden, and the method returns before expiry and type are looked at.
                if (!TextUtils.isEmpty(member.getVipPresent())){
                    tvMember.setText("免费领取90天VIP会员");
                    vip.setVisibility(View.INVISIBLE);
                    return;
                }


                // vipIsExpired 1 shows the expired text, hides the badge and fetches the expiry
                // message; 0 shows the formatted end date; any other value leaves the text
                // unchanged.
                if (member.getVipIsExpired() == 1){
                    //会员到期了
                    tvMember.setText("会员已到期");
                    vip.setVisibility(View.INVISIBLE);
                    mApiPresenter.appExpiredMessage();
                }else if (member.getVipIsExpired() == 0){
                    tvMember.setText(DateUtil.setDate(member.getVipEndDate()+"")+"到期");
                }
                // This runs after the expiry check, so a pc or pad type makes the badge visible
                // again even when expired. app hides it, pc shows the vip image and pad the svip
                // image; other types keep the visibility set above.
                switch (member.getVipType()){
                    case "app":
                        vip.setVisibility(View.INVISIBLE);
                        break;
                    case "pc":
                        vip.setVisibility(View.VISIBLE);
                        vip.setImageResource(R.mipmap.vip);
                        break;
                    case "pad":
                        vip.setVisibility(View.VISIBLE);
                        vip.setImageResource(R.mipmap.svip);
                        break;
                }


                break;
            case "appapi/user/appExpiredMessage":
                 message = (String) data;
                break;
            case "appapi/user/appPickupMember":
                break;
        }
    }

    /**
     * When isValidationFailure accepts the error the method returns and the dialog stays open.
     * Otherwise the dialog is dismissed and nothing else is shown.
     */
    @Override
    public void error(String type, ApiException e) {
        if (isValidationFailure(e)) return;
        dismissDialog();
    }
    /**
     * Cached base info draws at once, and a fetch happens only when the cache is empty, with its
     * result reaching resetData through success. Member info and unread count are requested on
     * every resume.
     */
    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        mBaseInfo = StudentDaoHelper.getInstance().findBaseInfo();
        if (mBaseInfo == null){
            mApiPresenter.getBaseInfo();
        }else {
            resetData(mBaseInfo);
        }
        if (mApiPresenter != null){
            mApiPresenter.getMemberInfo();
        }
        commonPresenter.getAllUnreadCount();
    }

}

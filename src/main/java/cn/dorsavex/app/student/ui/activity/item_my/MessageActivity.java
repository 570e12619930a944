package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_my.PushMsgFragment;
import cn.dorsavex.app.student.ui.fragment.item_my.SysMsgFragment;
import cn.dorsavex.app.student.ui.fragment.item_my.WorkMsgFragment;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

/**
 * 我的消息：作业消息、推送消息、系统公告三页，标签上显示各自的未读数
 */
public class MessageActivity extends BaseFragmentActivity implements CommonContract.View {

    @BindView(R.id.cp_header)
    XHeader cpHeader;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.apply_message)
    TextView applyMessage;
    @BindView(R.id.msg_one_img)
    ImageView msgOneImg;
    @BindView(R.id.apply_unread_num)
    TextView applyUnreadNum;
    @BindView(R.id.rl_msg_one)
    RelativeLayout rlMsgOne;
    @BindView(R.id.sys_message)
    TextView sysMessage;
    @BindView(R.id.msg_two_img)
    ImageView msgTwoImg;
    @BindView(R.id.sys_unread_num)
    TextView sysUnreadNum;
    @BindView(R.id.rl_msg_two)
    RelativeLayout rlMsgTwo;
    @BindView(R.id.work_message)
    TextView workMessage;
    @BindView(R.id.msg_zero_img)
    ImageView msgZeroImg;
    @BindView(R.id.work_unread_num)
    TextView workUnreadNum;
    @BindView(R.id.rl_msg_zero)
    RelativeLayout rlMsgZero;

    private CommonPresenter mPresenter;
    // 第0页作业消息（type 3），第1页推送消息（type 2），第2页系统公告
    private Fragment[] fragments = {new WorkMsgFragment(), new PushMsgFragment(), new SysMsgFragment()};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message);
        ButterKnife.bind(this);
        mPresenter = new CommonPresenter(this);

        vp.setOffscreenPageLimit(fragments.length - 1);
        vp.setAdapter(new MsgPagerAdapter(getSupportFragmentManager()));
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectTab(position);
            }
        });
        selectTab(0);
        getUnreadMsg();
    }

    @OnClick({R.id.rl_msg_zero, R.id.rl_msg_one, R.id.rl_msg_two})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_msg_zero:
                vp.setCurrentItem(0);
                break;
            case R.id.rl_msg_one:
                vp.setCurrentItem(1);
                break;
            case R.id.rl_msg_two:
                vp.setCurrentItem(2);
                break;
        }
    }

    /**
     * 刷新三个标签的未读数，碎片在已读、删除之后调用
     */
    public void getUnreadMsg() {
        mPresenter.getUnreadCountWork();
        mPresenter.getUnreadCountPush();
        mPresenter.getUnreadCountSys();
    }

    private void selectTab(int position) {
        TextView[] titles = {workMessage, applyMessage, sysMessage};
        ImageView[] lines = {msgZeroImg, msgOneImg, msgTwoImg};
        for (int i = 0; i < titles.length; i++) {
            titles[i].setTextColor(getResources().getColor(i == position ? R.color.c30C3A6 : R.color.c333333));
            lines[i].setVisibility(i == position ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * 未读数为空或0时不显示，超过99显示99+
     */
    private void showUnread(TextView unreadNum, String count) {
        int num = 0;
        try {
            num = Integer.parseInt(count);
        } catch (NumberFormatException e) {
            // 空值或非数字按0处理
        }
        if (num > 0) {
            unreadNum.setText(num > 99 ? "99+" : String.valueOf(num));
            unreadNum.setVisibility(View.VISIBLE);
        } else {
            unreadNum.setVisibility(View.GONE);
        }
    }

    @Override
    public void start(String type) {

    }

    @Override
    public void success(String type, Object data) {
        switch (type) {
            case "appapi/message/selectSysMessageSizeByUserId3":
                showUnread(workUnreadNum, (String) data);
                break;
            case "appapi/message/selectSysMessageSizeByUserId2":
                showUnread(applyUnreadNum, (String) data);
                break;
            case "appapi/common/getUnreadNoticeCount":
                showUnread(sysUnreadNum, (String) data);
                break;
        }
    }

    @Override
    public void error(String type, ApiException e) {
        if (isValidationFailure(e)) return;
    }

    @Override
    public void completed(String type) {

    }

    class MsgPagerAdapter extends FragmentPagerAdapter {
        public MsgPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragments[position];
        }

        @Override
        public int getCount() {
            return fragments.length;
        }
    }
}

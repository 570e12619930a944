package cn.dorsavex.app.student.ui.activity.custom;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.NotificationManagerCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.AllUnreadMsgCountBean;
import cn.dorsavex.app.student.bean.SpecialQuestionTypeBean;
import cn.dorsavex.app.student.bean.StudentBaseInfo;
import cn.dorsavex.app.student.bean.common.SplashPlaqueBannerBean;
import cn.dorsavex.app.student.greendao.StudentDaoHelper;
import cn.dorsavex.app.student.ui.adapter.EventJumpActivityHelper;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.base.EventCustom;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.fragment.item_my.MyFragment;
import cn.dorsavex.app.student.ui.fragment.item_prelesson.PreLessonFragment;
import cn.dorsavex.app.student.ui.fragment.item_subject.ExpandFragment;
import cn.dorsavex.app.student.ui.fragment.item_worktest.HomeworkTestFragment;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.app.student.ui.presenter.UserContract;
import cn.dorsavex.app.student.ui.presenter.UserPresenter;
import cn.dorsavex.app.student.ui.view.MemberDialog;
import cn.dorsavex.app.student.ui.view.UpdataDialog;
import cn.dorsavex.hlbase.core.manager.ActivityManager;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.DensityUtils;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.HDialog;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;
import cn.dorsavex.hlview.image.GlideUtils;
import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.shizhefei.view.indicator.FixedIndicatorView;
import com.shizhefei.view.indicator.IndicatorViewPager;
import com.shizhefei.view.indicator.transition.OnTransitionTextListener;
import com.shizhefei.view.viewpager.SViewPager;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.simple.eventbus.Subscriber;

public class TabActivity extends BaseFragmentActivity implements AccountContract.View, UserContract.View, View.OnClickListener, ApiContract.View, CommonContract.View {
    private IndicatorViewPager indicatorViewPager;
    private SViewPager mViewPager;
    private FixedIndicatorView indicator;
    private String[] tabNames;
    private long exitTime = 0;
    private int[] tabIcons = {R.drawable.selector_tab_prelesson, R.drawable.selector_tab_homework,
            R.drawable.selector_tab_sub, R.drawable.selector_tab_my};
    HDialog confirmDialog;
    private TextView newData;
    private TextView newDataHw;
    private UpdataDialog mPlaqueDialog;
    private LinearLayout mLlPlaque;
    private ImageView mIvPlaque;

    private AccountPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    private CommonPresenter mCommonPresenter;
    private ImageView mIvPlaqueClose;
    private SplashPlaqueBannerBean mSplashPlaqueBannerBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tab);
        newData = (TextView) findViewById(R.id.tab_new_count);
        newData.setVisibility(View.GONE);
        newDataHw = (TextView) findViewById(R.id.tab_new_count_hw);
        newDataHw.setVisibility(View.GONE);
        mPresenter = new AccountPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        mCommonPresenter = new CommonPresenter(this);
        //开屏弹窗可能在基本信息返回前被点，先找到 ViewPager（页面未建好时不切换）
        mViewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        //开屏广告弹窗（闪屏的跳转事件会关掉它，要先建好）
        plaqueDialog();
        StudentBaseInfo info = StudentDaoHelper.getInstance().findBaseInfo();
        isRegister = getIntent().getBooleanExtra("isRegister", false);
        if (null == info) {
            mApiPresenter.getBaseInfo();
        } else {
            initData();
            assignViews();
        }

        //判断是否打开了推送
        boolean isOpened = NotificationManagerCompat.from(this).areNotificationsEnabled();
        if (!isOpened) {
            if (confirmDialog == null)
                confirmDialog = new HDialog(TabActivity.this);
            confirmDialog.showDialog("", "请打开应用通知", getString(R.string.sys_cancel), new String[]{getString(R.string.sys_ok)}, new OnItemClickListener() {
                @Override
                public void onItemClick(Object o, int position) {
                    if (position == 0) {
                        goToSet();
                    }
                }
            });
        }
    }

    private void jumpOtherActivity(String eventType, String imgHref) {
        if ("e118".equals(eventType)) {
            mViewPager.setCurrentItem(2);
        } else if ("e112".equals(eventType)) {
            mViewPager.setCurrentItem(1);
        } else if ("e101".equals(eventType)) {
            mViewPager.setCurrentItem(3);
        } else if ("e110".equals(eventType)) {
            mViewPager.setCurrentItem(1);
        } else {
            new EventJumpActivityHelper(TabActivity.this).jumpActivityByEventType(eventType, imgHref);
        }
        mPlaqueDialog.dismiss();
    }

    //开屏弹窗banner
    private void plaqueDialog() {
        new UserPresenter(this).getSplashPlaqueBanner("2");
        mPlaqueDialog = new UpdataDialog(this, R.layout.dialog_plaque);
        mPlaqueDialog.show();
        mIvPlaque = (ImageView) mPlaqueDialog.findViewById(R.id.iv_plaque);
        mLlPlaque = (LinearLayout) mPlaqueDialog.findViewById(R.id.ll_plaque);
        mIvPlaqueClose = (ImageView) mPlaqueDialog.findViewById(R.id.iv_plaque_close);
        mIvPlaqueClose.setOnClickListener(this);
        mIvPlaque.setOnClickListener(this);
    }


    private Boolean isRegister;

    @Subscriber
    public void onEventMainThread(EventCustom event) {

    }


    private void initData() {
        String phone = (String) SPUtil.get(getApplicationContext(), "user_name", "");
        boolean isSetOK = (boolean) SPUtil.get(getApplicationContext(), "set_alias_ok", false);
        boolean isAllowPush = (boolean) SPUtil.get(getApplicationContext(), "allowPush", true);
        LogUtils.d("jpush", "isSetOK:" + isSetOK + ",isAllowPush:" + isAllowPush);
        if (!phone.isEmpty() && !isSetOK && isAllowPush) {
            mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, phone));
        }
        tabNames = new String[]{getString(R.string.tab_item1), getString(R.string.tab_item2),
                getString(R.string.tab_item3), getString(R.string.tab_item4)};
    }

    private static final int MSG_SET_ALIAS = 1001;
    private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case MSG_SET_ALIAS:
                    JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mAliasCallback);
                    break;
                default:
                    LogUtils.e("jpush", "Unhandled msg - " + msg.what);
            }
        }
    };
    private final TagAliasCallback mAliasCallback = new TagAliasCallback() {
        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            switch (code) {
                case 0:
                    SPUtil.putAndApply(getApplicationContext(), "set_alias_ok", true);
                    LogUtils.d("jpush", "gotResult isSetOK");
                    break;
                case 6002:
                    //每隔60s 去设置一次
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                    break;
                default:
                    LogUtils.e("jpush", "Failed with errorCode = " + code);
            }
        }
    };

    public void assignViews() {
        mViewPager = (SViewPager) findViewById(R.id.tabmain_viewPager);
        indicator = (FixedIndicatorView) findViewById(R.id.tabmain_indicator);
        indicator.setOnTransitionListener(new OnTransitionTextListener()
                .setColor(ContextCompat.getColor(this, R.color.c49B9DF), ContextCompat.getColor(this, R.color.c666666)));
        indicatorViewPager = new IndicatorViewPager(indicator, mViewPager);
        indicatorViewPager.setAdapter(new MyAdapter(getSupportFragmentManager()));
        mViewPager.setCanScroll(false);
        mViewPager.setOffscreenPageLimit(3);
        Log.d("注册", isRegister + "");
        if (isRegister) {
            MemberDialog.Builder builder = new MemberDialog.Builder(this);
            builder.setType(4);
            builder.setReceive(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mApiPresenter.appPickupMember();
                    dialog.dismiss();
                }
            });
            builder.setCencel(new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();
        }
        //闪屏传来的跳转事件（页面建好后才能切换）
        if (getIntent().hasExtra("imgEventKey")) {
            String imgEventKey = getIntent().getStringExtra("imgEventKey");
            String splash_url = getIntent().getStringExtra("splash_url");
            LogUtils.d("", "收到闪屏传送的值：" + imgEventKey);
            jumpOtherActivity(imgEventKey, splash_url);
        }
    }


    @Override
    public void start(String apiName) {
        switch (apiName) {
            case "appapi/student/classinfo/getUserStudentInfoById":
                newData.setVisibility(View.GONE);
                break;
        }
    }


    @Override
    public void success(String apiName, Object result) {
        dismissDialog();
        switch (apiName) {
            case "appapi/student/classinfo/getUserStudentInfoById":
                StudentBaseInfo data = (StudentBaseInfo) result;
                StudentDaoHelper.getInstance().insertBaseInfo(data);
                initData();
                assignViews();
                break;
            case "appapi/user/appPickupMember":
                MemberDialog.Builder builder = new MemberDialog.Builder(this);
                builder.setType(3);
                builder.create().show();
                break;
            case "appapi/common/getHomePageImage":
                List<SplashPlaqueBannerBean> mPlaqueBanner = (List) result;
                if (StringUtils.isEmpty(mPlaqueBanner)) {
                    mPlaqueDialog.dismiss();
                    return;
                }
                if (mPlaqueBanner != null) {
                    if (mPlaqueBanner.size() > 0 && mPlaqueBanner != null) {
                        mLlPlaque.setVisibility(View.VISIBLE);
                        mSplashPlaqueBannerBean = mPlaqueBanner.get(0);
                        mIvPlaqueClose.setVisibility(View.VISIBLE);
                        Glide.with(this).load(mSplashPlaqueBannerBean.getFileFullPath()).transform(
                                new CenterCrop(this),
                                new GlideUtils.GlideRoundTransform(this, 3)) // 把处理的图片变成圆角的
                                .into(mIvPlaque);
                    }
                } else {
                    mPlaqueDialog.dismiss();
                }
                break;
            case "appapi/common/questionType/special":
                specialQuestionTypeBeanList = (List<SpecialQuestionTypeBean>) result;
                String value = "";
                if (!StringUtils.isEmpty(specialQuestionTypeBeanList)) {
                    for (int i = 0; i < specialQuestionTypeBeanList.size(); i++) {
                        value += specialQuestionTypeBeanList.get(i).getValue() + ",";
                    }
                    value = value.substring(0, value.length() - 1);
                }
                LogUtils.d("okhttp----", "value = " + value);
                SPUtil.putAndApply(MyApplication.getInstance(), "special_question_type", value);
                break;
            case "appapi/student/homework/write/queryNotOpenCount":
                String count = (String) result;
                if (count != null && !count.equals("0")) {
                    newDataHw.setText(count);
                    int width = DensityUtils.getScreenWidth(getApplicationContext());
                    int firstDX = width / (2 * tabIcons.length) * 3;
                    int l = firstDX + 6;
                    RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) newDataHw.getLayoutParams();
                    layoutParams1.setMargins(l, 6, 0, 0);
                    newDataHw.setLayoutParams(layoutParams1);
                    newDataHw.setVisibility(View.VISIBLE);
                } else {
                    newDataHw.setVisibility(View.GONE);
                }
                break;
            case "appapi/message/selectAllMessageSizeByUserId":
                AllUnreadMsgCountBean bean = (AllUnreadMsgCountBean) result;
                setSysUnreadNum(bean);
                break;
        }
    }

    private List<SpecialQuestionTypeBean> specialQuestionTypeBeanList = new ArrayList<>();

    @Override
    public void completed(String apiName) {

    }

    @Override
    public void error(String apiName, ApiException e) {
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        switch (apiName) {
            case "appapi/student/classinfo/getUserStudentInfoById":
                AlertDialog alertDialog = new AlertDialog.Builder(this)
                        .setMessage(e.getMessage() + ",无法使用，需要请重新登录")
                        .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                                SPUtil.clear(getApplicationContext());
                                SPUtil.putAndApply(getApplicationContext(), "visitTimes", 1);
                                StudentDaoHelper.getInstance().deleteBaseInfo();
                                ActivityManager.finishAll();
                                openActivity(LoginActivity.class, null);
                            }
                        }).show();
                break;
            case "appapi/common/getHomePageImage":
                if (mPlaqueDialog != null)
                    mPlaqueDialog.dismiss();
        }
    }

    /**
     * 展示系统消息数量
     *
     * @param bean
     */
    private void setSysUnreadNum(AllUnreadMsgCountBean bean) {
        int totalCount = bean.get_$1() + bean.get_$2() + bean.get_$3();
        if (totalCount > 0) {
            newData.setText(totalCount >= 100 ? "99+" : totalCount + "");
            newData.setVisibility(View.VISIBLE);
            int width = DensityUtils.getScreenWidth(getApplicationContext());
            int l = width - width / (2 * tabIcons.length) + 6;
            RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) newData.getLayoutParams();
            layoutParams1.setMargins(l, 6, 0, 0);
            newData.setLayoutParams(layoutParams1);
            newData.setVisibility(View.VISIBLE);
        } else {
            newData.setVisibility(View.INVISIBLE);
        }
    }

    private class MyAdapter extends IndicatorViewPager.IndicatorFragmentPagerAdapter {
        private LayoutInflater inflater;

        public MyAdapter(FragmentManager fragmentManager) {
            super(fragmentManager);
            inflater = LayoutInflater.from(getApplicationContext());
        }

        @Override
        public int getCount() {
            return tabNames.length;
        }

        @Override
        public View getViewForTab(int position, View convertView, ViewGroup container) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.view_tab_item, container, false);
            }
            TextView textView = (TextView) convertView;
            textView.setText(tabNames[position]);
            textView.setCompoundDrawablesWithIntrinsicBounds(0, tabIcons[position], 0, 0);
            return textView;
        }

        @Override
        public Fragment getFragmentForPage(int position) {
            if (position == 0) {
                return new PreLessonFragment();
            } else if (position == 1) {
                return new HomeworkTestFragment();
            } else if (position == 2) {
                return new ExpandFragment();
            } else if (position == 3) {
                return new MyFragment();
            } else {
                return null;
            }
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_plaque: //开屏弹窗点击进入活动界面
                if (mSplashPlaqueBannerBean.getImgEventKey() != null) {
                    jumpOtherActivity(mSplashPlaqueBannerBean.getImgEventKey(), mSplashPlaqueBannerBean.getImageUrl());
                }
                mPlaqueDialog.dismiss();
                break;
            case R.id.iv_plaque_close: //开屏弹窗关闭
                mPlaqueDialog.dismiss();
                break;
        }
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN && event.getKeyCode() == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                TopToast.makeText(getApplicationContext(), "再按一次退出", 1);
                exitTime = System.currentTimeMillis();
            } else {
                finish();
            }
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        mCommonPresenter.getAllUnreadCount();
        mApiPresenter.getHwUnReadNumber();
        mPresenter.getSpecialQuestionType();
    }

    public static final String SETTINGS_ACTION = "android.settings.APPLICATION_DETAILS_SETTINGS";

    // to gain system settings:
    private void goToSet() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.BASE) {
            Intent localIntent = new Intent();
            localIntent.setAction(SETTINGS_ACTION);
            localIntent.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
            this.startActivity(localIntent);
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Intent intent = new Intent();
            intent.setAction(SETTINGS_ACTION);
            intent.setData(Uri.fromParts("package", this.getApplicationContext().getPackageName(), null));
            this.startActivity(intent);
        }
    }
}

/*
 * Hosts two pages in a ViewPager, HWWriteFragment at index 0 and ReportFragment at index 1, under
 * two tab headers, lin1 and lin2. switchPage is the one place where tab state changes: tab clicks,
 * swipes reported through onPageSelected and the initial setup all go through it. It updates the
 * indicators, the text colors and the pager's current item together. The layout is created lazily
 * in onCreateViewLazy, which binds views, creates the presenters and registers with EventBus
 * before initView runs. The presenter callbacks only close the dialog.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import org.simple.eventbus.EventBus;

/**
 * 描述：作业
 */
public class HomeworkTestFragment extends BaseLazyFragment implements WorkContract.View,AccountContract.View{

    @BindView(R.id.work_header)
    XHeader workHeader;
    @BindView(R.id.pl_viewPager)
    ViewPager viewPager;
    @BindView(R.id.lin1)
    LinearLayout lin1;
    @BindView(R.id.lin2)
    LinearLayout lin2;
    @BindView(R.id.tv1)
    TextView tv1;
    @BindView(R.id.tv2)
    TextView tv2;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.view2)
    View view2;
    private WorkPresenter mPresenter;
    private static final int TAB_WRITE = 0;// 写作业
    private static final int TAB_WATCH = 1;// 看报告
    /**
     * Index of the page shown, 0 for writing homework and 1 for reports; switchPage keeps it equal
     * to the pager's item.
     */
    private int currentPostion = TAB_WRITE;

    private AccountPresenter accountPresenter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_work_test);
        // Views must be bound before initView, since it works on the pager and the tabs.
        ButterKnife.bind(this, getContentView());
        accountPresenter = new AccountPresenter(this);
        mPresenter = new WorkPresenter(this);
        EventBus.getDefault().register(this);

        initView();
    }

    /**
     * 初始化数据
     */
    private void initView() {

        // The adapter is built on the FragmentManager returned by getFragmentManager, and the
        // listener keeps the tabs in step when the user swipes.
        viewPager.setAdapter(new MyFrageStatePagerAdapter(getFragmentManager()));
        viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
        viewPager.setCurrentItem(currentPostion);

        // Applies the write tab's indicator and colors at startup, before any page change has been
        // reported.
        switchPage(TAB_WRITE);

        lin1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(0);

            }
        });

        lin2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switchPage(1);
            }
        });
    }



    @Override
    public void start(String url) {
        switch (url) {

        }
    }

    @Override
    public void completed(String url) {

    }

    @Override
    public void success(String url, Object o) {
        dismissDialog();
        switch (url) {

        }
    }

    @Override
    public void error(String url, ApiException e) {
        // Returns early, leaving the dialog showing, when the base class's isValidationFailure
        // reports true.
        if(isValidationFailure(e)){
            return;
        }

        dismissDialog();
    }

    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Swipes go through switchPage so the tab styling follows the page.
            switchPage(position);

        }


        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }




    private void switchPage(int postion) {
        // The selected tab shows its indicator in color c2DA3FF, while the other hides its
        // indicator and uses cBBBBBB; indexes other than 0 and 1 change no styling.
        currentPostion = postion;
        if (currentPostion == TAB_WRITE) {
            view1.setVisibility(View.VISIBLE);
            tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.c2DA3FF));
            view2.setVisibility(View.GONE);
            tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.cBBBBBB));

        } else if (TAB_WATCH == currentPostion) {
            view1.setVisibility(View.GONE);
            tv1.setTextColor(ContextCompat.getColor(getContext(), R.color.cBBBBBB));
            view2.setVisibility(View.VISIBLE);
            tv2.setTextColor(ContextCompat.getColor(getContext(), R.color.c2DA3FF));
        }
        // When this is reached from onPageSelected, the pager is already on this index, so the
        // same item is set again.
        viewPager.setCurrentItem(currentPostion);
    }

    class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {
        public MyFrageStatePagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            // Only indexes 0 and 1 produce a fragment; getCount returning 2 keeps the pager from
            // asking for any other index.
            Fragment fragment = null;
            if (position == TAB_WRITE) {
                fragment = new HWWriteFragment();
            } else if (TAB_WATCH == position) {
                fragment = new ReportFragment();
            }
            return fragment;
        }

        @Override
        public void finishUpdate(ViewGroup container) {
            // Only defers to the base behavior.
            super.finishUpdate(container);
        }


        @Override
        public int getCount() {
            return 2;
        }
    }
}

/*
 * Shows one subject's holiday homework as a pull-to-refresh expandable list, keyed by the holiday,
 * subject and sub-type read from the fragment arguments. The list is requested from
 * HolidayHomeworkPresenter on every resume and every pull. The success and error callbacks branch
 * on the request's URL template and either fill the adapter or show the empty state. Child taps
 * reach the ICustomListener handed to the adapter: some sub-types open a screen directly, while
 * others first call HolidayPresenter.paperInfo. Those store the tapped item in clickSubType,
 * holidayListBean and clickPosition, which success reads to open the paper screen once the call
 * returns.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.app.comkey.SubTypeEnum;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.ui.adapter.HolidayListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.base.ICustomListener;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.HolidayHomeworkPresenter;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.app.student.ui.view.XStateView;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshExpandableListView;

import java.util.ArrayList;
import java.util.List;

public class HolidayContentFragment extends BaseFragment implements HolidayContract.View, HolidayHomeworkContract.View,
        PullToRefreshBase.OnRefreshListener2<ExpandableListView>, ExpandableListView.OnChildClickListener {


    @BindView(R.id.elv_homeworkList)
    PullToRefreshExpandableListView mElvHomeworkList;
    @BindView(R.id.sv_empty)
    XStateView mSvEmpty;

    private String mHolidayId = "";
    private String mSubType = "";
    private String mSubjectId = "";

    private List<HolidayListBean> mHolidayListBeanList = new ArrayList<>();

    private ExpandableListView eListView;

    private HolidayHomeworkPresenter mHolidayHomeworkPresenter;
    public HolidayPresenter mPresenter;
    private HolidayListAdapter mHolidayListAdapter;

    /**
     * Click state is written by the listener and read back in success for the paper-info response;
     * a second tap before that response overwrites it.
     */
    private String clickSubType;
    private HolidayListBean holidayListBean;
    private int clickPosition;

    /**
     * Receives taps from the adapter: groupPosition and childPosition pick the item, and position
     * picks an entry inside that item's own child list where the sub-type needs a third level.
     */
    private ICustomListener listener = new ICustomListener() {
        @Override
        public void onCustomListener(int position, int groupPosition, int childPosition) {

            // Saves the activity's current tab index under "mSelectedIndex" before any screen is
            // opened.
            SPUtil.putAndApply(getContext(), "mSelectedIndex", HolidayHomeworkActivity.mSelectedIndex);
            HolidayListBean list = mHolidayListBeanList.get(groupPosition);
            holidayListBean = list.getChildList().get(childPosition);
            clickSubType = list.getSubType();
            clickPosition = position;
            if (SubTypeEnum.HOLI_ZTGG.getValue().equals(clickSubType)) {//专题

                // For this sub-type the tapped child holds its own entries, so the paper request
                // uses the entry at position rather than the child itself.
                HolidayListBean childBean = holidayListBean.getChildList().get(clickPosition);
                //增加获取试题接口
                mPresenter.paperInfo(childBean.getHolidayId(), childBean.getCategoryId(),
                        childBean.getSubjectId(), childBean.getMaterialId());
            }
            if (SubTypeEnum.HOLI_ZHLX.getValue().equals(clickSubType)) {//综合练习
                //增加获取试题接口
                mPresenter.paperInfo(
                        holidayListBean.getHolidayId(), holidayListBean.getCategoryId(),
                        holidayListBean.getSubjectId(), holidayListBean.getMaterialId());
            }
            // initList wraps this sub-type's list into a single group, so groupPosition is 0 here
            // and holidayListBean is one item whose child list holds the video, test and textbook
            // entries; these branches open their screen at once, without a paper-info request.
            if (SubTypeEnum.HOLI_XKYX.getValue().equals(clickSubType)) {//新课预习
                HolidayListBean childBean = holidayListBean.getChildList().get(position);
                String subType = childBean.getSubType();
                if (SubTypeEnum.HOLI_YXSP.getValue().equals(subType)) {//预习视频
                    HolidayNewLessonPreviewActivity.openActivity(getActivity(), holidayListBean, position);
                } else if (SubTypeEnum.HOLI_YXCS.getValue().equals(subType)) {//预习测试
                    // The test entry borrows its parent's title before being passed as "param1",
                    // matching what success does for the topic branch.
                    Bundle bundle = new Bundle();
                    childBean.setTitle(holidayListBean.getTitle());
                    bundle.putParcelable("param1", childBean);
                    openActivity(HolidayDoPaperActivity.class, bundle);

                } else if (SubTypeEnum.HOLI_DZJC.getValue().equals(subType)) {//电子教材

                    ETextBookActivity.openActivity(getActivity(), holidayListBean, position);

                }
            }


        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both presenters are built here, before onCreateView and onResume use them.
        mHolidayHomeworkPresenter = new HolidayHomeworkPresenter(this);
        mPresenter = new HolidayPresenter(this);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_holiday_content, container, false);
        ButterKnife.bind(this, view);
        // Without arguments the ids stay empty strings; a missing key makes getString return null
        // instead.
        if (getArguments() != null) {
            mSubType = getArguments().getString("subType");
            mSubjectId = getArguments().getString("subjectId");
            mHolidayId = getArguments().getString("holidayId");
        }
        return view;
    }

    @Override
    public void onResume() {
        // Reloads the whole list each time the fragment resumes, including after a screen it
        // opened is closed.
        super.onResume();
        //假期作业列表
        mHolidayHomeworkPresenter.getHolidayList(mHolidayId, mSubjectId, mSubType);

    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        // Ends any pull animation first, whichever request this response belongs to.
        mElvHomeworkList.onRefreshComplete();
        switch (url) {
            case "holiday/index/{holidayId}/{subjectId}/{subType}"://假期作业列表
                // Unchecked cast: the presenter must deliver a List of HolidayListBean for this
                // URL.
                mHolidayListBeanList = (List<HolidayListBean>) data;
                if (StringUtils.isEmpty(mHolidayListBeanList)) {
                    mElvHomeworkList.setVisibility(View.GONE);
                    mSvEmpty.showEmptyView("暂未开放该学科假期作业", R.mipmap.holiday_emptyview_01);
                    mSvEmpty.setVisibility(View.VISIBLE);
                } else {
                    mSvEmpty.setVisibility(View.GONE);
                    mElvHomeworkList.setVisibility(View.VISIBLE);
                    mHolidayListAdapter = new HolidayListAdapter(getContext(), mHolidayListBeanList, listener);
                    // initList wraps and rebinds the freshly received list, so every reload
                    // replaces the previous adapter.
                    initList();
                }
                break;
            case "holidaypaper/paperInfo/{activeId}/{categoryId}"://试卷信息
                // The response data is not read; the stored click state alone decides which item
                // is passed to the paper screen.
                if (SubTypeEnum.HOLI_ZTGG.getValue().equals(clickSubType)) {

                    HolidayListBean childBean = holidayListBean.getChildList().get(clickPosition);
                    Bundle bundle = new Bundle();
                    childBean.setTitle(holidayListBean.getTitle());
                    bundle.putParcelable("param1", childBean);
                    openActivity(HolidayDoPaperActivity.class, bundle);
                } else if (SubTypeEnum.HOLI_ZHLX.getValue().equals(clickSubType)) {//综合练习
                    Bundle bundle = new Bundle();
                    bundle.putParcelable("param1", holidayListBean);
                    openActivity(HolidayDoPaperActivity.class, bundle);
                }

                break;

        }
    }

    private void initList() {
        mElvHomeworkList.setOnRefreshListener(this);
        // BOTH makes pull-down and pull-up each reload the full list; there is no paging.
        mElvHomeworkList.setMode(PullToRefreshBase.Mode.BOTH);
        // For the new-lesson preview sub-type, the flat response becomes the children of one
        // synthetic group with a fixed title and "1" flags, so the list shows a single expandable
        // header.
        if (SubTypeEnum.HOLI_XKYX.getValue().equals(mSubType)) {

            HolidayListBean pBean = new HolidayListBean();
            pBean.setTitle("新课预习");
            pBean.setIsFinished("1");
            pBean.setIsOpen("1");
            pBean.setSubType(mSubType);
            pBean.setChildList(mHolidayListBeanList);
            mHolidayListBeanList = new ArrayList<>();
            mHolidayListBeanList.add(pBean);
        }
        mHolidayListAdapter = new HolidayListAdapter(getContext(), mHolidayListBeanList, listener);
        eListView = mElvHomeworkList.getRefreshableView();
        eListView.setAdapter(mHolidayListAdapter);
        // Hides the default arrow; with the loop below, every group is shown expanded.
        eListView.setGroupIndicator(null);
        for (int i = 0; i < mHolidayListBeanList.size(); i++) {
            eListView.expandGroup(i);
        }
        eListView.setOnChildClickListener(this);
        // Registers the state view as the list's empty view, so an adapter with no groups shows
        // it.
        mSvEmpty.showEmptyView("暂未开放该学科假期作业", R.mipmap.holiday_emptyview_02);
        eListView.setEmptyView(mSvEmpty);
    }

    @Override
    public void start(String url) {

    }

    /**
     * Only closes the loading dialog; the list and pull state are updated in success or error.
     */
    @Override
    public void completed(String url) {

        dismissDialog();

    }

    @Override
    public void error(String url, ApiException e) {
        dismissDialog();
        mElvHomeworkList.onRefreshComplete();
        // When the base class reports a validation failure, no toast or empty state is shown here.
        if (isValidationFailure(e)) {
            return;
        }
        switch (url) {
            case "holidaypaper/paperInfo/{activeId}/{categoryId}"://试卷信息
                TopToast.makeText(MyApplication.getInstance(), e.getMessage());
                break;

            // A failed list load, or any other URL, hides the list and shows the empty state.
            default:
                mElvHomeworkList.setVisibility(View.GONE);
                mSvEmpty.showEmptyView("暂未开放该学科假期作业", R.mipmap.holiday_emptyview_02);
                mSvEmpty.setVisibility(View.VISIBLE);
        }


    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {

        mHolidayHomeworkPresenter.getHolidayList(mHolidayId, mSubjectId, mSubType);

    }

    /**
     * Pull-up repeats the same full request as pull-down.
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ExpandableListView> refreshView) {
        //假期作业列表
        mHolidayHomeworkPresenter.getHolidayList(mHolidayId, mSubjectId, mSubType);

    }

    /**
     * Returning false leaves click handling to the default; item taps are served by the adapter's
     * listener.
     */
    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        return false;

    }


}

/*
 * Loads a holiday paper's question groups through the presenter as soon as the fragment is
 * created, and shows them in an expandable list whose groups all stay expanded. The host supplies
 * the paper bean and an isBeforeCommit flag through the arguments, and supplies a click callback
 * through setClickCallBack. That callback goes into the list adapter, and the adapter is built
 * only when a callback is set. Group headers consume clicks, so the groups cannot be collapsed.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.bean.HolidayListBean;
import cn.dorsavex.app.student.ui.adapter.CustomAnsExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.HolidayContract;
import cn.dorsavex.app.student.ui.presenter.HolidayPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XExpandableListView;

import java.util.List;

/**
 * 作业答题卡目录  寒，暑假作业使用
 */

public class HolidayAnswerSheetFragment extends BaseFragment implements
        HolidayContract.View, ExpandableListView.OnGroupClickListener {

    /**
     * Kept only in this field and not in the arguments bundle, so an instance created without
     * newInstance has none and success shows no list.
     */
    private MultiViewClickInterface mCallback; //回调函数

    //分组控件
    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;


    //分组列表适配器
    CustomAnsExpdListAdapter groupExpdListAdapter;
    //答题卡数据集合
    private List<AnswerSheetItemBean> answerSheetItemBeanList;

    /**
     * The bean and the flag go into the arguments, where onCreate reads them back; the callback is
     * set directly on the instance.
     */
    public static HolidayAnswerSheetFragment newInstance(HolidayListBean bean, MultiViewClickInterface callback, boolean isBeforeCommit) {
        HolidayAnswerSheetFragment fragment = new HolidayAnswerSheetFragment();
        fragment.setClickCallBack(callback);
        Bundle args = new Bundle();
        args.putParcelable("param1", bean);
        args.putBoolean("isBeforeCommit", isBeforeCommit);
        fragment.setArguments(args);
        return fragment;
    }

    public void setClickCallBack(MultiViewClickInterface callback) {
        this.mCallback = callback;
    }

    /**
     * Argument key for the flag; newInstance writes the same key as a literal string.
     */
    public static final String KEY_IS_BEFORE_COMMIT = "isBeforeCommit";
    boolean isBeforeCommit = false;

    private HolidayListBean holidayListBean;

    HolidayPresenter mPresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new HolidayPresenter(this);
        Bundle mBundle = getArguments();
        // Without the bean, the fragment shows an error and finishes its host activity.
        if (mBundle.containsKey("param1")) {
            holidayListBean = mBundle.getParcelable("param1");
            isBeforeCommit = mBundle.getBoolean(KEY_IS_BEFORE_COMMIT);
            // The request is sent from onCreate, before onCreateView has bound the list view.
            mPresenter.getQuestionNumber(holidayListBean.getHolidayId(), holidayListBean.getMaterialId(), holidayListBean.getCategoryId());
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answer_sheet, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }


    private void initView() {
        groupExpListView.setOnGroupClickListener(this);
        // A null indicator removes the default expand and collapse arrow from group rows.
        groupExpListView.setGroupIndicator(null);
    }

    @Override
    public void start(String instruction) {

    }


    @Override
    public void success(String instruction, Object obj) {
        dismissDialog();
        switch (instruction) {
            case "holidaypaper/getQuestionNumber/{activeId}/{materialId}/{categoryId}":
                List<AnswerSheetItemBean> holidayItems = (List<AnswerSheetItemBean>) obj;

                // A null result leaves any groups already shown unchanged.
                if (holidayItems != null) {
                    answerSheetItemBeanList = holidayItems;
                    //只有一个分组且没有名字时使用默认名字
                    if (1 == answerSheetItemBeanList.size() && StringUtils.isEmpty(answerSheetItemBeanList.get(0).getLineName())) {
                        answerSheetItemBeanList.get(0).setLineName("题目概况");
                    }

                    if (null != mCallback) {
                        groupExpdListAdapter = new CustomAnsExpdListAdapter(
                                getContext(), answerSheetItemBeanList, mCallback, isBeforeCommit);// 分组列表的适配器
                        groupExpListView.setAdapter(groupExpdListAdapter);
                        if (!answerSheetItemBeanList.isEmpty()) {
                            // Expands every group, from last to first; for example, three groups
                            // expand indices 2, 1 and 0.
                            for (int i = answerSheetItemBeanList.size() - 1; i >= 0; i--) {
                                groupExpListView.expandGroup(i);
                            }
                        }
                    } else {
                        LogUtils.e("AnswerSheetFragment", "没有设置回调函数，所以不显示");
                    }
                }
                break;
        }
    }

    @Override
    public void completed(String instruction) {

    }

    @Override
    public void error(String instruction, ApiException e) {
        // Validation failures return before the dialog is dismissed or a message is shown.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
        // Returning true marks the tap as handled, so the list never expands or collapses a group
        // in response to it.
        return true;
    }
}

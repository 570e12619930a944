/*
 * Shows a winter-homework answer sheet as an expandable list of question groups. newInstance packs
 * the three ids and the commit flag into the fragment arguments and stores the click callback in a
 * field. onCreate reads those arguments and asks the presenter for the paper info. success() then
 * receives the list, wraps it in CustomAnsExpdListAdapter and expands every group. Group taps are
 * consumed, so the groups stay open once expanded.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.AnswerSheetItemBean;
import cn.dorsavex.app.student.ui.adapter.CustomAnsExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.base.MultiViewClickInterface;
import cn.dorsavex.app.student.ui.contract.WinterHomeworkContract;
import cn.dorsavex.app.student.ui.presenter.WinterHomeworkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.widget.XExpandableListView;

import java.util.List;

public class WinterAnswerSheetFragment extends BaseFragment
        implements WinterHomeworkContract.View, ExpandableListView.OnGroupClickListener {
    /**
     * Argument key for the flag that is handed on to the adapter; the three ids use literal keys
     * that newInstance and onCreate must spell the same way.
     */
    public static final String KEY_IS_BEFORE_COMMIT = "isBeforeCommit";
    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;
    WinterHomeworkPresenter mPresenter;
    CustomAnsExpdListAdapter groupExpdListAdapter;
    private String activeId, categoryId, subjectId;
    private List<AnswerSheetItemBean> answerSheetItemBeanList;
    boolean isBeforeCommit = false;
    private MultiViewClickInterface mCallback;

    @Override
    public void start(String apiPath) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WinterHomeworkPresenter(this);
        Bundle bundle = getArguments();
        // The arguments count as valid when the active id key is present, and the other keys are
        // then read without checks; otherwise an error is shown and the host activity is finished.
        if (bundle.containsKey("KEY_ACTIVE_ID")) {
            activeId = bundle.getString("KEY_ACTIVE_ID");
            categoryId = bundle.getString("KEY_CATEGORY_ID");
            subjectId = bundle.getString("KEY_SUBJECT_ID");
            isBeforeCommit = bundle.getBoolean(KEY_IS_BEFORE_COMMIT);
            // The result comes back through success() under the paperInfo path, where the list is
            // built.
            mPresenter.getWinterPaperInfo(activeId, categoryId, subjectId);
        } else {
            hProgress.showErrorWithStatus("数据传递异常");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_answer_sheet, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * Only the ids and the flag go into the arguments bundle; the callback is set directly on the
     * instance, and success() displays nothing while it is null.
     */
    public static WinterAnswerSheetFragment newInstance(String activeId, String categoryId, String subjectId, MultiViewClickInterface onMultiViewClickInterface, boolean isBeforeCommit) {
        WinterAnswerSheetFragment sheetFragment = new WinterAnswerSheetFragment();
        sheetFragment.setClickCallBack(onMultiViewClickInterface);
        Bundle bundle = new Bundle();
        bundle.putString("KEY_ACTIVE_ID", activeId);
        bundle.putString("KEY_CATEGORY_ID", categoryId);
        bundle.putString("KEY_SUBJECT_ID", subjectId);
        bundle.putBoolean(KEY_IS_BEFORE_COMMIT, isBeforeCommit);
        sheetFragment.setArguments(bundle);
        return sheetFragment;
    }

    /**
     * 设置点击回调
     *
     * @param mClickCallback 回调对象传参
     */
    public void setClickCallBack(MultiViewClickInterface mClickCallback) {
        this.mCallback = mClickCallback;
    }

    private void initView() {
        // Registering this fragment routes every group header tap to onGroupClick.
        groupExpListView.setOnGroupClickListener(this);
        // 不实现默认图标
        groupExpListView.setGroupIndicator(null);
    }

    @Override
    public void success(String apiPath, Object o) {
        dismissDialog();
        switch (apiPath) {

            // Only a result reported under this exact path builds the list; any other path falls
            // through to default and leaves the view untouched.
            case "api/student/activeHoliday/paperInfo/{activeId}/{categoryId}/{subjectId}": {
                List<AnswerSheetItemBean> list = (List<AnswerSheetItemBean>) o;
                if (list != null) {
                    answerSheetItemBeanList = list;
                    // A sheet with exactly one group and no name gets the fallback heading, so the
                    // single group still has a label; with two or more groups the names are left
                    // as they are.
                    if (1 == answerSheetItemBeanList.size() && StringUtils.isEmpty(answerSheetItemBeanList.get(0).getLineName()))
                        answerSheetItemBeanList.get(0).setLineName("题目概况");
                    // The adapter needs the callback, so without one the list is only logged and
                    // never shown.
                    if (mCallback != null) {
                        groupExpdListAdapter = new CustomAnsExpdListAdapter(getContext(), answerSheetItemBeanList,
                                mCallback, isBeforeCommit);
                        groupExpListView.setAdapter(groupExpdListAdapter);
                        if (!answerSheetItemBeanList.isEmpty()) {
                            int count = answerSheetItemBeanList.size();
                            // Every group is expanded after the adapter is attached, from last to
                            // first; with 3 groups the calls are expandGroup(2), expandGroup(1),
                            // expandGroup(0).
                            for (int i = count - 1; i >= 0; i--) {
                                groupExpListView.expandGroup(i);
                            }
                        }
                    } else {
                        LogUtils.e("AnswerSheetFragment", "没有设置回调函数，所以不显示");
                    }
                }
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void error(String apiPath, ApiException e) {
        // When isValidationFailure reports true, the method returns without dismissing the dialog
        // or showing the message.
        if (isValidationFailure(e)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String apiPath) {
    }


    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Returning true marks the tap as handled, so ExpandableListView does not toggle the
        // group; groups stay as success() expanded them.
        return true;
    }
}

/*
 * Shows the answer sheet for one assignment as an expandable list whose groups are all expanded on
 * load and cannot be collapsed by tapping. newInstance puts the assignment id and flags into the
 * arguments and keeps the click callback on the instance. onCreate reads the arguments and asks
 * WorkPresenter for the paper layout, and the presenter answers through success or error. The list
 * is shown only when a callback was set, because the adapter passes item clicks on to it.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest;

import android.os.Bundle;
import android.support.annotation.Nullable;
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
import cn.dorsavex.app.student.ui.contract.WorkContract;
import cn.dorsavex.app.student.ui.presenter.WorkPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XExpandableListView;

import java.util.List;

public class AnswerSheetFragment extends BaseFragment implements WorkContract.View
        , ExpandableListView.OnGroupClickListener  {
    public static final String KEY_ID = "assignId";
    public static final String KEY_IS_BEFORE_COMMIT = "isBeforeCommit";
    public static final String KEY_IS_PIC_UPLOADED = "isPicUploaded";

    private String assignId;
    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;
    CustomAnsExpdListAdapter groupExpdListAdapter;
    private List<AnswerSheetItemBean> answerSheetItemBeanList;
    //定义接口变量
    private MultiViewClickInterface mCallback;
    WorkPresenter mPresenter;
    /**
     * Both flags are forwarded unchanged to the adapter. getBoolean yields false for an absent
     * key, so the three-argument newInstance leaves isPicUploaded false.
     */
    boolean isBeforeCommit = false;
    boolean isPicUploaded = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter = new WorkPresenter(this);
        Bundle arguments = getArguments();
        // The id key marks valid arguments. Without it an error is shown and the host activity is
        // closed; with it the request starts here, before the view is created.
        if(arguments.containsKey(KEY_ID)){
            assignId = arguments.getString(KEY_ID);
            isBeforeCommit = arguments.getBoolean(KEY_IS_BEFORE_COMMIT);
            isPicUploaded= arguments.getBoolean(KEY_IS_PIC_UPLOADED);
            mPresenter.paperInfo(assignId);
        }else {
            hProgress.showErrorWithStatus("数据传递异常");
            getActivity().finish();
        }
    }

    @Nullable @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_answer_sheet, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    /**
     * The callback is stored on the instance field rather than in the Bundle, so it is not among
     * the saved arguments.
     */
    public static AnswerSheetFragment newInstance(String assignId,MultiViewClickInterface callback,boolean isBeforeCommit){
        AnswerSheetFragment fragment = new AnswerSheetFragment();
        fragment.setClickCallBack(callback);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, assignId);
        bundle.putBoolean(KEY_IS_BEFORE_COMMIT,isBeforeCommit);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Same as the overload above, plus the picture-uploaded flag.
     */
    public static AnswerSheetFragment newInstance(String assignId,MultiViewClickInterface callback,boolean isBeforeCommit,boolean isPicUploaded){
        AnswerSheetFragment fragment = new AnswerSheetFragment();
        fragment.setClickCallBack(callback);
        Bundle bundle = new Bundle();
        bundle.putString(KEY_ID, assignId);
        bundle.putBoolean(KEY_IS_BEFORE_COMMIT,isBeforeCommit);

        bundle.putBoolean(KEY_IS_PIC_UPLOADED,isPicUploaded);

        fragment.setArguments(bundle);
        return fragment;
    }

    public void setClickCallBack(MultiViewClickInterface callback){
        mCallback = callback;
    }

    @Override
    public void start(String url) {

    }

    @Override
    public void success(String url, Object o) {
        dismissDialog();
        // The url is matched against the presenter's route template as a literal string,
        // placeholder included; other routes are ignored.
        switch (url) {
            // homework
            case "appapi/student/homework/write/paperLine/{assignId}":
                List<AnswerSheetItemBean> list = (List<AnswerSheetItemBean>) o;
                if (list != null) {
                    answerSheetItemBeanList = list;
                    if(mCallback != null){
                    // A new adapter holding the callback and both flags replaces any earlier one
                    // on each successful response.
                    groupExpdListAdapter = new CustomAnsExpdListAdapter(getContext(), answerSheetItemBeanList, mCallback,isBeforeCommit,isPicUploaded);
                    groupExpListView.setAdapter(groupExpdListAdapter);

                    if (!answerSheetItemBeanList.isEmpty()) {
                        // Expands every group, from last to first.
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
    public void error(String url, ApiException apiException) {
        // When isValidationFailure reports true, nothing more happens here: the dialog is not
        // dismissed and no error message is shown.
        if (isValidationFailure(apiException)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(apiException.getMessage());
    }

    @Override
    public void completed(String url) {
    }

    private void initView(){
        groupExpListView.setOnGroupClickListener(this);
        groupExpListView.setGroupIndicator(null);//去掉ExpandableListView 最左边的那个图标
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition,
                                long id) {
        // Consuming the tap keeps the groups expanded as set in success.
        return true;//如果想让父项点击无效，这里return true即可
    }
}

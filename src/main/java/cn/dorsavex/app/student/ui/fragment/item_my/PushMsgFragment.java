/*
 * Shows a paged, pull-to-refresh list of push messages, marks a tapped row read and deletes a row
 * chosen by long press. initView wires the list and requests page 1, and pull gestures change
 * pageIndex and request again after one second. Presenter replies arrive in start, success and
 * error, keyed by an invoker path string. That string decides whether rows are rebuilt, appended
 * or removed, or the parent's unread count is refreshed. pageIndex and interfacePosition link the
 * gestures to those replies.
 */
package cn.dorsavex.app.student.ui.fragment.item_my;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.SystemMessageBean;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.adapter.PushMessageAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.dialogs.alertview.AlertView;
import cn.dorsavex.hlview.dialogs.alertview.OnItemClickListener;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PushMsgFragment extends BaseFragment implements CommonContract.View, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener,OnItemClickListener {
    private PushMessageAdapter pushMessageAdapter;
    @BindView(R.id.sys_msg_listview)
    PullToRefreshListView sysMsgListview;
    private CommonPresenter mPresenter;
    /**
     * On a first-page reply this field is repointed at the response list, so later pages append to
     * that list.
     */
    List<SystemMessageBean.ListBean> sysMsgBeanLists = new ArrayList<>();
    private MessageActivity parentActivity;
    private AlertView alertView;
    /**
     * Row index saved at long press and read again by the dialog action and by the delete reply;
     * it is -1 before any long press.
     */
    private int interfacePosition = -1;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sys_msg, container, false);
        ButterKnife.bind(this, view);
        mPresenter = new CommonPresenter(this);
        parentActivity = (MessageActivity) getActivity();
        initView();

        return view;
    }

    private void initView() {
        pushMessageAdapter = new PushMessageAdapter(getContext(), sysMsgBeanLists);
        sysMsgListview.setAdapter(pushMessageAdapter);
        sysMsgListview.setOnRefreshListener(this);
        sysMsgListview.setOnItemClickListener(this);
        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
        sysMsgListview.getRefreshableView().setOnItemLongClickListener(this);

        mPresenter.getSystemMessage("2", pageIndex, pageSize);
    }

    Handler handler = new Handler();
    /**
     * pageIndex is 1-based: pull-down resets it, pull-up increments it, and error steps back a
     * failed later page.
     */
    int pageIndex = 1, pageSize = 10;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of sysMsgBeanLists, so position 1 is element 0. A row
        // already read ("1") sends nothing; otherwise it is marked read and redrawn before
        // readMessage is sent.
        if (sysMsgBeanLists.get(position - 1).getIsRead().equals("1")) return;
        sysMsgBeanLists.get(position - 1).setIsRead("1");
        pushMessageAdapter.notifyDataSetChanged();
        mPresenter.readMessage(sysMsgBeanLists.get(position - 1).getMessageId());
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        interfacePosition = position - 1;
        alertView = new AlertView(null, null, null, new String[]{"删除"}, null, getContext(), AlertView.Style.Alert, this).setCancelable(true);
        alertView.show();
        // Returning true consumes the long press so the click listener does not also fire.
        return true;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // The row is removed only in success, using the same interfacePosition.
        mPresenter.deleteUserMessageById(sysMsgBeanLists.get(interfacePosition).getMessageId());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void start(String invoker) {
        switch (invoker) {
            case "appapi/message/selectSysMessageList":
                // Starts the indicator for loads not begun by a pull, such as the first request
                // from initView.
                if (!sysMsgListview.isRefreshing()) {
                    sysMsgListview.setRefreshing();
                }
                break;
            case "appapi/message/deleteUserMessageById":
                break;
        }
    }

    @Override
    public void success(String invoker, Object o) {
        // Runs for every invoker, including read and delete replies.
        dismissDialog();
        sysMsgListview.onRefreshComplete();
        switch (invoker) {
            case "appapi/message/selectSysMessageList":
                SystemMessageBean systemMessageBean = (SystemMessageBean) o;
                List<SystemMessageBean.ListBean> list = systemMessageBean.getList();
                // A null or empty page leaves pageIndex as it is and clears the rows only on the
                // first page.
                if (list == null || list.isEmpty()) {
                    if (pageIndex == 1) {
                        sysMsgBeanLists.clear();
                        pushMessageAdapter.setList(sysMsgBeanLists);
                        pushMessageAdapter.notifyDataSetChanged();
                    }
                    sysMsgListview.setEmptyView(emptyListView);
                    break;
                }
                if (pageIndex == 1) {
                    sysMsgBeanLists.clear();
                    sysMsgBeanLists = list;
                } else {
                    sysMsgBeanLists.addAll(list);
                }
                // With getPages() 3, the second pull-up makes pageIndex 3 and disables pull-up;
                // onPullDownToRefresh restores BOTH.
                if (pageIndex == systemMessageBean.getPages())
                    sysMsgListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                pushMessageAdapter.setList(sysMsgBeanLists);
                pushMessageAdapter.notifyDataSetChanged();
                sysMsgListview.setEmptyView(emptyListView);
                break;
            case "appapi/message/readMessage":
                if (parentActivity != null) {
                    parentActivity.getUnreadMsg();
                }
                break;
            case "appapi/message/deleteUserMessageById":
                // Removes the long-pressed row, then has the parent recount unread messages.
                sysMsgBeanLists.remove(interfacePosition);
                pushMessageAdapter.setList(sysMsgBeanLists);
                pushMessageAdapter.notifyDataSetChanged();
                sysMsgListview.setEmptyView(emptyListView);
                if (parentActivity != null) {
                    parentActivity.getUnreadMsg();
                }
                break;
        }
    }

    @Override
    public void error(String invoker, ApiException e) {
        // Steps back a failed later page so the next pull-up asks for it again: if page 3 fails,
        // pageIndex becomes 2 and the next pull-up requests 3. This runs before the validation
        // check, so it applies even when the method returns early.
        if ("appapi/message/selectSysMessageList".equals(invoker) && pageIndex > 1) {
            pageIndex--;
        }
        // When isValidationFailure(e) is true, the dialog and refresh indicator are left running.
        if (isValidationFailure(e)) return;
        dismissDialog();
        sysMsgListview.onRefreshComplete();
        // Code "1002" shows nothing; any other code shows its message.
        if (!e.getCode().equals("1002")) {
            hProgress.showErrorWithStatus(e.getMessage());
        }
    }

    @Override
    public void completed(String invoker) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        showProgress();
        pageIndex = 1;
        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
        HandleSecond();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        showProgress();
        ++pageIndex;
        HandleSecond();
    }

    /**
     * pageIndex is read when the Runnable runs 1000 ms later, not when it is posted, so gestures
     * within the delay change the page requested.
     */
    private void HandleSecond() {
        handler.postDelayed(new Runnable() {
            public void run() {
                mPresenter.getSystemMessage("2", pageIndex, pageSize);
            }
        }, 1000);
    }

}

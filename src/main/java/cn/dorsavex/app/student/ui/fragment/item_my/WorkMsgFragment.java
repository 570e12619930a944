/*
 * Shows a paged, pull-to-refresh list of messages fetched with type "3", marks an item read when
 * tapped, and deletes it after a long-press confirmation. onCreateView binds the views, creates
 * the presenter and calls initView, which wires the listeners and requests page 1. Pull gestures
 * change pageIndex and request a page after a one-second delay. The presenter reports back through
 * start, success and error, each switching on the API path. sysMsgBeanLists, pageIndex and
 * interfacePosition are shared across these callbacks, so a delete only works if the index saved
 * at the long-press is still valid when the server answers.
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

/**
 * 系统消息
 */
public class WorkMsgFragment extends BaseFragment implements CommonContract.View, PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener, OnItemClickListener {

    @BindView(R.id.sys_msg_listview)
    PullToRefreshListView sysMsgListview;
    private CommonPresenter mPresenter;
    /**
     * Data behind the adapter; a successful first page replaces this reference outright, and later
     * pages are appended to it.
     */
    List<SystemMessageBean.ListBean> sysMsgBeanLists = new ArrayList<>();
    private PushMessageAdapter pushMessageAdapter;
    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    private MessageActivity parentActivity;
    private AlertView alertView;
    /**
     * Data index of the item chosen by the last long-press, read again by the delete confirmation
     * and by the delete success handler; -1 until a long-press happens.
     */
    private int interfacePosition = -1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sys_msg, container, false);
        ButterKnife.bind(this, view);
        // The presenter gets this fragment as its view, so every request result comes back through
        // start, success and error below.
        mPresenter = new CommonPresenter(this);
        // The cast requires the host to be a MessageActivity; any other host throws
        // ClassCastException here.
        parentActivity = (MessageActivity) getActivity();
        initView();
        return view;
    }

    private void initView() {
        pushMessageAdapter = new PushMessageAdapter(getContext(), sysMsgBeanLists);
        sysMsgListview.setAdapter(pushMessageAdapter);
        sysMsgListview.setOnRefreshListener(this);
        sysMsgListview.setOnItemClickListener(this);
        // BOTH allows pull-down (reload page 1) and pull-up (next page); success narrows it to
        // pull-down only once the last page is shown.
        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
        // The long-click listener goes on the inner list view returned by getRefreshableView
        // rather than on the pull-to-refresh wrapper.
        sysMsgListview.getRefreshableView().setOnItemLongClickListener(this);

        // The first load uses the field initialisers pageIndex = 1 and pageSize = 10, which are
        // set before onCreateView runs.
        mPresenter.getSystemMessage("3", pageIndex, pageSize);
    }


    /**
     * 点击阅读信息，
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // List positions run one ahead of data indexes, so tapping position 3 reads item 2; an
        // item already marked "1" returns here, so it is never sent twice.
        if (sysMsgBeanLists.get(position - 1).getIsRead().equals("1")) {
            return;
        }
        // The flag is set locally before the server call so the row redraws at once; error does
        // not revert it.
        this.sysMsgBeanLists.get(position - 1).setIsRead("1");
        pushMessageAdapter.notifyDataSetChanged();
        mPresenter.readMessage(sysMsgBeanLists.get(position - 1).getMessageId());
    }

    /**
     * 长按删除消息
     */
    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Saved for the dialog callback, using the same one-row offset as onItemClick.
        interfacePosition = position - 1;
        // A dialog with a single "删除" button; this fragment is the listener, so pressing it calls
        // onItemClick(Object, int).
        alertView = new AlertView(null, null,
                null, new String[]{"删除"}, null,
                getContext(), AlertView.Style.Alert, this)
                .setCancelable(true);
        alertView.show();
        return true;
    }

    /**
     * 点击删除
     */
    @Override
    public void onItemClick(Object object, int position) {
        // The button position is ignored: any press deletes the item at interfacePosition, and
        // only the server's success removes it from the list.
        mPresenter.deleteUserMessageById(sysMsgBeanLists.get(interfacePosition).getMessageId());
    }


    @Override
    public void start(String api) {
        // Only the list request turns on the refresh indicator, and only if it is not already
        // showing.
        switch (api) {
            case "appapi/message/selectSysMessageList":
                if (!sysMsgListview.isRefreshing()) {
                    sysMsgListview.setRefreshing();
                }
                break;
        }
    }

    @Override
    public void success(String api, Object o) {
        // Progress and the refresh indicator are cleared for every API before the result is
        // handled.
        dismissDialog();
        sysMsgListview.onRefreshComplete();
        switch (api) {
            case "appapi/message/selectSysMessageList":
                SystemMessageBean bean = (SystemMessageBean) o;
                List<SystemMessageBean.ListBean> data = bean.getList();
                // A null or empty page leaves the mode unchanged and clears the items only on the
                // first page.
                if (data != null && !data.isEmpty()) {
                    // For page 1 the old list is cleared and then replaced by the new page, and
                    // pull-up is enabled again.
                    if (pageIndex == 1) {
                        sysMsgBeanLists.clear();
                        sysMsgBeanLists = data;
                        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
                    } else {
                        sysMsgBeanLists.addAll(data);
                    }
                    // Once the last page arrives, pull-up is turned off; with getPages() = 3,
                    // loading page 3 leaves only pull-down.
                    if (pageIndex == bean.getPages()) {
                        sysMsgListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                    }
                    pushMessageAdapter.setList(sysMsgBeanLists);
                    pushMessageAdapter.notifyDataSetChanged();
                } else if (pageIndex == 1) {
                    sysMsgBeanLists.clear();
                    pushMessageAdapter.setList(sysMsgBeanLists);
                    pushMessageAdapter.notifyDataSetChanged();
                }
                // Shows the empty layout whenever the adapter has no rows, including after a
                // reload returns nothing.
                sysMsgListview.setEmptyView(emptyListView);
                break;
            case "appapi/message/readMessage":
                if (parentActivity != null) {
                    // Lets the host activity refresh its unread count after the server records the
                    // read.
                    parentActivity.getUnreadMsg();
                }
                break;

            case "appapi/message/deleteUserMessageById":
                // Removes by the index saved at the long-press, so the list must not have been
                // reloaded since then.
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
    public void error(String api, ApiException e) {
        sysMsgListview.onRefreshComplete();
        // Undoes the pull-up increment after a failed page load so the next pull-up asks for the
        // same page again: failing on page 3 sets pageIndex back to 2, and the next pull-up tries
        // 3 again.
        if ("appapi/message/selectSysMessageList".equals(api) && pageIndex > 1) {
            pageIndex--;
        }
        // A validation failure skips the handling below entirely.
        if(isValidationFailure(e)){

        }else {
            dismissDialog();
            // Error code "1002" closes the dialog without showing a message.
            if (!e.getCode().equals("1002")){
                hProgress.showErrorWithStatus(e.getMessage());
            }
        }
    }

    @Override
    public void completed(String api) {
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        showProgress();
        // A reload always restarts at page 1 and re-enables pull-up, which the last page may have
        // turned off.
        pageIndex = 1;
        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
        HandleSecond();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        showProgress();
        // The page is incremented before the request; error decrements it if the request fails.
        pageIndex++;
        HandleSecond();
    }

    int pageIndex = 1, pageSize = 10;
    Handler handler = new Handler();

    /**
     * Waits 1000 ms and then requests the current pageIndex, so the value is read when the
     * Runnable runs, not when the gesture happened.
     */
    private void HandleSecond() {
        handler.postDelayed(new Runnable() {
            public void run() {
                mPresenter.getSystemMessage("3", pageIndex, pageSize);
            }
        }, 1000);
    }

    @Override
    public void onClick(View v) {
    }

}

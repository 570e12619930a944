/*
 * Shows a paged, pull-to-refresh list of notices, marks a tapped notice read and opens it in
 * NoticeDetailActivity as HTML. initView wires the list and requests page 1, and pull gestures
 * change pageIndex and request again after one second. Presenter replies arrive in start, success
 * and error, keyed by an invoker path string. That string decides whether rows are rebuilt,
 * appended or removed, or the parent's unread count is refreshed. A delete uses the row index held
 * in interfacePosition.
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
import cn.dorsavex.app.student.bean.common.NoticeInfoBean;
import cn.dorsavex.app.student.ui.activity.item_my.MessageActivity;
import cn.dorsavex.app.student.ui.activity.item_my.NoticeDetailActivity;
import cn.dorsavex.app.student.ui.adapter.SysMessageAdapter;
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

public class SysMsgFragment extends BaseFragment implements CommonContract.View, PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener, View.OnClickListener, AdapterView.OnItemLongClickListener,OnItemClickListener {
    private SysMessageAdapter sysMessageAdapter;
    @BindView(R.id.sys_msg_listview)
    PullToRefreshListView sysMsgListview;
    private CommonPresenter mPresenter;
    /**
     * Repointed at the response list on a first-page reply; later pages append to it.
     */
    List<NoticeInfoBean.ListBean> sysMsgBeanLists = new ArrayList<>();
    private MessageActivity parentActivity;
    private AlertView alertView;
    /**
     * Row index read by the dialog action and by the delete reply; it starts at -1.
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
        sysMessageAdapter = new SysMessageAdapter(getContext(), sysMsgBeanLists);
        sysMsgListview.setAdapter(sysMessageAdapter);
        sysMsgListview.setOnRefreshListener(this);
        sysMsgListview.setOnItemClickListener(this);
        sysMsgListview.setMode(PullToRefreshBase.Mode.BOTH);
        sysMsgListview.getRefreshableView().setOnItemLongClickListener(this);
        mPresenter.getResNoticeInfo(pageIndex, pageSize);
    }

    Handler handler = new Handler();
    /**
     * pageIndex is 1-based: pull-down resets it, pull-up increments it, and error steps back a
     * failed later page.
     */
    int pageIndex = 1, pageSize = 10;

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 1 is element 0 of sysMsgBeanLists. Every tap, read or not, marks the row read
        // locally and sends readNotice before opening the notice.
        sysMsgBeanLists.get(position - 1).setIsRead("1");
        sysMessageAdapter.notifyDataSetChanged();
        mPresenter.readNotice(sysMsgBeanLists.get(position - 1).getId());
        Bundle bundle=new Bundle();
        // Title and begin time are wrapped in centered paragraphs and prepended to the content, so
        // the detail screen receives one HTML string under NOTICE_CONTENT.
        String title = "<p style='font-size:28px;text-align: center;margin-bottom:20px;'>"+sysMsgBeanLists.get(position - 1).getTitle()+"</p>";
        String time="<p style='font-size:14px;text-align: center;margin-bottom:20px;color:#c1c1c1'>"+sysMsgBeanLists.get(position - 1).getBeginTime()+"</p>";
        bundle.putString(NoticeDetailActivity.NOTICE_CONTENT,title+time+sysMsgBeanLists.get(position - 1).getContent());
        openActivity(NoticeDetailActivity.class,bundle);
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // Returning true consumes the long press so no click follows.
        return true;
    }

    @Override
    public void onItemClick(Object o, int position) {
        // Deletes the row at interfacePosition; it is removed locally only in success.
        mPresenter.deleteUserMessageById(sysMsgBeanLists.get(interfacePosition).getId());
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void start(String invoker) {
        switch (invoker) {
            case "appapi/common/getResNoticeInfo":
                // Starts the indicator for loads not begun by a pull, such as the first request
                // from initView.
                if (!sysMsgListview.isRefreshing()) {
                    sysMsgListview.setRefreshing();
                }
                break;
            case "appapi/message/deleteUserMessageById":
                // Unlike list loads, a delete shows a loading dialog, which success or error
                // dismisses.
                showProgress(getString(R.string.sys_loading));
                break;
        }
    }

    @Override
    public void success(String invoker, Object o) {
        dismissDialog();
        // Runs for every invoker, including read and delete replies.
        sysMsgListview.onRefreshComplete();
        switch (invoker) {
            case "appapi/common/getResNoticeInfo":
                NoticeInfoBean noticeInfoBean = (NoticeInfoBean) o;
                List<NoticeInfoBean.ListBean> list = noticeInfoBean.getList();
                // A null or empty first page clears the rows. A null or empty later page leaves the
                // current rows and pageIndex as they are.
                if (list == null || list.isEmpty()) {
                    if (pageIndex == 1) {
                        sysMsgBeanLists.clear();
                        sysMessageAdapter.setList(sysMsgBeanLists);
                        sysMessageAdapter.notifyDataSetChanged();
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
                // With getPages() 3, the second pull-up makes pageIndex 3 and disables pull-up
                // until a pull-down restores BOTH.
                if (pageIndex == noticeInfoBean.getPages())
                    sysMsgListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                sysMessageAdapter.setList(sysMsgBeanLists);
                sysMessageAdapter.notifyDataSetChanged();
                sysMsgListview.setEmptyView(emptyListView);
                break;
            case "appapi/common/readNotice":
               // Refreshes the parent's unread count after the server accepts the read.
               if(parentActivity!=null){
                parentActivity.getUnreadMsg();
               }
                break;
            case "appapi/message/deleteUserMessageById":
                // Removes the remembered row and redraws; the parent's unread count is not
                // recounted here.
                sysMsgBeanLists.remove(interfacePosition);
                sysMessageAdapter.setList(sysMsgBeanLists);
                sysMessageAdapter.notifyDataSetChanged();
                sysMsgListview.setEmptyView(emptyListView);
                break;
        }
    }

    @Override
    public void error(String invoker, ApiException e) {
        // A failed page 3 leaves pageIndex 2, so the next pull-up requests 3 again. This runs even
        // if the validation check returns early.
        if ("appapi/common/getResNoticeInfo".equals(invoker) && pageIndex > 1) {
            --pageIndex;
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
        // Resets to page 1 and re-enables pull-up, which the last page may have switched off.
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
     * pageIndex is read when the Runnable runs 1000 ms later, so gestures within the delay change
     * the page requested.
     */
    private void HandleSecond() {
        handler.postDelayed(new Runnable() {
            public void run() {
                mPresenter.getResNoticeInfo(pageIndex, pageSize);
            }
        }, 1000);
    }

}

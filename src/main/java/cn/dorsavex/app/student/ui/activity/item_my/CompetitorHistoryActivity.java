/*
 * Lists the student's past head-to-head opponents and opens the detail screen for one of them. The
 * list is fetched through ApiPresenter.pkUserList on every onResume and on pull-down, and success
 * replaces mList and hands it to the adapter. Tapping a row packs the opponent's id, both win
 * counts, avatar and name into a Bundle under CompetitorDetailActivity's keys. It then opens that
 * screen and logs an analytics event tagged with the grade id taken from the Intent.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.PKUserInfo;
import cn.dorsavex.app.student.ui.adapter.CompeteHistoryAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class CompetitorHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, ApiContract.View {
    @BindView(R.id.class_header)
    XHeader mHeader;
    @BindView(R.id.cm_listview)
    PullToRefreshListView cmListview;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    private ApiPresenter mApiPresenter;
    private CompeteHistoryAdapter adapter;
    private List<PKUserInfo> mList = new ArrayList<>();
    private int page = 1;
    public static final String GRADE_ID = "gradeId";
    /**
     * Grade id used only as a tag in the tap analytics event; initView overwrites the empty
     * default with getStringExtra, so it is null when the extra is missing.
     */
    private String gradeId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_compete_history);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        initView();
    }

    private void initView() {
        gradeId = getIntent().getStringExtra(GRADE_ID);
        adapter = new CompeteHistoryAdapter(CompetitorHistoryActivity.this, mList);
        // 设置下拉刷新和下拉加载更多
        cmListview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        cmListview.setOnRefreshListener(this);
        cmListview.setAdapter(adapter);
        cmListview.setOnItemClickListener(this);
    }

    @Override
    protected void onResume() {
        // Loading here rather than in onCreate fetches the list when the screen first appears and
        // again each time the user returns to it, for example from the detail screen.
        super.onResume();
        //请求接口（历史对决列表）
        mApiPresenter.pkUserList();
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        page = 1;
        mApiPresenter.pkUserList();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {

    }

    @Override
    public void start(String path) {
        switch (path) {
            case "appapi/student/center/pk/getHistoryPkInfos":
                break;
        }
    }

    @Override
    public void success(String path, Object data) {
        switch (path) {
            case "appapi/student/center/pk/getHistoryPkInfos":
                // The whole response replaces mList; the empty view is attached once a response
                // has arrived, so an empty result then shows emptyListView.
                mList = (List<PKUserInfo>) data;
                adapter.setList(mList);
                cmListview.onRefreshComplete();
                cmListview.setEmptyView(emptyListView);
                break;
        }
    }

    @Override
    public void error(String path, ApiException e) {
        cmListview.onRefreshComplete();
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String path) {

    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Bundle bundle = new Bundle();
        // For example, a tap reported at position 3 reads mList index 2.
        PKUserInfo bean = mList.get(position - 1);//列表的position比集合下标大1
        bundle.putString("id", bean.getId());
        // Every value is sent as a string; the detail screen parses the two win counts with
        // Integer.valueOf, so they must be numeric text.
        bundle.putString(CompetitorDetailActivity.USERWINNUM, bean.getUserWinNum() + "");
        bundle.putString(CompetitorDetailActivity.PKUSERWINNUM, bean.getPkUserWinNum() + "");
        bundle.putString(CompetitorDetailActivity.PKUSERAVATAR, bean.getPkUserAvatar() + "");
        bundle.putString(CompetitorDetailActivity.PKUSERNAME, bean.getPkUserName() + "");
        openActivity(CompetitorDetailActivity.class, bundle);
        new UMengEvent(this, "query_challenge").addEvent("grade", gradeId).commit();
    }
}

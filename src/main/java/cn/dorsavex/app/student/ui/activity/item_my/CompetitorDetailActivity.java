/*
 * Shows the head-to-head record between the signed-in student and one opponent, plus a paged list
 * of their matches. onCreate reads the match id, both win counts and the opponent's avatar and
 * name from the Intent, asks ApiPresenter for the first page of 15 records, then fills the header
 * views. The presenter answers through success or error. Pull gestures re-request a page through
 * the same call. The shared page and refresh fields tell success whether to replace or append to
 * mList, and tell error whether to roll the page back.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.PkLogInfo;
import cn.dorsavex.app.student.ui.adapter.ClassCompeteAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshListView;
import cn.dorsavex.hlview.widget.XCircleImageView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class CompetitorDetailActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, View.OnClickListener, ApiContract.View {
    @BindView(R.id.class_header)
    XHeader mHeader;
    @BindView(R.id.cm_listview)
    PullToRefreshListView cmListview;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    @BindView(R.id.portrait_mine)
    XCircleImageView portraitMine;
    @BindView(R.id.name_mine)
    TextView nameMine;
    @BindView(R.id.winmine)
    ImageView winmine;
    @BindView(R.id.score)
    TextView score;
    @BindView(R.id.listview_empty)
    ImageView mImgEmpty;
    @BindView(R.id.portrait_competitor)
    XCircleImageView portraitCompetitor;
    @BindView(R.id.name_competitor)
    TextView nameCompetitor;
    private ApiPresenter mApiPresenter;
    private ClassCompeteAdapter adapter;
    private List<PkLogInfo.ListBean> mList = new ArrayList<>();
    /**
     * Win counts arrive as strings and are parsed with Integer.valueOf in initView, so they must
     * hold digits; the avatar and name are only displayed.
     */
    private String mUserWinNum, mPkUserWinNum, mPkUserAvatar, mPkUserName;

    @BindView(R.id.win_compete)
    ImageView winCompete;
    /**
     * Index of the page last requested; it starts at 1 to match the request onCreate sends,
     * pull-up advances it, and a failed pull-up steps it back.
     */
    private int page = 1;
    /**
     * True while the pending request is a fresh load (the first page or a pull-down) and false for
     * a pull-up; success reads it to choose between replacing and appending, and error reads it to
     * decide on the page rollback.
     */
    private boolean refresh = true;

    /**
     * Intent extra keys shared with CompetitorHistoryActivity, which fills them when an entry is
     * tapped; the match id itself travels under the literal key "id".
     */
    public static final String USERWINNUM = "userWinNum";
    public static final String PKUSERWINNUM = "pkUserWinNum";
    public static final String PKUSERAVATAR = "pkUserAvatar";
    public static final String PKUSERNAME = "pkUserName";
    public static final String KEY_BEAN = "bean";
    private String mId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitor_detail);
        ButterKnife.bind(this);
        // Without an "id" extra nothing is requested and initView is skipped, so the presenter
        // stays null and the views keep their layout defaults.
        if (getIntent().hasExtra("id")) {
            mId = getIntent().getStringExtra("id");
            mUserWinNum = getIntent().getStringExtra(USERWINNUM);
            mPkUserWinNum = getIntent().getStringExtra(PKUSERWINNUM);
            mPkUserAvatar = getIntent().getStringExtra(PKUSERAVATAR);
            mPkUserName = getIntent().getStringExtra(PKUSERNAME);
            mApiPresenter = new ApiPresenter(this);
            //请求接口（对决列表）
            mApiPresenter.pkLogCurrent(mId, 1, 15);
            initView();
        }
    }

    private void initView() {
        cmListview.setOnItemClickListener(this);
        adapter = new ClassCompeteAdapter(CompetitorDetailActivity.this, mList);
        // 设置下拉刷新和下拉加载更多
        cmListview.setMode(PullToRefreshBase.Mode.PULL_DOWN_TO_REFRESH);
        cmListview.setOnRefreshListener(this);
        cmListview.setAdapter(adapter);
        //我自己的头像昵称
        String headPortrait = (String) SPUtil.get(this, "headPortrait", "");
        String nickName = (String) SPUtil.get(this, "nickName", "");
        ImageLoader.load(this, headPortrait, R.mipmap.s_portrait_default_whitebg, R.mipmap.s_portrait_default_whitebg, portraitMine);
        nameMine.setText(nickName + "");
        ImageLoader.load(this, mPkUserAvatar, R.mipmap.s_portrait_default_whitebg, R.mipmap.s_portrait_default_whitebg, portraitCompetitor);
        nameCompetitor.setText(mPkUserName + "");
        // Picks the scoreboard image by comparing the parsed win counts: "3" and "1" give the 1_0
        // image, "1" and "3" the 0_1 image, and "2" and "2" the 1_1 image, while the score text
        // shows the raw strings, e.g. "3:1".
        if (Integer.valueOf(mUserWinNum) > Integer.valueOf(mPkUserWinNum)) {
            winCompete.setImageResource(R.mipmap.s_class_compete_1_0);
        } else if (Integer.valueOf(mUserWinNum) < Integer.valueOf(mPkUserWinNum)) {
            winCompete.setImageResource(R.mipmap.s_class_compete_0_1);
        } else if (Integer.valueOf(mUserWinNum).equals(Integer.valueOf(mPkUserWinNum))) {
            winCompete.setImageResource(R.mipmap.s_class_compete_1_1);
        } else {
            winCompete.setVisibility(View.GONE);
        }
        score.setText(mUserWinNum + ":" + mPkUserWinNum);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down restarts from page 1 and flags the response to replace the list.
        refresh = true;
        page = 1;
        mApiPresenter.pkLogCurrent(mId, page, 15);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Pull-up asks for the next page of 15; if it fails, error decrements page so the next
        // pull-up asks for the same page again, e.g. page 2 fails, page goes back to 1, and the
        // next pull-up requests 2.
        refresh = false;
        page++;
        mApiPresenter.pkLogCurrent(mId, page, 15);
    }

    @Override
    public void start(String path) {

    }

    @Override
    public void success(String path, Object data) {
        // Ends the pull indicator first, so it stops even when a branch below returns early.
        cmListview.onRefreshComplete();
        switch (path) {
            case "appapi/student/center/pk/getPkLogs":
                PkLogInfo bean = (PkLogInfo) data;
                // A fresh load takes the server list as mList; an empty one hides the list, shows
                // the empty image and limits pulling to the start, returning before the adapter is
                // rebuilt.
                if (refresh) {
                    mList.clear();
                    mList = bean.getList();
                    if (mList.isEmpty() || mList.size() == 0) {
                        cmListview.setVisibility(View.GONE);
                        cmListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);//关闭上拉加载
                        mImgEmpty.setVisibility(View.VISIBLE);
                        return;
                    } else {
                        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
                    }
                } else {
                    // For a pull-up, an empty page switches pull-up off and keeps the current
                    // list; a non-empty page is appended to mList.
                    if (bean.getList().isEmpty() || bean.getList().size() == 0) {
                        cmListview.setMode(PullToRefreshBase.Mode.PULL_FROM_START);  //关闭上拉加载
                        return;
                    } else {
                        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
                        mList.addAll(bean.getList());
                    }
                }
                //刷新adapter
                initListview();
                break;
        }
    }

    /**
     * Builds a new ClassCompeteAdapter over the current mList and attaches it again with the
     * refresh listener, re-enabling pulls in both directions; success calls this after every
     * non-empty page.
     */
    private void initListview() {
        adapter = new ClassCompeteAdapter(this, mList);
        // 设置下拉刷新和下拉加载更多
        cmListview.setMode(PullToRefreshBase.Mode.BOTH);
        cmListview.setOnRefreshListener(this);
        adapter.setList(mList);
        cmListview.setAdapter(adapter);
    }

    @Override
    public void error(String path, ApiException e) {
        cmListview.onRefreshComplete();
        // Only a failed pull-up rolls the page back, because a fresh load always resets page to 1.
        if (!refresh) {
            page--;
        }
        // When the base class's isValidationFailure reports true, the method returns before the
        // dialog is dismissed and shows no error message.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
    }

    @Override
    public void completed(String path) {

    }
}

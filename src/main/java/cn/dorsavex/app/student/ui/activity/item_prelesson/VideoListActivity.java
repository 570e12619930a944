/*
 * Lists the videos for one MenuTree entry in a pull-to-refresh expandable list and opens a media
 * player when one is tapped. onResume reads the MenuTree from the intent, sets the header title
 * and asks ApiPresenter for the videos of its subject and id. success wraps the whole reply in a
 * single "全部视频" group and expands it. Unless the screen was opened with an operation type, it also
 * stores the entry id and chapter name per subject in SPUtil. Group and child taps are consumed,
 * and video selection arrives through the adapter's clickGroupGridView callback.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.comkey.UMengEvent;
import cn.dorsavex.app.student.bean.MenuTree;
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.bean.VideoListTitle;
import cn.dorsavex.app.student.ui.adapter.VideoListExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.PreLessContract;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.presenter.PreLessPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.pullview.PullToRefreshBase;
import cn.dorsavex.hlview.pullview.PullToRefreshScrollView;
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

public class VideoListActivity extends BaseActivity implements ExpandableListView.OnGroupClickListener, ExpandableListView.OnChildClickListener,
        VideoListExpdListAdapter.Callback, PreLessContract.View, PullToRefreshBase.OnRefreshListener, ApiContract.View {
    public static final String KEY_BEAN = "bean";
    /**
     * Any non-empty value under this key sets isSaoma, while only "1" is passed to the player as
     * isFromScan.
     */
    public static final String OP_TYPE = "opType";
    private String opType = "";
    @BindView(R.id.video_list_header)
    XHeader cdetailHeader;

    @BindView(R.id.cd_scroll)
    PullToRefreshScrollView scrollView;
    @BindView(R.id.work_assign_expdlist_group)
    XExpandableListView groupExpListView;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    private PreLessPresenter mPresenter;
    private ApiPresenter mApiPresenter;
    VideoListExpdListAdapter groupExpdListAdapter;
    List<VideoListTitle> videoListTitles = new ArrayList<>();
    List<VideoListBean> videoListBeen = new ArrayList<>();
    private MenuTree menuTree;
    static final String SUBTYPE_PRE_VIDEO = "10";
    /**
     * Set in onResume when opType is non-empty; it stops success from saving the last viewed
     * entry.
     */
    private boolean isSaoma = false;
    private int position = 0;
    private int size = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_list);
        ButterKnife.bind(this);
        mPresenter = new PreLessPresenter(this);
        mApiPresenter = new ApiPresenter(this);
        // Without the MenuTree extra initView is skipped and nothing is bound to the list.
        if (!getIntent().hasExtra(KEY_BEAN)) {
            hProgress.showErrorWithStatus("数据传递错误，请重试");
            LogUtils.e("VideoListActivity", "数据传递错误，请重试");
            return;
        }
        initView();
    }

    private void initView() {
        scrollView.setOnRefreshListener(this);
        groupExpdListAdapter = new VideoListExpdListAdapter(this, videoListTitles, this);
        //去除分组指示器
        groupExpListView.setGroupIndicator(null);
        groupExpListView.setAdapter(groupExpdListAdapter);
        groupExpListView.setOnGroupClickListener(this);
        groupExpListView.setOnChildClickListener(this);

    }

    @Override
    protected void onResume() {
        // Each return to the screen scrolls back to the top before the list is reloaded below.
        scrollView.getRefreshableView().smoothScrollTo(0, 0);
        super.onResume();


        if (getIntent().hasExtra(KEY_BEAN)) {
            menuTree = (MenuTree) getIntent().getSerializableExtra(KEY_BEAN);
            String titl = "" + Html.fromHtml(menuTree.getText());
            cdetailHeader.setTitle(titl);
        }

        opType = getIntent().getStringExtra(OP_TYPE);
        if (menuTree != null)
            mApiPresenter.getFindVideo(menuTree.subjectId, menuTree.getId());

        if (!StringUtils.isEmpty(opType)) isSaoma = true;


    }

    @Override
    public void start(String url) {

        // findVideo shows no header spinner; any other request shows one until success hides it.
        switch (url) {
            case "appapi/student/prepare/video/findVideo":
                break;

            default:
                cdetailHeader.showProgressBar();
                break;
        }

    }

    @Override
    public void success(String url, Object datas) {
        dismissDialog();
        cdetailHeader.hideProgressBar();
        switch (url) {
            case "appapi/student/prepare/video/findVideo":
                scrollView.onRefreshComplete();
                // Clearing first and adding one group means the list holds exactly one group after
                // each reply, so the expand loop below runs once.
                videoListTitles.clear();
                videoListBeen = (List<VideoListBean>) datas;

                VideoListTitle newVideoListTitle = new VideoListTitle();
                newVideoListTitle.setTitle("全部视频");
                newVideoListTitle.setVideoListBeen(videoListBeen);
                videoListTitles.add(newVideoListTitle);

                groupExpdListAdapter.setList(videoListTitles);
                groupExpdListAdapter.notifyDataSetChanged();
                // 遍历所有group,将所有项设置成默认展开

                int groupCount = videoListTitles.size();
                for (int i = 0; i < groupCount; i++) {
                    groupExpListView.expandGroup(i);
                }

                if (!isSaoma) {

                    // Keys include the subject id, so each subject keeps its own last entry;
                    // subjectId 3 writes video_konwlege_3 and video_chapter_3.
                    SPUtil.putAndApply(getApplicationContext(), "video_konwlege_" + menuTree.subjectId, menuTree.getId());

                    SPUtil.putAndApply(getApplicationContext(), "video_chapter_" + menuTree.subjectId, menuTree.chapterName);
                }


                break;
        }
    }

    @Override
    public void completed(String url) {
        dismissDialog();
    }

    @Override
    public void error(String url, ApiException ex) {
        // When isValidationFailure reports true the handler returns before closing the dialog,
        // ending the refresh or showing the message.
        if (isValidationFailure(ex))
            return;

        dismissDialog();
        scrollView.onRefreshComplete();
        hProgress.showErrorWithStatus(ex.getMessage() + "");
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // 消费点击事件，分组保持展开
        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Child taps are consumed here; opening a video goes through clickGroupGridView instead.
        return true;
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        // Pull-to-refresh repeats the same request, and success or error ends the refresh
        // indicator.
        mApiPresenter.getFindVideo(menuTree.subjectId, menuTree.getId());
    }

    @Override
    public void clickGroupGridView(View v, int groupPosition, int childPosition) {
        // The indexes come from the adapter callback and address the same videoListTitles list
        // handed to the adapter.
        String videoId = videoListTitles.get(groupPosition).getVideoListBeen().get(childPosition).getResId();
        String operType = videoListTitles.get(groupPosition).getSubType();
        // Analytics event tagged with the subject and the group's sub type.
        new UMengEvent(this, "play_video").addEvent("subject", menuTree.subjectId).addEvent("sub_type", operType).commit();
        Bundle bundle = new Bundle();
        bundle.putString("preLessId", videoId);
        // Only opType "1" counts as a scan for the player; with opType "2" isSaoma is true but
        // isFromScan is false.
        bundle.putBoolean("isFromScan", "1".equals(opType));
        openActivity(MediaPlayActivity.class, bundle);

    }
}

/*
 * Shows a Chinese text's detail: a header image, a list of resource groups that stays expanded,
 * and a "名师指点" list of advice items, all built from a GXMWArticleBean passed in the fragment
 * arguments under KEY_SUBJECT_CHN_TEXT. onCreate reads the bean, and onCreateView binds the views,
 * calls initView to fill both lists, then expands every group. Tapping a child, or an advice item
 * of article type, opens WebViewRSNoTitleActivity with the chosen URL plus matching URL and title
 * lists of its siblings. Tapping a video-type advice item sends a request through ApiPresenter,
 * and its success callback starts MediaPlayActivity.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.GXMWArticleBean;
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.bean.VideoBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.WebViewRSNoTitleActivity;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.adapter.SubChnTextExpdListAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.dialogs.TopToast;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XExpandableListView;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 语文课文详情
 */
public class SubChnTextDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener, ExpandableListView.OnChildClickListener, ExpandableListView.OnGroupClickListener, ApiContract.View {
    /**
     * Argument key under which callers put the serializable GXMWArticleBean read in onCreate.
     */
    public static final String KEY_SUBJECT_CHN_TEXT = "subChnText";
    @BindView(R.id.fragment_img)
    ImageView fragmentImg;
    @BindView(R.id.sct_ExpdListText)
    XExpandableListView sctExpdListText;
    @BindView(R.id.fragment_title_famous)
    TextView fragmentTitleFamous;
    @BindView(R.id.famous_line)
    View famousLine;
    @BindView(R.id.fragment_famous_list)
    XListView fragmentFamousList;

    /**
     * Set only in onCreate; when it stays null, initView leaves every view unfilled and the click
     * handlers have no data to read.
     */
    private GXMWArticleBean allArticleBean;

    private SimpleAdapter simpleAdapter;
    private SubChnTextExpdListAdapter numAdapter;
    /**
     * One map per advice item, with keys "video" and "title", backing simpleAdapter.
     */
    private ArrayList<Map<String, Object>> simpleList;
    private String menuid;
    /**
     * Advice resources; a position in fragmentFamousList indexes straight into this list.
     */
    private List<GXMWArticleBean.AdviceBean.ResListBean> videoList;
    /**
     * Groups for the expandable list, each holding children that open as web pages.
     */
    private List<TZTSArticleBean> numberList;
    /**
     * Compared against getResType() in onItemClick: "1" asks the server for video info, "4" opens
     * a web page, and any other value only shows a toast.
     */
    final String VIDEO_TYPE = "1";
    final String ARTICLE_TYPE = "4";

    /**
     * Created in onCreateView with this fragment as the callback view, so results come back to
     * success and error.
     */
    private ApiPresenter mApiPresenter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the key is missing only an error status is shown; allArticleBean stays null and
        // initView skips all setup.
        Bundle bundle = getArguments();
        if (bundle.containsKey(KEY_SUBJECT_CHN_TEXT)) {
            allArticleBean = (GXMWArticleBean) bundle.getSerializable(KEY_SUBJECT_CHN_TEXT);
        } else {
            hProgress.showErrorWithStatus(getString(R.string.sys_intent_data_error));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_chn_text_detail, container, false);
        // Binding has to come before initView, which writes to the bound views.
        ButterKnife.bind(this, view);
        mApiPresenter = new ApiPresenter(this);
        initView();
        // Runs after initView because numberList is only assigned there; expanding every group,
        // together with onGroupClick consuming clicks, keeps all children visible.
        if (numberList != null && !numberList.isEmpty()) {
            for (int i = 0; i < numberList.size(); i++) {
                sctExpdListText.expandGroup(i, true);
            }
        }
        return view;
    }

    private void initView() {
        if (allArticleBean != null) {
            // An empty picture URL skips the load and leaves fragmentImg as laid out.
            if (!"".equals(allArticleBean.getArticle().getPicUrl())) {
                ImageLoader.load(this, allArticleBean.getArticle().getPicUrl(), fragmentImg);
            }
            menuid = allArticleBean.getArticle().getId();
            numberList = allArticleBean.getArticle().getResList();
            // With no groups, the expandable list gets no adapter and no listeners.
            if (!StringUtils.isEmpty(numberList)) {
                numAdapter = new SubChnTextExpdListAdapter(getContext(), numberList);
                // A null indicator removes the expand/collapse arrow, since groups are kept open.
                sctExpdListText.setGroupIndicator(null);
                sctExpdListText.setAdapter(numAdapter);
                sctExpdListText.setOnChildClickListener(this);
                sctExpdListText.setOnGroupClickListener(this);
            }
            videoList = allArticleBean.getAdvice().getResList();
            if (!StringUtils.isEmpty(videoList)) {
                fragmentTitleFamous.setText("名师指点");
                famousLine.setVisibility(View.VISIBLE);
                fragmentTitleFamous.setVisibility(View.VISIBLE);
                simpleList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    final Map<String, Object> listItem = new HashMap<>();
                    // Stores null under "video", so only the title carries item data.
                    listItem.put("video", null);
                    // Titles may contain HTML markup; fromHtml turns it into styled text before
                    // the adapter sets it on sub_eng_list_title.
                    listItem.put("title", Html.fromHtml(videoList.get(i).getTitle()));
                    simpleList.add(listItem);
                }
                // from and to pair by index: "video" goes to sub_eng_list_video and "title" to
                // sub_eng_list_title.
                String[] from = {"video", "title"};
                simpleAdapter = new SimpleAdapter(getContext(), simpleList, R.layout.sub_eng_list_item, from,
                        new int[]{R.id.sub_eng_list_video, R.id.sub_eng_list_title});
                fragmentFamousList.setAdapter(simpleAdapter);
                fragmentFamousList.setOnItemClickListener(this);
            } else {
                famousLine.setVisibility(View.GONE);
                fragmentTitleFamous.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        // Title and id of the tapped child; the id goes into the URL of the opened page.
        String title = numberList.get(groupPosition).getChildrens().get(childPosition).getTitle();
        String url = numberList.get(groupPosition).getChildrens().get(childPosition).getId();

        // One URL per child of the tapped group, in child order, so urlList.get(childPosition)
        // equals the url put below. For example, tapping the second of three children sends
        // position 1 with three URLs. Each URL carries the child id, s=1 and the app UUID.
        List<String> urlList = new ArrayList<>();
        for (int i = 0; i < numberList.get(groupPosition).getChildrens().size(); i++) {
            urlList.add(API.SUB_CHN_CHINESE_WEB + "?id=" + numberList.get(groupPosition).getChildrens().get(i).getId() + "&s=1&uuid=" + MyApplication.getUUID());
        }

        List<String> titleList = new ArrayList<>();
        for (int i = 0; i < numberList.get(groupPosition).getChildrens().size(); i++) {
            titleList.add(numberList.get(groupPosition).getChildrens().get(i).getTitle());
        }

        Bundle bundle = new Bundle();
        bundle.putString("title", title);
        bundle.putString("url", API.SUB_CHN_CHINESE_WEB + "?id=" + url + "&s=1&uuid=" + MyApplication.getUUID());
        bundle.putStringArrayList("urlList", (ArrayList<String>) urlList);
        bundle.putStringArrayList("titleList", (ArrayList<String>) titleList);
        bundle.putInt("position", childPosition);

        openActivity(WebViewRSNoTitleActivity.class, bundle);
        // Returning true marks the click as handled.
        return true;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        // Consumes every group click, so groups cannot be collapsed.
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.fragment_famous_list == parent.getId()) {
            // Reads from the same advice list that initView copied into videoList, so position
            // indexes both in the same way.
            GXMWArticleBean.AdviceBean.ResListBean resListBean = allArticleBean.getAdvice().getResList().get(position);
            if (VIDEO_TYPE.equals(resListBean.getResType())) {
                // Only sends the request; the player is opened later in success, once the video
                // info arrives.
                mApiPresenter.videoInfoByResId(videoList.get(position).getId());
            } else if (ARTICLE_TYPE.equals(resListBean.getResType())) {

                String title = videoList.get(position).getTitle();
                String mid = videoList.get(position).getId();
                List<String> urlList = new ArrayList<>();
                // The URLs cover every advice item, including the videos, in list order, each in
                // the form base?id=<id>&s=1.
                for (int i = 0; i < videoList.size(); i++) {
                    urlList.add(API.SUB_CHN_TEXT_WEB + "?id=" + videoList.get(i).getId() + "&s=1");
                }

                List<String> titleList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    titleList.add(videoList.get(i).getTitle());
                }
                //遍历urlList找到选中的条目
                for (int i = 0; i < urlList.size(); i++) {
                    // Rebuilds the tapped item's URL and matches it against the list. With
                    // duplicate ids the last match wins; otherwise position ends equal to the
                    // tapped index.
                    if ((API.SUB_CHN_TEXT_WEB + "?id=" + mid + "&s=1").equals(urlList.get(i))) {
                        position = i;
                    }
                }
                Bundle bundle = new Bundle();
                bundle.putString("title", title);
                bundle.putString("url", API.SUB_CHN_TEXT_WEB + "?id=" + mid + "&s=1&uuid=" + MyApplication.getUUID());
                bundle.putString("id", mid);
                bundle.putString("type", "");
                bundle.putStringArrayList("urlList", (ArrayList<String>) urlList);
                bundle.putStringArrayList("titleList", (ArrayList<String>) titleList);
                bundle.putInt("position", position);
                openActivity(WebViewRSNoTitleActivity.class, bundle);
            } else {
                // Any resType other than "1" or "4" only shows a toast.
                TopToast.makeText(MyApplication.getInstance(), "没有分类");
            }
        }
    }

    @Override
    public void start(String apiName) {

    }

    @Override
    public void success(String apiName, Object result) {
        // Dismisses the progress dialog first, whatever the API name.
        dismissDialog();
        switch (apiName) {
            // Only the video-play call is handled; results for any other name are ignored.
            case "appapi/student/prepare/video/play":
                VideoBean bean = (VideoBean) result;
                // A null bean opens nothing.
                if (bean != null) {
                    Intent intent = new Intent(getContext(), MediaPlayActivity.class);
                    // The player receives the returned resId under "preLessId".
                    intent.putExtra("preLessId", bean.getResId());
                    startActivity(intent);
                }
                break;
        }
    }

    @Override
    public void error(String apiName, ApiException ex) {
        // When isValidationFailure returns true, the method returns before dismissing the dialog
        // or showing the message.
        if (isValidationFailure(ex)) return;
        dismissDialog();
        hProgress.showErrorWithStatus(ex.getMessage());
    }

    @Override
    public void completed(String apiName) {

    }
}

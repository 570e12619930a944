/*
 * Shows an English text's detail from a TZTSArticleBean passed in the arguments under
 * KEY_SUBJECT_ENG: a header image, the title as a heading, and a list of the text's child
 * articles. onCreate reads the bean and a base URL from "param1", and onCreateView binds the views
 * and calls initView to fill them. Tapping a child opens WebViewRSNoTitleActivity with that
 * child's URL plus URL and title lists covering all children.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.ui.activity.custom.WebViewRSNoTitleActivity;
import cn.dorsavex.app.student.ui.adapter.ArticleSimpleAdapter;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 英语课文详情
 */
public class SubEngDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String KEY_SUBJECT_ENG = "subjectEnglish";
    /**
     * Base page address taken from the "param1" argument; each child URL appends ?id=, s=1 and the
     * app UUID to it.
     */
    private String articleUrl;
    @BindView(R.id.fragment_img)
    ImageView fragmentImg;
    @BindView(R.id.fragment_title_famous)
    TextView fragmentTitleFamous;
    @BindView(R.id.fragment_famous_list)
    XListView fragmentFamousList;

    private TZTSArticleBean allArticleBean;
    private ArticleSimpleAdapter simpleAdapter;
    private ArrayList<Map<String, Object>> simpleList;
    private String menuid;
    /**
     * Child articles; list positions index straight into this list.
     */
    private List<TZTSArticleBean.ChildrensBean> videoList;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // When the key is missing only an error status is shown and both fields stay null, so
        // initView skips all setup.
        if (bundle.containsKey(KEY_SUBJECT_ENG)) {
            allArticleBean = (TZTSArticleBean) bundle.getSerializable(KEY_SUBJECT_ENG);
            articleUrl = bundle.getString("param1");
        } else {
            hProgress.showErrorWithStatus(getString(R.string.sys_intent_data_error));
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_eng_detail, container, false);
        ButterKnife.bind(this, view);
        initView();
        return view;
    }

    private void initView() {
        if (allArticleBean != null) {
            // An empty picture URL skips the load and leaves fragmentImg as laid out.
            if (!"".equals(allArticleBean.getPicUrl())) {
                ImageLoader.load(this, allArticleBean.getPicUrl(), fragmentImg);
            }
            menuid = allArticleBean.getId();
            // An empty title gives an empty heading; otherwise any HTML in the title is shown as
            // styled text.
            fragmentTitleFamous.setText(StringUtils.isEmpty(allArticleBean.getTitle()) ? "" : Html.fromHtml(allArticleBean.getTitle()));
            videoList = allArticleBean.getChildrens();
            // Without children the list gets no adapter and no click listener.
            if (!StringUtils.isEmpty(videoList)) {
                simpleList = new ArrayList<>();
                for (int i = 0; i < videoList.size(); i++) {
                    final Map<String, Object> listItem = new HashMap<>();
                    // Despite the key name, the entry holds the child title, which is bound to
                    // sub_english_list_text.
                    listItem.put("video", Html.fromHtml(videoList.get(i).getTitle()));
                    simpleList.add(listItem);
                }

                String[] from = {"video"};
                int[] to = {R.id.sub_english_list_text};

                simpleAdapter = new ArticleSimpleAdapter(getContext(), simpleList, R.layout.sub_english_list_item, from, to);
                fragmentFamousList.setAdapter(simpleAdapter);
                fragmentFamousList.setOnItemClickListener(this);
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (R.id.fragment_famous_list == parent.getId()) {
            String title = videoList.get(position).getTitle();
            String mid = videoList.get(position).getId();
            List<String> urlList = new ArrayList<>();
            // One URL per child, in order, so urlList.get(position) equals the url put below. For
            // example, tapping the third of five children sends position 2 with five URLs.
            for (int i = 0; i < videoList.size(); i++) {
                urlList.add(articleUrl + "?id=" + videoList.get(i).getId() + "&s=1&uuid=" + MyApplication.getUUID());
            }
            // Titles run parallel to urlList, so the same index gives the matching title.
            List<String> titleList = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                titleList.add(videoList.get(i).getTitle());
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            bundle.putString("url", articleUrl + "?id=" + mid + "&s=1&uuid=" + MyApplication.getUUID());
            bundle.putString("id", mid);
            bundle.putString("type", "");
            bundle.putStringArrayList("urlList", (ArrayList<String>) urlList);
            bundle.putStringArrayList("titleList", (ArrayList<String>) titleList);
            bundle.putInt("position", position);
            openActivity(WebViewRSNoTitleActivity.class, bundle);
        }
    }
}

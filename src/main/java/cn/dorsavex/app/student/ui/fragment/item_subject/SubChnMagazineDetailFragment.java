/*
 * Shows one magazine issue with its cover image, its title and a numbered list of its articles,
 * and a tap on the page toggles the title panel. The issue arrives in the arguments as a
 * serializable TZTSArticleBean, read in onCreate. onCreateView binds the views and initView fills
 * them from it. Tapping an article opens a web page screen that receives the URLs and titles of
 * every article in the issue together with the tapped position.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.custom.WebViewRSNoTitleActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlview.image.ImageLoader;
import cn.dorsavex.hlview.widget.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubChnMagazineDetailFragment extends BaseFragment implements AdapterView.OnItemClickListener {
    public static final String KEY_SUBJECT_CHN_MAGAZINE = "subChnMagazine";
    @BindView(R.id.fragment_sub_chn_layout)
    RelativeLayout fragmentSubChnLayout;
    @BindView(R.id.fragment_img)
    ImageView fragmentImg;
    @BindView(R.id.fragment_title_layout)
    ScrollView fragmentTitleLayout;
    @BindView(R.id.fragment_title_famous)
    TextView fragmentTitleFamous;
    @BindView(R.id.fragment_famous_list)
    XListView fragmentFamousList;
    @BindView(R.id.fragment_title_view)
    LinearLayout fragmentTitleView;
    /**
     * Tracks whether the title panel is shown; it starts false, so the first tap on the page makes
     * the panel visible.
     */
    private boolean visible_Flag = false;
    private TZTSArticleBean allArticleBean;
    /**
     * Articles of the issue; list row positions match the indexes here.
     */
    private List<TZTSArticleBean.ChildrensBean> videoList;
    private ArrayList<Map<String, Object>> simpleList;
    private SimpleAdapter simpleAdapter;
    private String menuid;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        // Without the expected key the bean stays null and only an error status is shown; initView
        // then returns early and leaves the views empty.
        if (bundle.containsKey(KEY_SUBJECT_CHN_MAGAZINE)) {
            allArticleBean = (TZTSArticleBean) bundle.getSerializable(KEY_SUBJECT_CHN_MAGAZINE);
        } else {
            hProgress.showErrorWithStatus(getString(R.string.sys_intent_data_error));
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_sub_chn_magazine_detail, container, false);
        ButterKnife.bind(this, view);
        initView();

        return view;
    }

    private void initView() {
        if (allArticleBean == null) {
            return;
        }
        // Only an empty string skips the cover load; any other value is passed to the image
        // loader.
        if (!"".equals(allArticleBean.getPicUrl())) {
            ImageLoader.load(this, allArticleBean.getPicUrl(), fragmentImg);
        }
        menuid = allArticleBean.getId();
        fragmentTitleFamous.setText(StringUtils.isEmpty(allArticleBean.getTitle()) ? "" : Html.fromHtml(allArticleBean.getTitle()));
        videoList = allArticleBean.getChildrens();
        // The adapter and the click listener are attached only when there are articles, so
        // onItemClick only runs with a non-empty list.
        if (!StringUtils.isEmpty(videoList)) {
            simpleList = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                Map<String, Object> map = new HashMap<String, Object>();
                // Each row reads the 1-based index, a dot and the title; the third article titled
                // Spring becomes "3. Spring". Concatenating the parsed HTML turns it back into
                // plain text, so tags are stripped and no styling is kept.
                map.put("video", (i + 1) + ". " + Html.fromHtml(videoList.get(i).getTitle()));
                simpleList.add(map);
            }
            // SimpleAdapter copies each map's video value into the row layout's text view.
            String[] strings = new String[]{"video"};
            int[] ints = new int[]{R.id.sub_chn_magazine_list_text};
            simpleAdapter = new SimpleAdapter(getContext(), simpleList, R.layout.sub_chn_magazine_list_item, strings, ints);
            fragmentFamousList.setAdapter(simpleAdapter);
            fragmentFamousList.setOnItemClickListener(this);
        }
    }

    @OnClick({R.id.fragment_sub_chn_layout})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fragment_sub_chn_layout:
                if (visible_Flag) {
                    fragmentTitleLayout.setVisibility(View.INVISIBLE);
                    visible_Flag = false;
                } else {
                    fragmentTitleLayout.setVisibility(View.VISIBLE);
                    visible_Flag = true;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        if (R.id.fragment_famous_list == adapterView.getId()) {
            String title = videoList.get(position).getTitle();
            String mid = videoList.get(position).getId();
            ArrayList<String> list = new ArrayList<String>();
            // urlList and titleList are built index by index from the same articles, so both line
            // up with position; every entry carries s=1 but no uuid.
            for (int i = 0; i < videoList.size(); i++) {
                list.add(API.SUB_CHN_MAGAZINE_WEB + "?id=" + videoList.get(i).getId() + "&s=1");
            }
            ArrayList<String> titleList = new ArrayList<>();
            for (int i = 0; i < videoList.size(); i++) {
                titleList.add(videoList.get(i).getTitle());
            }
            Bundle bundle = new Bundle();
            bundle.putString("title", title);
            // Only the tapped page's URL adds the value of MyApplication.getUUID(). With articles
            // a and b and a tap on position 1, url is the base plus ?id=b&s=1&uuid=..., while
            // urlList holds the base plus ?id=a&s=1 and ?id=b&s=1.
            bundle.putString("url", API.SUB_CHN_MAGAZINE_WEB + "?id=" + mid + "&s=1" + "&uuid=" + MyApplication.getUUID());
            bundle.putStringArrayList("urlList", list);
            bundle.putStringArrayList("titleList", titleList);
            bundle.putInt("position", position);
            openActivity(WebViewRSNoTitleActivity.class, bundle);
        }
    }
}

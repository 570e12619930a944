/*
 * Shows a swipeable pager of articles for one of three subject kinds, chosen by the "param1"
 * intent extra. Loading takes two chained requests through the presenter. The user's record
 * request returns the last viewed article id, and only its success starts the article-list
 * request. The list's success then builds one detail fragment per article and opens the pager at
 * the page whose id matches that last id. Results arrive through the ApiContract.View callbacks,
 * which tell the requests apart by route string.
 */
package cn.dorsavex.app.student.ui.activity.item_subject;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.TZTSArticleBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseFragmentActivity;
import cn.dorsavex.app.student.ui.fragment.item_subject.SubEngDetailFragment;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SubjectEnglishFragmentActivity extends BaseFragmentActivity implements ApiContract.View {
    @BindView(R.id.subEnglish_header)
    XHeader subEnglishHeader;
    @BindView(R.id.vp_show_industry_list)
    ViewPager viewPager;
    private ApiPresenter mApiPresenter;
    /**
     * Replaced whole by the article-list response; the pager adapter reads this field on every
     * getCount and getItem call.
     */
    private List<TZTSArticleBean> tztsArticleBeanList = new ArrayList<>();;
    /**
     * Filled from the record response and used by initView to choose the starting page; stays null
     * until that response arrives.
     */
    public String lastId;
    /**
     * Stays 0 when lastId is null or matches no article, so the pager opens on the first page.
     */
    public int currentPosition = 0;
    /**
     * The defaults below equal the "41" case, so a missing or unrecognised param1 gives the
     * English settings.
     */
    private String type = "";
    private String type_record = "heroBeauty";
    private String type_article = "41";
    private String type_subject = "03";
    private String type_title = "走遍英美";
    private String type_articleUrl = API.SUBJECT_ENGLISH_WEB;

    @BindView(R.id.awq_rl_vpc)
    RelativeLayout awqRlVpc;
    @BindView(R.id.empty_remind)
    TextView emptyRemind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_sub_english);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        // Without the extra, type stays "", which matches no case and keeps the defaults.
        if (getIntent().hasExtra("param1")) {
            type = getIntent().getStringExtra("param1");
        }
        // Example: "40" selects record type "promote", article type "40", subject "02" and the
        // math web URL.
        switch (type) {
            case "37":
                type_record = "chineseCivilization";
                type_article = "37";
                type_subject = "01";
                type_title = "国学";
                type_articleUrl = API.SUB_CHN_CHINESE_WEB;
                break;
            case "40":
                type_record = "promote";
                type_article = "40";
                type_subject = "02";
                type_title = "数学思维";
                type_articleUrl = API.SUBJECT_MATH_WEB;
                break;
            case "41":
                type_record = "heroBeauty";
                type_article = "41";
                type_subject = "03";
                type_title = "走遍英美";
                type_articleUrl = API.SUBJECT_ENGLISH_WEB;
                break;
        }
        subEnglishHeader.setTitle(type_title);
        // Only the first request is started here; success() starts the article-list request once
        // this one returns.
        mApiPresenter.getRecords(type_record);

    }

    private void initView(){
        // With no articles, only the reminder is shown and the pager gets no adapter.
        if (tztsArticleBeanList == null||tztsArticleBeanList.isEmpty()){
            emptyRemind.setVisibility(View.VISIBLE);
            return;
        }
        emptyRemind.setVisibility(View.INVISIBLE);
        if (lastId!=null){
            // The loop does not stop at a match, so if several articles share lastId the last
            // index wins.
            for(int i=0;i<tztsArticleBeanList.size();i++){
                if (lastId.equals(tztsArticleBeanList.get(i).getId())){
                    currentPosition = i;
                }
            }
        }
        // Keeps every page's fragment alive instead of only its neighbours.
        viewPager.setOffscreenPageLimit(tztsArticleBeanList.size());
        viewPager.setPageMargin(getResources().getDimensionPixelSize(R.dimen.viewpager_among_width));
        if (viewPager != null) {
            viewPager.removeAllViews();
        }
        viewPager.setAdapter(new MyFragmentPagerAdapter(getSupportFragmentManager()));
        viewPager.setCurrentItem(currentPosition);
    }

    class MyFragmentPagerAdapter extends FragmentPagerAdapter {

        public MyFragmentPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return tztsArticleBeanList.size();
        }

        @Override
        public Fragment getItem(int position) {
            SubEngDetailFragment fragment = new SubEngDetailFragment();
            Bundle args = new Bundle();
            args.putSerializable("subjectEnglish",(Serializable) tztsArticleBeanList.get(position));
            args.putString("param1",type_articleUrl);
            fragment.setArguments(args);
            return fragment;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }
    }
    @Override
    public void start(String route) {
            // A loading dialog opens for each request; success or error closes it.
            showProgress(R.string.sys_loading);

    }

    @Override
    public void success(String route, Object data) {
        dismissDialog();
        switch (route){
            case "appapi/student/catlogarticle/studentUserRecords":
                // The record route returns the last id, and only then is the article list
                // requested with the selected article and subject types.
                lastId = (String)data;
                mApiPresenter.getTZTSArticle(type_article,type_subject);
                break;
            case "appapi/student/catlogarticle/articleListForTzts":
                tztsArticleBeanList = (List<TZTSArticleBean>)data;
                initView();
                break;
            default:
                break;
        }
    }

    @Override
    public void error(String route, ApiException e) {
        // On a validation failure it returns before the dialog is closed or the reminder is shown.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        hProgress.showErrorWithStatus(e.getMessage());
        emptyRemind.setVisibility(View.VISIBLE);
    }

    @Override
    public void completed(String route) {

    }
}

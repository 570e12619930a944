/*
 * Shows a ranked list for one class. On creation it reads the stored "act_td" value and the
 * intent's title and sbId, and if all three are present it sets the title and asks ApiPresenter
 * for the ranking. The presenter reports back through start, success and error. start shows a
 * progress dialog. success hides it and, for a non-empty studentRanking response, fills the
 * ListView through ClassRankingListAdapter. error shows the message as a top toast.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest.winter_homework;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ClassRankingListBeen;
import cn.dorsavex.app.student.bean.HdHwCheckHkListBeen;
import cn.dorsavex.app.student.ui.adapter.ClassRankingListAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.SPUtil;
import cn.dorsavex.hlview.dialogs.TopToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 假期班排名
 */
public class ClassRankingListActivity extends BaseActivity implements ApiContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;

    private ApiPresenter mApiPresenter;
    /**
     * success replaces this with the response list, so it is null when the response carries none.
     */
    private List<ClassRankingListBeen> list = new ArrayList<>();

    private ClassRankingListAdapter adapter;
    @BindView(R.id.lv)
    ListView stLv;
    @BindView(R.id.header)
    RelativeLayout header;
    @BindView(R.id.tv_rk)
    TextView tvRk;
    @BindView(R.id.view)
    View view;
    @BindView(R.id.activity_class_ranking_list)
    RelativeLayout activityClassRankingList;
    @BindView(R.id.p_header)
    XHeader pHeader;
    /**
     * Intent extra keys for the title and sbId; if either is missing, no request is sent and the
     * screen stays empty.
     */
    public static final String TITLE = "title";
    public static final String SB_ID = "sbId";
    private String title;
    private String sbId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_ranking_list);
        ButterKnife.bind(this);
        mApiPresenter = new ApiPresenter(this);
        String act_td = (String) SPUtil.get(getApplicationContext(), "act_td", "");
        title = getIntent().getStringExtra(TITLE);
        sbId = getIntent().getStringExtra(SB_ID);
        // All three values are needed for the request; if any is null, the activity shows only its
        // layout, with no title text and no request.
        if (act_td != null && title != null && sbId != null) {
            tvTitle.setText(title);
            mApiPresenter.getRkList(act_td, sbId);
        }

    }

    @Override
    public void start(String url) {
        showProgress();
    }

    @Override
    public void success(String url, Object data) {
        dismissDialog();
        switch (url) {
            case "appapi/student/holiday/studentRanking":
                list = (List<ClassRankingListBeen>) data;
                if (list != null && list.size() > 0) {
                    // Called only with a non-empty list, so an empty ranking leaves the ListView
                    // without an adapter.
                    intiView();
                }
        }
    }

    private void intiView() {
        // The adapter gets a new list holding the same entries, so later reassignments of list do
        // not change what is shown.
        adapter = new ClassRankingListAdapter(this, new ArrayList<HdHwCheckHkListBeen>(list));
        stLv.setAdapter(adapter);
    }

    @Override
    public void error(String url, ApiException e) {
        // When isValidationFailure handles the error, the method returns before dismissing the
        // progress dialog or showing a toast.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
        TopToast.makeText(getApplicationContext(), e.getMessage());
    }

    @Override
    public void completed(String url) {

    }
}

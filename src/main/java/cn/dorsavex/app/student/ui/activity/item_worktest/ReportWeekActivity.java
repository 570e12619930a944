/*
 * Shows the student's list of past weekly reports. onCreate binds the views, sets the title and
 * sends one weekly-list request through ApiPresenter; there is no refresh or resume reload.
 * success fills a ListView with a new ReportWeekAdapter, or shows the empty layout when the list
 * is empty.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ReportWeekListBean;
import cn.dorsavex.app.student.ui.adapter.ReportWeekAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.presenter.ApiContract;
import cn.dorsavex.app.student.ui.presenter.ApiPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlview.widget.XHeader;

import java.util.ArrayList;
import java.util.List;

/**
 * Describe:历史周报
 * (HistoryWeekReport)
 */

public class ReportWeekActivity extends BaseActivity implements ApiContract.View {


    @BindView(R.id.empty_text)
    TextView emptyText;
    @BindView(R.id.empty_list_view)
    RelativeLayout emptyListView;
    @BindView(R.id.p_header)
    XHeader pHeader;
    @BindView(R.id.listviewWrite)
    ListView listviewWrite;
    private ReportWeekAdapter reportWeekAdapter;
    /**
     * Replaced wholesale by success; the initial empty list is never shown.
     */
    private List<ReportWeekListBean.ListBean> reportWeekList = new ArrayList<>();
    private ApiPresenter mApiPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_week);
        // The presenter is built before binding, but the request is sent only after
        // ButterKnife.bind, so the views exist when callbacks arrive.
        mApiPresenter = new ApiPresenter(this);
        ButterKnife.bind(this);
        pHeader.setTitle("历史周报");
        // The only request this screen sends; opening the screen again is the only way to reload.
        mApiPresenter.workReportWeekList();
    }

    /**
     * No loading indicator is shown for this request.
     */
    @Override
    public void start(String action) {
    }

    @Override
    public void success(String action, Object data) {
        dismissDialog();
        switch (action) {
            case "appapi/student/report/weeklyList":
                ReportWeekListBean mListBeans = (ReportWeekListBean) data;
                // Reads the list directly from the response; the cast assumes this action always
                // delivers a ReportWeekListBean.
                reportWeekList = mListBeans.getList();
                if (reportWeekList != null && !reportWeekList.isEmpty()) {
                    // A new adapter is created for each successful load instead of updating an
                    // existing one.
                    reportWeekAdapter = new ReportWeekAdapter(this, reportWeekList);
                    listviewWrite.setAdapter(reportWeekAdapter);
                } else {
                    // With a null or empty list, the ListView has no adapter and shows
                    // emptyListView instead.
                    listviewWrite.setEmptyView(emptyListView);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void completed(String action) {
    }

    @Override
    public void error(String action, ApiException e) {
        // A validation failure returns without dismissing the dialog; any other error only
        // dismisses it, and no message is shown.
        if (isValidationFailure(e)) {
            return;
        }
        dismissDialog();
    }
}

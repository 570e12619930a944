/*
 * Shows each subject's wrong-answer count in a three-column grid. Every resume creates a presenter
 * and requests the subject list, and a success for that request path replaces the grid adapter
 * with one built from the returned list.
 */
package cn.dorsavex.app.student.ui.activity.item_worktest;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ErrorBookBean;
import cn.dorsavex.app.student.ui.adapter.ErrorBookAdapter;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.app.student.ui.contract.AccountContract;
import cn.dorsavex.app.student.ui.presenter.AccountPresenter;
import cn.dorsavex.app.student.ui.view.XHeader;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;

import java.util.List;

public class ErrorBookActivity extends BaseActivity implements AccountContract.View {
    @BindView(R.id.xh_header)
    XHeader header;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    AccountPresenter accountPresenter;
    List<ErrorBookBean> listdata;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error_book);
        ButterKnife.bind(this);

    }

    /**
     * Work runs on resume, not create, so the counts reload each time the student returns to this
     * screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        accountPresenter = new AccountPresenter(this);
        accountPresenter.selectStudentSubjectList();
        recycler.setLayoutManager(new GridLayoutManager(this,3));
    }

    @Override
    public void start(String url) {
        showProgress();
    }

    @Override
    public void completed(String url) {

    }

    /**
     * Results for other request paths are ignored apart from closing the dialog.
     */
    @Override
    public void success(String url, Object o) {
        dismissDialog();
        switch (url){
            case "appapi/student/wrongbook/getSubjectWrongCountList"://错题本查询
                // The result is cast unchecked to a list of ErrorBookBean; a new adapter replaces
                // any earlier one.
                listdata = (List<ErrorBookBean>) o;
                ErrorBookAdapter errorBookAdapter = new ErrorBookAdapter(listdata,this);
                recycler.setAdapter(errorBookAdapter);
                break;
        }
    }

    @Override
    public void error(String url, ApiException e) {
        // A failed request only closes the loading dialog, leaving any earlier grid in place.
        dismissDialog();
    }
}

/*
 * Shows one non-video resource in a web view, using the bean and position passed in its arguments
 * when its view is created lazily. On each lazy resume it builds the page address from the
 * resource's subject id and id, then loads it.
 */
package cn.dorsavex.app.student.ui.activity.item_holiday_homework;

import android.os.Bundle;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.common.HolidayResBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XWebView;

public class TTYDFragment extends BaseLazyFragment {

    /**
     * Key strings that TTYDDetailActivity uses when filling this fragment's arguments.
     */
    public static final String KEY_BEAN = "bean";
    public static final String KEY_POSITION = "position";

    @BindView(R.id.pl_test_title)
    XWebView plTestTitle;
    String url;

    private HolidayResBean bean;
    private int position;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_ttyd);
        // Binds against the lazily set content view, so it must follow setContentView.
        ButterKnife.bind(this, getContentView());
        initView();
    }

    private void initView() {
        Bundle bundle = getArguments();
        // The bean and position are read only when the bean key is present.
        if (bundle.containsKey(KEY_BEAN)) {
            bean = bundle.getParcelable(KEY_BEAN);
            position = bundle.getInt(KEY_POSITION, 0);
        }
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        // Subject "03" uses H5_TTYD_EN and "01" uses H5_TTYD_CH, each with the id added as a
        // query. For example, id 42 with subject "01" gives H5_TTYD_CH + "?id=42". Any other
        // subject keeps the url field's previous value.
        if("03".equals(bean.getSubjectId())){
            url = API.H5_TTYD_EN+"?id="+bean.getId();
        }else if("01".equals(bean.getSubjectId())){
            url = API.H5_TTYD_CH+"?id="+bean.getId();
        }
        LogUtils.e("webview","url:"+url);
        // Loads again on every lazy resume.
        plTestTitle.loadUrl(url);
    }
}

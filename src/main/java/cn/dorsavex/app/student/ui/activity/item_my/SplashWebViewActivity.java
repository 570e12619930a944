/*
 * Opens the address passed in the splash_url extra in an XWebView and offers a back control that
 * closes the screen. When the extra is absent, url keeps its initial value and that is what gets
 * loaded.
 */
package cn.dorsavex.app.student.ui.activity.item_my;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlbase.utils.LogUtils;
import cn.dorsavex.hlview.widget.XWebView;

import com.just.library.AgentWeb;

/**
 * 简述：地址中转，跳转外部地址用
 */

public class SplashWebViewActivity extends BaseActivity {
    @BindView(R.id.pl_analysis_text)
    XWebView activitySimpleWebview;
    @BindView(R.id.tv_back)
    TextView tvBack;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    private String url = "";

    AgentWeb agentWeb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_web);
        ButterKnife.bind(this);
        // hasExtra guards the read, so a missing extra leaves url at its initial value.
        if (getIntent().hasExtra("splash_url")) {
            url = getIntent().getStringExtra("splash_url");
        }
        LogUtils.d("SplashWebViewActivity", "url:" + url);
        initView();
    }

    private void initView() {
        activitySimpleWebview.loadUrl(url);
    }

    /**
     * tv_title is routed to this handler but falls to the default branch, so only tv_back has an
     * effect.
     */
    @OnClick({R.id.tv_back, R.id.tv_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_back:
                finish();
                break;
            default:
                break;
        }
    }
}

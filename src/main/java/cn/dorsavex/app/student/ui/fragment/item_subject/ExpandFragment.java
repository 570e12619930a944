/*
 * Lazily loaded tab that shows featured content in a two-column grid and opens the linked screen
 * when an item is tapped. The grid, adapter and CommonPresenter are built in onCreateViewLazy. The
 * list is then requested on each lazy resume and each time the tab becomes visible, and the
 * presenter reports back through success. The result either fills the adapter or, when empty,
 * swaps the grid for a no-data view.
 */
package cn.dorsavex.app.student.ui.fragment.item_subject;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.common.SupremeContentBean;
import cn.dorsavex.app.student.ui.adapter.EventJumpActivityHelper;
import cn.dorsavex.app.student.ui.adapter.GridSpacingItemDecoration;
import cn.dorsavex.app.student.ui.adapter.SupremeContentAdapter;
import cn.dorsavex.app.student.ui.base.BaseLazyFragment;
import cn.dorsavex.app.student.ui.presenter.CommonContract;
import cn.dorsavex.app.student.ui.presenter.CommonPresenter;
import cn.dorsavex.hlbase.core.retrofit.netError.ApiException;
import cn.dorsavex.hlbase.utils.StringUtils;
import cn.dorsavex.hlbase.utils.TimeUtil;

import com.shizhefei.view.utils.DisplayUtil;

import java.util.ArrayList;
import java.util.List;

public class ExpandFragment extends BaseLazyFragment implements CommonContract.View {

    @BindView(R.id.rv_supreme_content)
    RecyclerView rvSupremeContent;
    @BindView(R.id.rl_no_data)
    RelativeLayout mRlNoData;

    /**
     * Starts empty and is replaced by each successful response.
     */
    private List<SupremeContentBean> supremeContentList = new ArrayList<>();
    private SupremeContentAdapter supremeContentAdapter;
    private CommonPresenter commonPresenter;

    @Override
    protected void onCreateViewLazy(Bundle savedInstanceState) {
        super.onCreateViewLazy(savedInstanceState);
        setContentView(R.layout.fragment_expand);
        ButterKnife.bind(this, getContentView());
        commonPresenter = new CommonPresenter(this);
        rvSupremeContent.setFocusable(false);
        rvSupremeContent.setLayoutManager(new GridLayoutManager(getActivity(), 2));
        supremeContentAdapter = new SupremeContentAdapter(getActivity(), supremeContentList);
        rvSupremeContent.setAdapter(supremeContentAdapter);
        // Two columns with 15 dp spacing, converted to pixels for the current screen.
        rvSupremeContent.addItemDecoration(new GridSpacingItemDecoration(2, DisplayUtil.dpToPx(getActivity(), 15), false));
        supremeContentAdapter.setOnItemClickListener(supremeContentClickListener);
    }

    @Override
    protected void onResumeLazy() {
        super.onResumeLazy();
        commonPresenter.getResGoodModuleList();
    }

    @Override
    public void setUserVisibleHint(final boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // This hint can arrive before onCreateViewLazy has run, while the presenter is still null,
        // so the request is skipped then.
        if (isVisibleToUser && commonPresenter != null) {
            commonPresenter.getResGoodModuleList();
        }
    }

    @Override
    public void success(String apiName, Object data) {
        dismissDialog();
        switch (apiName) {
            case "appapi/common/getResGoodModuleList":
                // The presenter's data is cast unchecked to the bean list and replaces the field;
                // the adapter receives the new list through setList before the refresh.
                supremeContentList = (List<SupremeContentBean>) data;
                // An empty result hides the grid and shows the no-data layout, and a non-empty one
                // does the reverse, so after a response only one of the two is visible.
                if (StringUtils.isEmpty(supremeContentList)) {
                    rvSupremeContent.setVisibility(View.GONE);
                    mRlNoData.setVisibility(View.VISIBLE);
                } else {
                    rvSupremeContent.setVisibility(View.VISIBLE);
                    mRlNoData.setVisibility(View.GONE);
                    supremeContentAdapter.setList(supremeContentList);
                    supremeContentAdapter.notifyDataSetChanged();
                }
                break;
            default:
                break;
        }
    }


    @Override
    public void start(String apiName) {

    }

    @Override
    public void completed(String apiName) {

    }

    /**
     * Failures, like start and completion, change nothing on screen, so the grid keeps whatever it
     * last showed.
     */
    @Override
    public void error(String apiName, ApiException e) {

    }

    private SupremeContentAdapter.OnItemClickListener supremeContentClickListener = new SupremeContentAdapter.OnItemClickListener() {
        @Override
        public void onItemClick(View view, int position, String eventType) {
            // Rapid repeat taps are dropped; otherwise the helper opens the screen chosen by the
            // item's event type, with no extra data.
            if (TimeUtil.isDoubleClick()) {
                return;
            }
            EventJumpActivityHelper helper = new EventJumpActivityHelper(getActivity());
            helper.jumpActivityByEventType(eventType, null);
        }
    };
}

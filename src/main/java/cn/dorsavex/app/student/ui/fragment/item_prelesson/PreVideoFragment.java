/*
 * Shows one pre-lesson video as a card with a thumbnail, resource name and chapter name, and opens
 * the media player when the thumbnail is tapped. The caller hands in a VideoListBean through
 * setVideoInfo before the view is created. onCreateView binds the views and fills them from that
 * bean, and onClick reads the same bean to build the player's arguments.
 */
package cn.dorsavex.app.student.ui.fragment.item_prelesson;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.VideoListBean;
import cn.dorsavex.app.student.ui.activity.item_prelesson.MediaPlayActivity;
import cn.dorsavex.app.student.ui.base.BaseFragment;
import cn.dorsavex.hlview.image.ImageLoader;

public class PreVideoFragment extends BaseFragment {

    public static final String KEY_BEAN = "bean";
    @BindView(R.id.fp_img)
    ImageView fpImg;
    @BindView(R.id.fp_text)
    TextView fpText;
    @BindView(R.id.fp_title)
    TextView fpTitle;
    /**
     * Held only in memory, not in the arguments bundle; if the fragment is recreated without a new
     * setVideoInfo call, it stays null and the card stays unfilled.
     */
    private VideoListBean videoListBean = null;

    public PreVideoFragment() {

    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_prevideo, container, false);
        ButterKnife.bind(this, view);
        assignView();
        return view;
    }

    /**
     * Only takes effect for views created afterwards; views that already exist are not refreshed.
     */
    public void setVideoInfo(VideoListBean videoListBean) {
        this.videoListBean = videoListBean;
    }


    private void assignView() {
        if (videoListBean == null) {
            return;
        }
        fpText.setText(Html.fromHtml(videoListBean.getResName() + ""));
        fpTitle.setText(Html.fromHtml(videoListBean.getChapterName() + ""));
        // A null or empty thumbnail shows the no-photo image directly; any other value goes to the
        // image loader along with two fallback drawables.
        if (videoListBean.getThumbnail()==null||videoListBean.getThumbnail().isEmpty()){
            fpImg.setImageResource(R.mipmap.nophoto);
        }else{
            ImageLoader.load(getActivity(), videoListBean.getThumbnail(), R.mipmap.img_load_place, R.mipmap.img_load_error, fpImg);
        }
    }

    /**
     * fp_text is also routed here but falls to the default branch, so only the image opens the
     * player, and only once a bean is set; the resource id travels under the key preLessId.
     */
    @OnClick({R.id.fp_img, R.id.fp_text})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.fp_img:
                if (videoListBean == null) {
                    return;
                }
                Bundle bundle = new Bundle();
                bundle.putString("preLessId", videoListBean.getResId());
                openActivity(MediaPlayActivity.class, bundle);
                break;
            default:
                break;
        }
    }
}

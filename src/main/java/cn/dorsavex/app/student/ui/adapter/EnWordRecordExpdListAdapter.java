package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.WordDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * Expandable list with one group per word. Each group has exactly one child row holding the
 * phonetic text, the meanings and three sound buttons. Button clicks reach the Callback with the
 * group position.
 */
public class EnWordRecordExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    List<WordDetail> assignGroupBeanList = new ArrayList<>();
    Context context;
    VideoItemGridAdapter groupAdapter;
    private Callback mCallback;

    public interface Callback {
        void playStandard(View view, int i);

        void playMySound(View view, int i);

        void recordMine(View view, int i);
    }

    /**
     * mCallback stays null with this constructor. onClick calls it without a check, so rows whose
     * buttons can be clicked need the three-argument constructor.
     */
    public EnWordRecordExpdListAdapter(Context context, List<WordDetail> list) {
        this.context = context;
        this.assignGroupBeanList = list;
    }

    public EnWordRecordExpdListAdapter(Context context, List<WordDetail> list, Callback callback) {
        this.context = context;
        this.assignGroupBeanList = list;
        this.mCallback = callback;
    }

    /**
     * Only swaps the reference. The caller must call notifyDataSetChanged for the list to redraw.
     */
    public void setList(List<WordDetail> list) {
        this.assignGroupBeanList = list;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int i, int i2) {
        return true;
    }

    public int getGroupCount() {
        return this.assignGroupBeanList.size();
    }

    /**
     * Every group always has one child, so the child position is always 0.
     */
    public int getChildrenCount(int i) {
        return 1;
    }

    public Object getGroup(int i) {
        return this.assignGroupBeanList.get(i);
    }

    /**
     * The child object is the word's whole meaning list, whatever the child position.
     */
    public Object getChild(int i, int i2) {
        return this.assignGroupBeanList.get(i).getMeaningList();
    }

    public long getGroupId(int i) {
        return i;
    }

    public long getChildId(int i, int i2) {
        return i2;
    }

    /**
     * With z true this returns the word. Otherwise it joins each meaning's part and meaning with
     * no separator, e.g. "n." "apple" "v." "run" gives "n.applev.run". It returns "" when the list
     * is null or empty. Callers pass the result through Html.fromHtml, so markup in it is
     * rendered.
     */
    private String getParentText(WordDetail wordDetail, boolean z) {
        String str;
        String str2 = "";
        if (z) {
            return wordDetail.getWord();
        }
        List<WordDetail.MeaningListBean> meaningList = wordDetail.getMeaningList();
        if (meaningList == null || meaningList.isEmpty()) {
            return str2;
        }
        str = str2;
        for (WordDetail.MeaningListBean meaningListBean : meaningList) {
            str = str + meaningListBean.getPart() + meaningListBean.getMeaning();
        }
        return str;
    }

    public View getGroupView(int i, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_exp_en_record_parent, null);
        }
        // Both tags are set on every row. Group rows get -1 as the child tag, so a reused row
        // never keeps a stale child index.
        view.setTag(R.layout.item_exp_en_record_parent, Integer.valueOf(i));
        view.setTag(R.layout.item_exp_en_record_child, Integer.valueOf(-1));
        TextView textView = (TextView) view.findViewById(R.id.ex_parent_title);
        TextView textView2 = (TextView) view.findViewById(R.id.ex_parent_title_score);
        WordDetail wordDetail = this.assignGroupBeanList.get(i);
        textView.setText(Html.fromHtml(getParentText(wordDetail, true)));
        // Score colours: above 85, 61 to 85, and 60 or less. For example "86", "85" and "60" each
        // fall in a different band. A score that is not an integer keeps the colour the reused
        // view already had, but its text is still shown.
        if (wordDetail.score == null || wordDetail.score.isEmpty()) {
            textView2.setText("");
        } else {
            try {
                int intValue = Integer.valueOf(wordDetail.score).intValue();
                if (intValue > 85) {
                    textView2.setTextColor(ContextCompat.getColor(this.context, R.color.c65b113));
                } else if (intValue > 60) {
                    textView2.setTextColor(ContextCompat.getColor(this.context, R.color.cf9a24a));
                } else {
                    textView2.setTextColor(ContextCompat.getColor(this.context, R.color.cca0d0d));
                }
            } catch (Exception e) {
            }
            textView2.setText(wordDetail.score);
        }
        return view;
    }

    public View getChildView(int i, int i2, boolean z, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService("layout_inflater")).inflate(R.layout.item_exp_en_record_child, null);
        }
        view.setTag(R.layout.item_exp_en_record_parent, Integer.valueOf(i));
        view.setTag(R.layout.item_exp_en_record_child, Integer.valueOf(i2));
        TextView textView = (TextView) view.findViewById(R.id.ex_child_phonogram);
        TextView textView2 = (TextView) view.findViewById(R.id.ex_child_mean);
        ImageView imageView = (ImageView) view.findViewById(R.id.re_standard_sound);
        ImageView imageView2 = (ImageView) view.findViewById(R.id.re_record);
        ImageView imageView3 = (ImageView) view.findViewById(R.id.re_listen);
        WordDetail wordDetail = this.assignGroupBeanList.get(i);
        // The standard-sound button shows only for audio that starts with "http". 8 is View.GONE.
        if (wordDetail.getAudio() == null || !wordDetail.getAudio().startsWith("http")) {
            imageView.setVisibility(8);
        } else {
            imageView.setVisibility(0);
            imageView.setOnClickListener(this);
        }
        if (wordDetail.getPhonogram() == null || wordDetail.getPhonogram().isEmpty()) {
            textView.setVisibility(8);
        } else {
            textView.setText("/" + wordDetail.getPhonogram() + "/");
            textView.setVisibility(0);
        }
        textView2.setText(Html.fromHtml(getParentText(wordDetail, false)));
        // With no score, the record icon is shown and the listen button is View.INVISIBLE (4), so
        // it keeps its space. A scored word shows the record-again icon and the listen button.
        if (wordDetail.score == null || wordDetail.score.isEmpty()) {
            imageView2.setImageResource(R.mipmap.s_en_record);
            imageView3.setVisibility(4);
        } else {
            imageView2.setImageResource(R.mipmap.s_en_record_again);
            imageView3.setVisibility(0);
        }
        // Tags hold the group position, which onClick reads back. The child position is not needed
        // because each group has one child.
        imageView.setTag(Integer.valueOf(i));
        imageView.setOnClickListener(this);
        imageView2.setTag(Integer.valueOf(i));
        imageView2.setOnClickListener(this);
        imageView3.setTag(Integer.valueOf(i));
        imageView3.setOnClickListener(this);
        return view;
    }

    /**
     * Dispatches on the clicked view's id. Any other id is ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_listen:
                this.mCallback.playMySound(view, ((Integer) view.getTag()).intValue());
                return;
            case R.id.re_record:
                this.mCallback.recordMine(view, ((Integer) view.getTag()).intValue());
                return;
            case R.id.re_standard_sound:
                this.mCallback.playStandard(view, ((Integer) view.getTag()).intValue());
                return;
            default:
                return;
        }
    }
}

/*
 * Feeds an ExpandableListView of word-practice rows. Each WordDetail in the list is one group: its
 * header shows the word and a colour-coded score, and its single child shows the phonogram, the
 * joined meanings and three buttons. Both row kinds store their group and child positions as view
 * tags keyed by layout ids, and each button carries its group position as its plain tag. Button
 * clicks come back to this adapter as the shared OnClickListener, which turns the view id into a
 * Callback call with that position and leaves playback and recording to the caller.
 */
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

public class EnWordRecordExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener {
    /**
     * Backing list, indexed directly by group position; the constructors and setList replace the
     * reference rather than filling it.
     */
    List<WordDetail> assignGroupBeanList = new ArrayList<>();
    Context context;
    VideoItemGridAdapter groupAdapter;
    /**
     * Receiver for button clicks. It stays null when the two-argument constructor is used, and
     * onClick calls it without a check, so a Callback must be supplied before any button can be
     * tapped.
     */
    private Callback mCallback;

    /**
     * Each method receives the clicked view and the group position read from its tag, which
     * indexes the adapter's list.
     */
    public interface Callback {
        void playStandard(View view, int groupPosition);

        void playMySound(View view, int groupPosition);

        void recordMine(View view, int groupPosition);
    }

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
     * Swaps the backing list only; the caller must call notifyDataSetChanged for the list view to
     * redraw with it.
     */
    public void setList(List<WordDetail> list) {
        this.assignGroupBeanList = list;
    }

    public boolean hasStableIds() {
        return false;
    }

    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    public int getGroupCount() {
        return this.assignGroupBeanList.size();
    }

    /**
     * Every group has exactly one child, the detail row, so childPosition is 0 in the child
     * methods.
     */
    public int getChildrenCount(int groupPosition) {
        return 1;
    }

    public Object getGroup(int groupPosition) {
        return this.assignGroupBeanList.get(groupPosition);
    }

    /**
     * Ignores childPosition and returns the group's whole meaning list, matching the single-child
     * layout.
     */
    public Object getChild(int groupPosition, int childPosition) {
        return this.assignGroupBeanList.get(groupPosition).getMeaningList();
    }

    /**
     * Ids are plain positions and hasStableIds is false, so an id follows the slot and not the
     * word when the list changes.
     */
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * With isWord true this returns the word. Otherwise it joins each meaning's part and meaning with
     * no separator, e.g. "n." "apple" "v." "run" gives "n.applev.run". It returns "" when the list
     * is null or empty. Callers pass the result through Html.fromHtml, so markup in it is
     * rendered.
     */
    private String getParentText(WordDetail wordDetail, boolean isWord) {
        String text = "";
        if (isWord) {
            return wordDetail.getWord();
        }
        List<WordDetail.MeaningListBean> meaningList = wordDetail.getMeaningList();
        if (meaningList == null || meaningList.isEmpty()) {
            return text;
        }
        for (WordDetail.MeaningListBean meaningListBean : meaningList) {
            text = text + meaningListBean.getPart() + meaningListBean.getMeaning();
        }
        return text;
    }

    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup viewGroup) {
        if (view == null) {
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_exp_en_record_parent, null);
        }
        // Group rows tag the child key with -1, so a reader of the tags can tell a header row from
        // a detail row, which stores its real child position.
        view.setTag(R.layout.item_exp_en_record_parent, groupPosition);
        view.setTag(R.layout.item_exp_en_record_child, -1);
        TextView titleText = (TextView) view.findViewById(R.id.ex_parent_title);
        TextView scoreText = (TextView) view.findViewById(R.id.ex_parent_title_score);
        WordDetail wordDetail = this.assignGroupBeanList.get(groupPosition);
        // Passing true makes getParentText return the bare word, which Html.fromHtml then renders.
        titleText.setText(Html.fromHtml(getParentText(wordDetail, true)));
        // A null or empty score clears the text but leaves the text colour as it was.
        if (wordDetail.score == null || wordDetail.score.isEmpty()) {
            scoreText.setText("");
        } else {
            try {
                // The thresholds are strict: 90 and 86 take the first colour, 85 and 70 take the
                // second, and 60 or lower takes the third.
                int score = Integer.parseInt(wordDetail.score);
                if (score > 85) {
                    scoreText.setTextColor(ContextCompat.getColor(this.context, R.color.c65b113));
                } else if (score > 60) {
                    scoreText.setTextColor(ContextCompat.getColor(this.context, R.color.cf9a24a));
                } else {
                    scoreText.setTextColor(ContextCompat.getColor(this.context, R.color.cca0d0d));
                }
            } catch (Exception e) {
            }
            // A score that fails to parse, such as "A+", skips the colour change but is still
            // shown as text here.
            scoreText.setText(wordDetail.score);
        }
        return view;
    }

    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup viewGroup) {
        if (view == null) {
            // A recycled child view keeps its old state, so each visibility and image below is set
            // on both branches to clear what the previous group left behind.
            view = ((LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_exp_en_record_child, null);
        }
        view.setTag(R.layout.item_exp_en_record_parent, groupPosition);
        view.setTag(R.layout.item_exp_en_record_child, childPosition);
        TextView phonogramText = (TextView) view.findViewById(R.id.ex_child_phonogram);
        TextView meaningText = (TextView) view.findViewById(R.id.ex_child_mean);
        ImageView standardSound = (ImageView) view.findViewById(R.id.re_standard_sound);
        ImageView record = (ImageView) view.findViewById(R.id.re_record);
        ImageView listen = (ImageView) view.findViewById(R.id.re_listen);
        WordDetail wordDetail = this.assignGroupBeanList.get(groupPosition);
        // The standard-sound button shows only for audio that starts with "http".
        if (wordDetail.getAudio() == null || !wordDetail.getAudio().startsWith("http")) {
            standardSound.setVisibility(View.GONE);
        } else {
            standardSound.setVisibility(View.VISIBLE);
            standardSound.setOnClickListener(this);
        }
        if (wordDetail.getPhonogram() == null || wordDetail.getPhonogram().isEmpty()) {
            phonogramText.setVisibility(View.GONE);
        } else {
            // A phonogram "ab" displays as "/ab/"; a null or empty one hides the view instead.
            phonogramText.setText("/" + wordDetail.getPhonogram() + "/");
            phonogramText.setVisibility(View.VISIBLE);
        }
        meaningText.setText(Html.fromHtml(getParentText(wordDetail, false)));
        // With no score, the record icon is shown and the listen button is View.INVISIBLE, so it
        // keeps its space. A scored word shows the record-again icon and the listen button.
        if (wordDetail.score == null || wordDetail.score.isEmpty()) {
            record.setImageResource(R.mipmap.s_en_record);
            listen.setVisibility(View.INVISIBLE);
        } else {
            record.setImageResource(R.mipmap.s_en_record_again);
            listen.setVisibility(View.VISIBLE);
        }
        // onClick casts each button's tag back to Integer. The tags are set on every bind because
        // recycled buttons would otherwise keep the previous group's position.
        standardSound.setTag(groupPosition);
        standardSound.setOnClickListener(this);
        record.setTag(groupPosition);
        record.setOnClickListener(this);
        listen.setTag(groupPosition);
        listen.setOnClickListener(this);
        return view;
    }

    /**
     * Dispatches by view id to the matching Callback method; clicks from any other view are
     * ignored.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_listen:
                this.mCallback.playMySound(view, (Integer) view.getTag());
                return;
            case R.id.re_record:
                this.mCallback.recordMine(view, (Integer) view.getTag());
                return;
            case R.id.re_standard_sound:
                this.mCallback.playStandard(view, (Integer) view.getTag());
                return;
            default:
                return;
        }
    }
}

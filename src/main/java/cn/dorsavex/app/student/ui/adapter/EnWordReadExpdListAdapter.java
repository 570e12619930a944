/*
 * Lists English words as an expandable list. Each WordDetail is a group header showing the word,
 * its phonetic text, its parts of speech with meanings, and a sound button. Its example sentences
 * are the children, each with the word highlighted and a translation below. Tapping the sound
 * button reports the group index to the Callback through onClick. The last header divider and the
 * last example drawn are kept in fields, and isChildSelectable reads the example.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.WordDetail;
import cn.dorsavex.hlbase.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EnWordReadExpdListAdapter extends BaseExpandableListAdapter implements View.OnClickListener{
    /**
     * The constructors and setList replace this reference; the list is not copied.
     */
    List<WordDetail> assignGroupBeanList = new ArrayList<WordDetail>();
    Context context ;
    /**
     * Set only by the three-argument constructor, and onClick calls it directly, so sound taps
     * need that constructor.
     */
    private Callback mCallback;
    /**
     * Holds the example of the most recent child drawn, whichever group it belongs to.
     * isChildSelectable answers from it, so every child counts as unselectable until some child
     * view has been built.
     */
    private WordDetail.ExampleListBean mExample;
    /**
     * Reassigned on every getGroupView call, so it always points at the divider of the header
     * drawn last.
     */
    private TextView mTvBottomLine;

    public EnWordReadExpdListAdapter(Context mcontext, List<WordDetail> list) {
        this.context = mcontext;
        this.assignGroupBeanList =  list;
    }
    public EnWordReadExpdListAdapter(Context mcontext, List<WordDetail> list, Callback callback) {
        this.context = mcontext;
        this.assignGroupBeanList =  list;
        this.mCallback = callback;
    }
    /**
     * Swaps the words without a redraw; the caller must call notifyDataSetChanged afterwards.
     */
    public void setList(List<WordDetail> list) {
        this.assignGroupBeanList = list;
    }

    @Override
    public int getGroupCount() {
        return assignGroupBeanList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A null example list counts as zero children.
        if (assignGroupBeanList.get(groupPosition).getExampleList() != null) {
            return assignGroupBeanList.get(groupPosition).getExampleList().size();
        } else {
            return 0;
        }
    }

    @Override
    public Object getGroup(int groupPosition) {
        return assignGroupBeanList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return assignGroupBeanList.get(groupPosition).getExampleList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
                             ViewGroup parent) {
        if (convertView == null) {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_exp_en_read_parent, null);
        }
        // Tags keyed by the two layout ids record the positions; -1 under the child key marks this
        // view as a header.
        convertView.setTag( R.layout.item_exp_en_read_parent, groupPosition);
        convertView.setTag( R.layout.item_exp_en_read_child, -1);
        TextView ex_parent_title    = (TextView)convertView.findViewById(R.id.ex_parent_title);
        TextView ex_parent_ph    = (TextView)convertView.findViewById(R.id.ex_parent_phonogram);
        TextView ex_parent_mean    = (TextView)convertView.findViewById(R.id.ex_parent_mean);
        ImageView ex_parent_sound = (ImageView) convertView.findViewById(R.id.ex_parent_sound);
        TextView top_line = (TextView) convertView.findViewById(R.id.top_line);
        mTvBottomLine = (TextView) convertView.findViewById(R.id.tv_line);
        // The divider under the header shows only while its group is expanded, and the first
        // header gets no top line.
        if (isExpanded){
            mTvBottomLine.setVisibility(View.VISIBLE);
        } else {
            mTvBottomLine.setVisibility(View.GONE);
        }
        top_line.setVisibility(groupPosition == 0 ? View.GONE : View.VISIBLE);

        StringBuilder sb_mean = new StringBuilder();
        WordDetail entity = assignGroupBeanList.get(groupPosition);
        // Concatenating with an empty string shows a null word as the text null rather than
        // throwing.
        ex_parent_title.setText("" + entity.getWord());
        // An empty phonogram shows nothing; otherwise it gets a leading space and brackets, so ab
        // becomes [ab].
        String phonogram = StringUtils.isEmpty(entity.getPhonogram()) ? "" : (" [" + entity.getPhonogram() + "]");
        ex_parent_ph.setText(Html.fromHtml(phonogram));
        List<WordDetail.MeaningListBean> list = entity.getMeaningList();
        if (list != null && !list.isEmpty()) {
            // Each meaning adds a small grey part-of-speech label, two non-breaking spaces, the
            // meaning in darker text and three trailing spaces. Together they render all meanings
            // as one run of text.
            for (WordDetail.MeaningListBean bean : list) {

                sb_mean.append("<font color='#999999'><small>").append(bean.getPart())
                        .append("</small></font>")
                        .append("&nbsp;&nbsp;<font color='#333333'>").append(bean.getMeaning())
                        .append("</font>")
                        .append("&nbsp;&nbsp;&nbsp;");
            }
        }
        ex_parent_mean.setText(Html.fromHtml(sb_mean.toString()));
        // Only an audio value starting with http enables the button. Its tag carries the group
        // index that onClick reads back. Otherwise the button is disabled and shows the other
        // icon.
        if ( entity.getAudio() != null && entity.getAudio().startsWith("http")) {
            ex_parent_sound.setVisibility(View.VISIBLE);
            ex_parent_sound.setEnabled(true);
            ex_parent_sound.setTag(groupPosition);
            ex_parent_sound.setOnClickListener(this);
            ex_parent_sound.setImageResource(R.mipmap.s_en_word_select);
        } else {
            ex_parent_sound.setImageResource(R.mipmap.s_en_word_nomal);
            ex_parent_sound.setEnabled(false);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition,
                             boolean isLastChild, View convertView, ViewGroup parent) {
        if( convertView == null )
        {
            LayoutInflater infalInflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = infalInflater.inflate(R.layout.item_exp_en_read_child, null);
        }
        convertView.setTag( R.layout.item_exp_en_read_parent, groupPosition);
        convertView.setTag(R.layout.item_exp_en_read_child, childPosition);

        TextView ex_child_titlenum = (TextView) convertView.findViewById( R.id.ex_child_title_num);
        TextView ex_child_title = (TextView) convertView.findViewById( R.id.ex_child_title);
        TextView ex_child_title_zh = (TextView) convertView.findViewById( R.id.ex_child_title_zh);

        // Stores this child's example in the shared field read by isChildSelectable.
        mExample = assignGroupBeanList.get(groupPosition).getExampleList().get(childPosition);
        String word = assignGroupBeanList.get(groupPosition).getWord();
        String example = mExample.getExample();
        if (!StringUtils.isEmpty(example)) {
            // highlight the word inside the example sentence
            Pattern pattern = Pattern.compile("\\b("+Pattern.quote(word)+")\\b([^\']|$)",Pattern.CASE_INSENSITIVE);
            StringBuffer buffer = new StringBuffer();
            Matcher match = pattern.matcher(example);
            // appendReplacement copies the text before each match and then the replacement into
            // buffer. appendTail adds whatever follows the last match.
            while (match.find()) {
                match.appendReplacement(buffer, "<font color='#ff0000'><b>$1</b></font>$2");
            }
            match.appendTail(buffer);
            ex_child_title.setText(Html.fromHtml(buffer.toString()));
        } else {
            ex_child_title.setText("");
        }

        // An empty translation sets empty text, clearing what a recycled view showed.
        String trans = StringUtils.isEmpty(mExample.getTrans()) ? "" : mExample.getTrans();
        ex_child_title_zh.setText(Html.fromHtml(trans));
        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return mExample != null;
    }

    @Override
    public void onClick(View v) {
        // The tag is the group index set in getGroupView; the cast unboxes it.
        mCallback.clickSound(v, (int) v.getTag());
    }

    /**
     * Notified with the tapped sound view and its group index.
     */
    public interface Callback {
        void clickSound(View v, int position);
    }
}

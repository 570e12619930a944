/*
 * Supplies sentences to a list as WordView rows and colours the current one. setLyric replaces the
 * sentences and setCurrentSentenceIndex picks the highlighted row. Neither refreshes the list, so
 * the caller must call notifyDataSetChanged, as LyricView.updateIndex does. Every WordView shares
 * the one word listener given to the constructor.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.dorsavex.app.student.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 句子列表，每行一个 WordView，正在播放的句子高亮。
 */
public class LyricAdapter extends BaseAdapter {

    private Context mContext;
    private WordView.OnWordSelectListener mListener;
    private List<Lyric> mLyric = new ArrayList<>();
    /**
     * -1 highlights no row, and so does an index past the end.
     */
    private int mCurrentSentenceIndex = -1;

    public LyricAdapter(Context context, WordView.OnWordSelectListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void setLyric(List<Lyric> lyric) {
        // A null list becomes an empty one, so getCount never meets null.
        mLyric = lyric == null ? new ArrayList<Lyric>() : lyric;
    }

    public void setCurrentSentenceIndex(int index) {
        mCurrentSentenceIndex = index;
    }

    @Override
    public int getCount() {
        return mLyric.size();
    }

    @Override
    public Lyric getItem(int position) {
        return mLyric.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        WordView wordView;
        // Padding, text size and listener are set only when a row is created. Text and colour are
        // set on every call, because a recycled row still holds its previous sentence and colour.
        if (convertView == null) {
            wordView = new WordView(mContext);
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                    mContext.getResources().getDisplayMetrics());
            wordView.setPadding(padding, padding, padding, padding);
            wordView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            wordView.setOnWordSelectListener(mListener);
        } else {
            wordView = (WordView) convertView;
        }
        wordView.setText(mLyric.get(position).getText());
        wordView.setTextColor(ContextCompat.getColor(mContext,
                position == mCurrentSentenceIndex ? R.color.c49B9DF : R.color.c333333));
        return wordView;
    }
}

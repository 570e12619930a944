/*
 * A ListView that highlights the sentence playing at a given time. updateIndex takes the playback
 * position and finds the sentence through the LyricAdapter. It stores the index in that adapter,
 * refreshes the rows and scrolls to the row. With any other adapter it does nothing.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.Lyric;
import cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word.LyricAdapter;

/**
 * 句子列表（适配器为 LyricAdapter）：updateIndex 按播放位置高亮当前句并滚到它。
 */
public class LyricView extends ListView {

    /**
     * Last index passed to the adapter; it is -1 until a sentence is reached.
     */
    private int mIndex = -1;

    public LyricView(Context context) {
        super(context);
    }

    public LyricView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * @param ms 播放位置，毫秒
     */
    public void updateIndex(int ms) {
        if (!(getAdapter() instanceof LyricAdapter)) {
            return;
        }
        LyricAdapter adapter = (LyricAdapter) getAdapter();
        int index = -1;
        // Relies on the sentences being sorted by time, since the loop stops at the first one
        // starting after ms. With starts at 0, 3000 and 7000 ms, ms = 5000 gives index 1.
        for (int i = 0; i < adapter.getCount(); i++) {
            Lyric lyric = adapter.getItem(i);
            if (lyric.getTime() <= ms) {
                index = i;
            } else {
                break;
            }
        }
        // When the index is unchanged there is no refresh and no scroll, so frequent position
        // updates cost only the scan.
        if (index == mIndex) {
            return;
        }
        mIndex = index;
        adapter.setCurrentSentenceIndex(index);
        adapter.notifyDataSetChanged();
        if (index >= 0) {
            smoothScrollToPosition(index);
        }
    }
}

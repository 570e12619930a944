/*
 * Parses timed text into Lyric sentences and tracks which one is playing. parseLineReturnList
 * returns a new sorted list without storing it. setmLyric installs a list, resets the index and
 * tells the listener. notifyTime then maps each playback position to a sentence index and reports
 * changes. notifyTime assumes the installed list is sorted by time, which the parser's output is.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 把带时间标签的文本（每行形如 "[01:02.50]句子"，一行可有多个时间标签）拆成按时间排好的句子，
 * 播放时由 notifyTime 算出当前句，当前句变了就告诉 LyricListener。
 */
public class LyricLoadHelper {

    /**
     * [分:秒] 或 [分:秒.百分秒]
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+)(?:[.:](\\d+))?\\]");

    private List<Lyric> mLyric = new ArrayList<>();
    private int mSentenceIndex = -1;
    private LyricListener mLyricListener;

    public List<Lyric> parseLineReturnList(String plainText) {
        List<Lyric> list = new ArrayList<>();
        // Lines are split on \n or \r\n, and plainText must not be null.
        for (String line : plainText.split("\\r?\\n")) {
            List<Long> times = new ArrayList<>();
            Matcher matcher = TIME_TAG.matcher(line.trim());
            int end = 0;
            // 只认行首连续的时间标签，其余作为句子
            while (matcher.find() && matcher.start() == end) {
                // Minutes and seconds are not range-checked, so "[01:75]" gives 60000 + 75000 =
                // 135000 ms.
                long ms = Long.parseLong(matcher.group(1)) * 60000 + Long.parseLong(matcher.group(2)) * 1000;
                String fraction = matcher.group(3);
                // Digits past the third are cut off, so a fraction of "1234" adds 123 ms. The
                // separator before the fraction may be "." or ":".
                if (fraction != null) {
                    // "5" 为 500 毫秒，"50" 为 500 毫秒，"500" 为 500 毫秒
                    ms += Long.parseLong((fraction + "00").substring(0, 3));
                }
                times.add(ms);
                end = matcher.end();
            }
            String text = line.trim().substring(end).trim();
            // Lines without a leading tag, and lines that hold only tags, are dropped.
            if (times.isEmpty() || text.isEmpty()) {
                continue;
            }
            // Each tag on a line yields its own Lyric with the same text, so "[00:01][00:30]Hi"
            // adds sentences at 1000 and 30000 ms.
            for (Long time : times) {
                list.add(new Lyric(time, text));
            }
        }
        // Collections.sort is stable, so sentences with equal times keep their order from the
        // text.
        Collections.sort(list, new Comparator<Lyric>() {
            @Override
            public int compare(Lyric a, Lyric b) {
                return a.getTime() < b.getTime() ? -1 : (a.getTime() == b.getTime() ? 0 : 1);
            }
        });
        return list;
    }

    public void setmLyric(List<Lyric> lyric) {
        mLyric = lyric == null ? new ArrayList<Lyric>() : lyric;
        // The reset lets the next notifyTime report the current sentence even if its index matches
        // one from the old list.
        mSentenceIndex = -1;
        if (mLyricListener != null) {
            mLyricListener.onLyricLoaded(mLyric, mSentenceIndex);
        }
    }

    public void setLyricListener(LyricListener listener) {
        mLyricListener = listener;
    }

    /**
     * 播放到 ms 毫秒：当前句是开始时间不晚于 ms 的最后一句，还没到第一句时为 -1
     */
    public void notifyTime(long ms) {
        int index = -1;
        for (int i = 0; i < mLyric.size(); i++) {
            if (mLyric.get(i).getTime() <= ms) {
                index = i;
            } else {
                break;
            }
        }
        // Only a change of index is reported, so repeated positions inside one sentence call the
        // listener once.
        if (index != mSentenceIndex) {
            mSentenceIndex = index;
            if (mLyricListener != null) {
                mLyricListener.onLyricSentenceChanged(index);
            }
        }
    }

    public interface LyricListener {
        void onLyricLoaded(List<Lyric> lyricList, int sentenceIndex);

        void onLyricSentenceChanged(int sentenceIndex);
    }
}

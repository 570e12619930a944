/*
 * Holds one sentence and its start time in milliseconds. Both are set once in the constructor and
 * only read after that.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

/**
 * 一句：文字和它在音频里开始的时间（毫秒）。
 */
public class Lyric {
    private long time;
    private String text;

    public Lyric(long time, String text) {
        this.time = time;
        this.text = text;
    }

    public long getTime() {
        return time;
    }

    public String getText() {
        return text;
    }
}

/*
 * A TextView that reports the word under a tap. With a listener set, it consumes the touch stream.
 * On release it maps the point to a character offset, expands that to the surrounding word in
 * wordAt and passes the word on. Without a listener, touches behave as in a plain TextView.
 */
package cn.dorsavex.app.student.ui.activity.item_prelesson.lyric_word;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 显示一句英文，点到哪个单词就把这个单词告诉 OnWordSelectListener。
 */
public class WordView extends TextView {

    private OnWordSelectListener mListener;

    public WordView(Context context) {
        super(context);
    }

    public WordView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnWordSelectListener(OnWordSelectListener listener) {
        mListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (mListener == null) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP) {
            String word = wordAt(getOffsetForPosition(event.getX(), event.getY()));
            if (word != null) {
                mListener.onWordSelect(word);
            }
        }
        // Returning true for the down event keeps the up event coming to this view.
        return true;
    }

    /**
     * 取文字第 offset 个字符所在的单词（字母、撇号、连字符连成的一段），不在单词上返回 null
     */
    private String wordAt(int offset) {
        CharSequence text = getText();
        // A tap on a space, on punctuation or beyond the text gives null and no callback.
        if (offset < 0 || offset >= text.length() || !isWordChar(text.charAt(offset))) {
            return null;
        }
        int start = offset;
        // Expands left and right over letters, apostrophes and hyphens, so a tap on the "n" of
        // "don't-stop now" returns "don't-stop".
        while (start > 0 && isWordChar(text.charAt(start - 1))) {
            start--;
        }
        int end = offset;
        while (end < text.length() && isWordChar(text.charAt(end))) {
            end++;
        }
        return text.subSequence(start, end).toString();
    }

    private static boolean isWordChar(char c) {
        return Character.isLetter(c) || c == '\'' || c == '-';
    }

    public interface OnWordSelectListener {
        void onWordSelect(String word);
    }
}

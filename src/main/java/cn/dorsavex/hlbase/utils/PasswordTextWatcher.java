/*
 * Removes every character outside printable ASCII 0x21–0x7E from the watched EditText after each
 * edit; the other two TextWatcher callbacks do nothing.
 */
package cn.dorsavex.hlbase.utils;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * 账号/密码输入框的监听：只保留可见的 ASCII 字符（去掉空格、中文等），子类覆盖
 * onTextChanged 时先调用 super。
 */
public class PasswordTextWatcher implements TextWatcher {

    private final EditText editText;

    public PasswordTextWatcher(EditText editText) {
        this.editText = editText;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        // The range leaves out space (0x20), control characters and all non-ASCII, so "a b中c"
        // becomes "abc".
        String allowed = text.replaceAll("[^\\x21-\\x7E]", "");
        if (!allowed.equals(text)) {
            // setText calls afterTextChanged again, but the filtered text then passes unchanged,
            // so this runs only once more. The cursor is then put at the end.
            editText.setText(allowed);
            editText.setSelection(allowed.length());
        }
    }
}

/*
 * Callback that reports a clicked view together with two ids and a position.
 */
package cn.dorsavex.app.student.ui.base;

import android.view.View;

public interface MultiViewClickInterface {
    void clickItemView(View view,int itemId, int contentId, int position);
}

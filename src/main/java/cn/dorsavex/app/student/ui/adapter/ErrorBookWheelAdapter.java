/*
 * Supplies wheel items from a list of KnowledgeTree nodes, showing each node's name.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;

import cn.dorsavex.app.student.bean.KnowledgeTree;

import java.util.List;

/**
 * @description: 错题本滚轮适配器
 */
public class ErrorBookWheelAdapter extends BaseWheelAdapter<KnowledgeTree> {
    public ErrorBookWheelAdapter(Context context, List<KnowledgeTree> items) {
        super(context, items);
    }

    @Override
    protected CharSequence getItemText(int index) {
        // A null entry gives null text instead of throwing.
        KnowledgeTree item = getItemData(index);
        if (item != null) {  //判断是否为空
            return item.getName();
        } else {
            return null;
        }
    }
}

/*
 * Adapts a list of coin log entries to ListView rows showing the time, label and signed amount.
 * Rows are recycled: a new row is inflated and its ViewHolder stored as the view tag, while a
 * reused row gets its holder back from that tag.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.CoinLog;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * @description: 金币列表适配器
 */
public class GoldListAdapter extends BaseListAdapter<CoinLog.ListBean> {

    public GoldListAdapter(Context context, List<CoinLog.ListBean> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        CoinLog.ListBean log = list.get(position);
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_list_gold, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Appending "" turns the value into text, so a null time shows as "null" rather than
        // failing.
        holder.goldTime.setText(log.getCreateTime() + "");
        holder.goldType.setText(log.getLabel() + "");
        // Only positive amounts get a plus sign: 10 shows "+10", while -5 and 0 show as "-5" and
        // "0".
        if (log.getWealth() <= 0) {
            holder.goldCount.setText(log.getWealth() + "");
        } else {
            holder.goldCount.setText("+" + log.getWealth() + "");
        }

        return convertView;
    }

    /**
     * ButterKnife fills the annotated fields from the row view when the holder is built.
     */
    static class ViewHolder {
        @BindView(R.id.gold_time)
        TextView goldTime;
        @BindView(R.id.gold_type)
        TextView goldType;
        @BindView(R.id.gold_count)
        TextView goldCount;
        @BindView(R.id.gold_layout)
        LinearLayout goldLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}

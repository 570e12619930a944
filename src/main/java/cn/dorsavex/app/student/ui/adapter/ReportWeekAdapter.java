/*
 * Lists weekly homework reports as rows titled with each week's start and end dates, and opens the
 * report's web page when a row is tapped. getView reuses a ViewHolder kept in the row's tag and
 * formats both dates through newDateFormat. It then installs a click listener that builds a URL
 * from the app's UUID and the report id. The context passed in must be a BaseActivity, because the
 * click handler casts it to open the next screen.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.app.MyApplication;
import cn.dorsavex.app.student.bean.ReportWeekListBean;
import cn.dorsavex.app.student.net.API;
import cn.dorsavex.app.student.ui.activity.item_worktest.h5report.H5ReportFirstLevelActivity;
import cn.dorsavex.app.student.ui.base.BaseActivity;
import cn.dorsavex.hlview.widget.XItem;

import java.util.ArrayList;
import java.util.List;

public class ReportWeekAdapter extends BaseAdapter {

    /**
     * The constructor replaces this empty list with the caller's list object itself, which is kept
     * rather than copied.
     */
    private List<ReportWeekListBean.ListBean> list = new ArrayList<ReportWeekListBean.ListBean>();
    private Context mContext;

    public ReportWeekAdapter(Context mContext, List<ReportWeekListBean.ListBean> list) {
        this.mContext = mContext;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions double as ids, so an item's id changes when items before it are added or
        // removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        final ReportWeekListBean.ListBean mContent = list.get(position);
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.report_week_list_adapter, null);
            holder.tvItem = (XItem) convertView.findViewById(R.id.choose_item);
            holder.tvItemTitle = (TextView) convertView.findViewById(R.id.set_item_title);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        String newStartDate = newDateFormat(mContent.getStartDate());
        String newEndDate = newDateFormat(mContent.getEndDate());

        // The title is the two formatted dates joined by a long dash, followed by a fixed report
        // suffix.
        holder.tvItem.setItemTitle(newStartDate + "——" + newEndDate + "作业周报");
        holder.tvItem.setItemTitleColor(mContext.getResources().getColor(R.color.c333333));
        holder.tvItemTitle.setMaxLines(1);

        // A new listener is set on every bind and replaces the one from the row's previous item,
        // so the captured mContent always matches what the row now shows.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // The UUID fills the placeholder in API.H5_WEEK_DATA, and the report id is
                // appended below as an id query parameter.
                String url = String.format(API.H5_WEEK_DATA, MyApplication.getUUID());

                // The title passed on is read back from the row's XItem, that is, the date-range
                // text set during binding.
                bundle.putString("title", holder.tvItem.getItemTitleString());
                bundle.putString("url", url );
                bundle.putString("url", url + "&id=" + mContent.getId());

                ((BaseActivity) mContext).openActivity(H5ReportFirstLevelActivity.class, bundle);
            }
        });


        return convertView;
    }

    /**
     * Expects yyyy-MM-dd style text. If the first hyphen is at index h, the month is read from h+1
     * to h+3 and the day from h+4 to h+6. With the hyphen at 4, characters 5–6 give the month and
     * 8–9 the day. Parsing drops leading zeros, so a month field of 07 becomes 7.
     */
    public String newDateFormat(String time) {
        // Text too short for these indexes throws StringIndexOutOfBoundsException. With no hyphen
        // at all, indexOf returns -1, so the reads start at the beginning of the string.
        String newStartDateMonth = time.substring(time.indexOf("-") + 1, time.indexOf("-") + 3);
        String newEndDateDay = time.substring(time.indexOf("-") + 4, time.indexOf("-") + 6);
        int int1 = 0;
        int int2;
        // If the month fails to parse, int1 stays 0 and the day is never parsed. If only the day
        // fails, the parsed month is kept. Either way the failing part shows as 0 instead of
        // aborting the row.
        try {
            int1 = Integer.parseInt(newStartDateMonth);
            int2 = Integer.parseInt(newEndDateDay);
        } catch (NumberFormatException e) {
            e.printStackTrace();
            int2 = 0;
        }
        return int1 + "月" + int2 + "日";
    }

    static final class ViewHolder {
        XItem tvItem;
        TextView tvItemTitle;

    }
}

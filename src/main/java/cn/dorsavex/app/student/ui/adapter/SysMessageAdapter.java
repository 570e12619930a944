/*
 * Renders NoticeInfoBean.ListBean rows for a ListView through BaseListAdapter, reusing inflated
 * rows through a ViewHolder kept in the view tag. Each row shows the title, the body converted by
 * NoticeDetailActivity.jsoupParse, and the begin time. The body colour marks whether the notice
 * has been read.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.common.NoticeInfoBean;
import cn.dorsavex.app.student.ui.activity.item_my.NoticeDetailActivity;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

/**
 * 系统公告列表：标题、正文（去掉 HTML 标签的纯文本）、开始时间；正文颜色区分已读和未读
 */
public class SysMessageAdapter extends BaseListAdapter<NoticeInfoBean.ListBean> {

	public SysMessageAdapter(Context context, List<NoticeInfoBean.ListBean> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {
		NoticeInfoBean.ListBean noticeBean = list.get(position);
		ViewHolder holder;
		// A null convertView means there is no row to recycle; otherwise the holder saved in the
		// tag avoids repeated findViewById calls.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_push_message, parent, false);
			holder = new ViewHolder();
			holder.sysMessageType = (TextView) convertView.findViewById(R.id.sys_message_type);
			holder.sysMessageContent = (TextView) convertView.findViewById(R.id.sys_message_content);
			holder.sysMessageTime = (TextView) convertView.findViewById(R.id.sys_message_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.sysMessageType.setText(noticeBean.getTitle());
		// A null body is passed as an empty string, so jsoupParse never receives null.
		holder.sysMessageContent.setText(NoticeDetailActivity.jsoupParse(noticeBean.getContent() == null ? "" : noticeBean.getContent()));
		holder.sysMessageTime.setText(noticeBean.getBeginTime());

		// Only the exact string "1" counts as read and is drawn light grey; null or any other
		// value is drawn dark as unread. Both branches set a colour because a recycled row would
		// otherwise keep the previous row's colour.
		if ("1".equals(noticeBean.getIsRead())) {
			holder.sysMessageContent.setTextColor(mContext.getResources().getColor(R.color.cBBBBBB));
		} else {
			holder.sysMessageContent.setTextColor(mContext.getResources().getColor(R.color.c222222));
		}
		return convertView;
	}

	static class ViewHolder {
		TextView sysMessageType;
		TextView sysMessageContent;
		TextView sysMessageTime;
	}
}

/*
 * Shows system messages as list rows with title, content and creation time, and greys the content
 * of messages marked as read. Each row's views are bound once into a ViewHolder stored in the
 * view's tag and reused when the list hands back a recycled row. list, mInflater and mContext are
 * inherited from BaseListAdapter.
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
import cn.dorsavex.app.student.bean.SystemMessageBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class PushMessageAdapter extends BaseListAdapter<SystemMessageBean.ListBean> {

	public PushMessageAdapter(Context context, List<SystemMessageBean.ListBean> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		SystemMessageBean.ListBean systemMessageBean = list.get(position);
		ViewHolder holder;

		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_push_message, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		holder.sysMessageType.setText(systemMessageBean.getMessageTitle());
		// Made visible on every bind, so a recycled row shows the title whatever visibility it had
		// before.
		holder.sysMessageType.setVisibility(View.VISIBLE);

		holder.sysMessageContent.setText(systemMessageBean.getMessageContent());
		holder.sysMessageTime.setText(systemMessageBean.getCreateDate());

		// Only the exact string "1" counts as read and gets the light cBBBBBB colour; any other
		// value gets c222222. Both branches set the colour, so a recycled row never keeps the
		// previous message's colour. A null read flag would throw here, since equals is called on
		// it.
		if (systemMessageBean.getIsRead().equals("1")) {
			holder.sysMessageContent.setTextColor(mContext.getResources().getColor(R.color.cBBBBBB));
		} else {
			holder.sysMessageContent.setTextColor(mContext.getResources().getColor(R.color.c222222));
		}

		return convertView;
	}

	static class ViewHolder {

		@BindView(R.id.sys_message_type)
		TextView sysMessageType;
		@BindView(R.id.sys_message_content)
		TextView sysMessageContent;
		@BindView(R.id.sys_message_time)
		TextView sysMessageTime;
		@BindView(R.id.sys_message_text_layout)
		LinearLayout sysMessageTextLayout;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

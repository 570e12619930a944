/*
 * Lists GetSchoolBean entries as rows that show only each school's name. A row is inflated and
 * bound into a ViewHolder on first use, stored as the view's tag and reused for recycled rows.
 * list, mInflater and mContext come from BaseListAdapter.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.GetSchoolBean;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class SchoolLvAdapter extends BaseListAdapter<GetSchoolBean> {

	public SchoolLvAdapter(Context context, List<GetSchoolBean> list) {
		super(context, list);
	}

	@Override
	public View bindView(int position, View convertView, ViewGroup parent) {

		GetSchoolBean getSchoolBean = list.get(position);

		final ViewHolder holder;
		// Inflating with the parent but attachToRoot false gives the row layout parameters from
		// the list without adding it there, since the list adds rows itself.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.list_lv_area, parent, false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder)convertView.getTag();
		}

		holder.tvArea.setText(getSchoolBean.getSchoolName());
		return convertView;
	}

	static class ViewHolder {

		@BindView(R.id.tv_area)
		TextView tvArea;
		@BindView(R.id.im_check)
		ImageView imCheck;

		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}
}

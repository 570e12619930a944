/*
 * Lists EnCategory entries as rows that show each title, rendered from HTML, over one of three
 * rotating backgrounds. A row's views are inflated once, bound into a ViewHolder and kept as the
 * view's tag, so recycled rows skip the inflation and lookups. list, mInflater and mContext come
 * from BaseListAdapter.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.EnCategory;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class PreChineseSoundAdapter extends BaseListAdapter<EnCategory> {


	public PreChineseSoundAdapter(Context context, List<EnCategory> list) {
		super(context, list);
	}




	@Override
	public View bindView(int position, View convertView,
			ViewGroup parent) {
		EnCategory category = list.get(position);

		final ViewHolder holder;
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.item_list_pre_chinese_sound,
					parent ,false);
			holder = new ViewHolder(convertView);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Html.fromHtml turns markup in the title into styled text instead of showing the tags
		// literally.
		holder.preCSoundName.setText(Html.fromHtml(category.getTitle()));

		// Backgrounds cycle with the position: positions 0, 3 and 6 get the first image, 1, 4 and
		// 7 the second, and 2, 5 and 8 the third. Every remainder has a case, so a recycled row
		// never keeps its old background.
		switch (position % 3) {
			case 0:
				holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_1);
				break;
			case 1:
				holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_2);
				break;
			case 2:
				holder.preCSoundBg.setBackgroundResource(R.mipmap.s_sound_chinese_3);
				break;

		}

		return convertView;
	}




	static class ViewHolder {
		@BindView(R.id.pre_c_sound_section)
		TextView preCSoundSection;
		@BindView(R.id.pre_c_sound_name)
		TextView preCSoundName;
		@BindView(R.id.pre_c_sound_bg)
		LinearLayout preCSoundBg;
		ViewHolder(View view) {
			ButterKnife.bind(this, view);
		}
	}

}

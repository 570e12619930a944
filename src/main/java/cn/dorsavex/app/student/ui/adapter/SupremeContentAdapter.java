/*
 * Binds a list of SupremeContentBean items into RecyclerView cells that each show an image and a
 * name. Every bind attaches a new click listener to the cell. The listener passes the clicked
 * view, the holder's current adapter position and the bean's event type to the single
 * OnItemClickListener, if one is set. Images load through ImageLoader using the context given at
 * construction.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.common.SupremeContentBean;
import cn.dorsavex.hlview.image.ImageLoader;

import java.util.List;

/**
 * 拓展页的精选内容格子：图片加名称，点击把该项的事件类型交给监听者
 */
public class SupremeContentAdapter extends RecyclerView.Adapter<SupremeContentAdapter.ViewHolder> {
    private Context context;
    private List<SupremeContentBean> list;
    private OnItemClickListener onItemClickListener;

    public SupremeContentAdapter(Context context, List<SupremeContentBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the backing list without notifying, so the caller must call a notify method for the
     * grid to redraw.
     */
    public void setList(List<SupremeContentBean> list) {
        this.list = list;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    @Override
    public int getItemCount() {
        // A null list reports zero cells, so the adapter can be built before any data arrives.
        return list == null ? 0 : list.size();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_supreme_content, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        // The click listener below captures this bean, so a click reports the event type bound
        // here. The position is read with getAdapterPosition at click time and can be
        // RecyclerView.NO_POSITION if the item was just removed.
        final SupremeContentBean bean = list.get(position);
        holder.name.setText(bean.getName());
        ImageLoader.load(context, bean.getImageUrl(), holder.image);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read on every click, so a listener set after binding still applies
                // to cells already on screen; clicks before any listener is set are ignored.
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), bean.getEventType());
                }
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView name;

        public ViewHolder(View view) {
            super(view);
            this.image = (ImageView) view.findViewById(R.id.supreme_img);
            this.name = (TextView) view.findViewById(R.id.supreme_name);
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position, String eventType);
    }
}

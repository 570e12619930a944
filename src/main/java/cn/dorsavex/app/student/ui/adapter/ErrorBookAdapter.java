/*
 * Shows one card per error-book subject in a RecyclerView. The card text is the question count
 * followed by a fixed Chinese suffix, and the card image is picked from the subject code. Tapping
 * a card opens ErrorBookWebActivity with that subject's code and label as extras.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.ErrorBookBean;
import cn.dorsavex.app.student.ui.activity.item_worktest.ErrorBookWebActivity;

import java.util.List;

public class ErrorBookAdapter extends RecyclerView.Adapter<ErrorBookAdapter.ViewHolder> {
    Context context;
    List<ErrorBookBean> listdata;

    public ErrorBookAdapter(List<ErrorBookBean> list, Context context) {
        this.listdata = list;
        this.context = context;
    }

    public int getItemCount() {
        // A null list counts as zero items, so the adapter can be built before data arrives.
        return this.listdata == null ? 0 : this.listdata.size();
    }

    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return new ViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.error_book_item, viewGroup, false));
    }

    public void onBindViewHolder(ViewHolder viewHolder, final int i) {
        viewHolder.text.setText(this.listdata.get(i).getCount() + "道错题");
        // Codes "01" to "10" map to images out of numeric order; for example, "04" uses img_error6
        // and "06" uses img_error4. Any other code sets no background, so a recycled holder keeps
        // the image of its previous item.
        switch (this.listdata.get(i).getValue()) {
            case "01":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error1);
                break;
            case "02":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error2);
                break;
            case "03":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error3);
                break;
            case "04":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error6);
                break;
            case "05":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error7);
                break;
            case "06":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error4);
                break;
            case "07":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error9);
                break;
            case "08":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error5);
                break;
            case "09":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error8);
                break;
            case "10":
                viewHolder.image.setBackgroundResource(R.mipmap.img_error10);
                break;
        }
        // The listener reads the item at the position captured during this bind. The subject code
        // goes in as "subjectId" and the label as "TIT".
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(ErrorBookAdapter.this.context, ErrorBookWebActivity.class);
                intent.putExtra("subjectId", ErrorBookAdapter.this.listdata.get(i).getValue());
                intent.putExtra("TIT", ErrorBookAdapter.this.listdata.get(i).getLabel());
                ErrorBookAdapter.this.context.startActivity(intent);
            }
        });
    }

    /**
     * Looks up the text and image views once when the holder is created, so binding avoids
     * repeated lookups.
     */
    class ViewHolder extends android.support.v7.widget.RecyclerView.ViewHolder {
        ImageView image;
        TextView text;

        public ViewHolder(View view) {
            super(view);
            this.text = (TextView) view.findViewById(R.id.text);
            this.image = (ImageView) view.findViewById(R.id.image);
        }
    }
}

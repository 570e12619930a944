/*
 * A SimpleAdapter that stripes its rows, with odd positions given an opaque light grey background
 * and even positions a transparent one.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SimpleAdapter;

import java.util.List;
import java.util.Map;

public class ArticleSimpleAdapter extends SimpleAdapter {
    /**
     * The array's length of 2 drives the alternation.
     */
    private int[] colors = new int[]{0x30ff0000,0x300000ff };

    public ArticleSimpleAdapter(Context context, List<? extends Map<String, ?>> data,
                                int resource, String[] from, int[] to) {
        super(context, data, resource, from, to);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view= super.getView(position, convertView, parent);

        // position % 2 == 1 picks odd rows: position 3 turns grey, and position 4 is transparent.
        if(position%colors.length == 1){
            view.setBackgroundColor(Color.argb(0xff,246,246,246));
        }else{
            // Set on every call, because a reused row would otherwise keep an earlier row's color.
            view.setBackgroundColor(Color.argb(0x00,0xff,0xff,0xff));
        }
        return view;
    }
}

/*
 * Fills each row of a class ranking list from an HdHwCheckHkListBeen, reusing recycled row views
 * through a ViewHolder kept in the view's tag. Two integer flags shape a row: isCurStudent, where
 * 1 marks the current student, and notActive, where 1 shows only the tvNoact label. The finished
 * question count also shapes it. A first pass sets the name, counts, correct rate and numeric
 * rank. A second pass keyed on position then overrides the rank marker: the im_rk_1 to im_rk_3
 * images for the first three rows, and the im_flag image for the current student.
 */
package cn.dorsavex.app.student.ui.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.dorsavex.app.student.R;
import cn.dorsavex.app.student.bean.HdHwCheckHkListBeen;
import cn.dorsavex.app.student.ui.base.BaseListAdapter;

import java.util.List;

public class ClassRankingListAdapter extends BaseListAdapter<HdHwCheckHkListBeen> {
    public ClassRankingListAdapter(Context context, List<HdHwCheckHkListBeen> list) {
        super(context, list);
    }

    @Override
    public View bindView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.item_class_ranking, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();

        }

        // list, mInflater and mContext come from BaseListAdapter. A position outside the list
        // makes list.get throw.
        HdHwCheckHkListBeen been = list.get(position);

        // This plain name is the default. The current-student branch below replaces it with the
        // name plus a rank suffix.
        holder.tvName.setText(been.getStudentName());

        // Current-student row: the name is drawn in c799DFB and the im_flag image is shown.
        if (1==been.getIsCurStudent()){
            holder.tvName.setTextColor(mContext.getResources().getColor(R.color.c799DFB));
            holder.imFlag.setVisibility(View.VISIBLE);
            holder.imFlag.setBackgroundResource(R.mipmap.im_flag);
            // When notActive is 1, only tvNoact stays visible. The count, correct rate and rank
            // number are hidden.
            if (1==been.getNotActive()){
                holder.tvNoact.setVisibility(View.VISIBLE);
                holder.tvCorrectrate.setVisibility(View.GONE);
                holder.tvTopicNumber.setVisibility(View.GONE);
                holder.tvPos.setVisibility(View.GONE);

            }else{
                // The count reads finished/all. For example, 3 finished out of 10 gives 完成数量3/10.
                holder.tvTopicNumber.setText("完成数量"+String.valueOf(been.
                        getFinishSubjectCount())+"/"+ String.valueOf(been.getAllSubjectCount()));
                // With zero finished questions, the rate is fixed at 0% and the rank shows as a
                // dash, whatever the bean's correctRate holds.
                if (been.getFinishSubjectCount()==0){
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvNoact.setVisibility(View.GONE);
                    holder.tvCorrectrate.setVisibility(View.VISIBLE);
                    holder.tvTopicNumber.setVisibility(View.VISIBLE);
                    holder.tvCorrectrate.setText("正确率"+"0%");
                    holder.tvName.setText(been.getStudentName()+"的排名：-");
                }else{
                    // The rank is the list order plus one, so position 4 shows 的排名：5. It is a
                    // ranking only if the list arrives already sorted.
                    holder.tvName.setText(been.getStudentName()+"的排名："+ String.valueOf(position+1));
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvNoact.setVisibility(View.GONE);
                    holder.tvCorrectrate.setVisibility(View.VISIBLE);
                    holder.tvTopicNumber.setVisibility(View.VISIBLE);
                    // getCorrectRate() is appended as given, with no % sign added as in the zero
                    // case.
                    holder.tvCorrectrate.setText("正确率"+been.getCorrectRate());
                }

            }


        }else if (been.
                getIsCurStudent()==0){
            // Other students (isCurStudent 0) never show the flag image. A flag value other than 0
            // or 1 matches neither branch and leaves these views as the recycled row last set
            // them.
            holder.imFlag.setVisibility(View.GONE);
            if (1==been.getNotActive()){
                holder.tvNoact.setVisibility(View.VISIBLE);
                // Not-active classmates get the grey c999999 name colour, and their counts and
                // rank number are hidden.
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.c999999));
                holder.tvPos.setVisibility(View.GONE);
                holder. tvCorrectrate.setVisibility(View.GONE);
                holder.tvTopicNumber.setVisibility(View.GONE);
            }else{
                // Active classmates get the c333333 name colour and the plain name without a rank
                // suffix, because their rank goes into tvPos instead.
                holder.tvName.setTextColor(mContext.getResources().getColor(R.color.c333333));
                holder.tvName.setText(been.getStudentName());
                holder.tvNoact.setVisibility(View.GONE);
                holder. tvCorrectrate.setVisibility(View.VISIBLE);
                holder.tvTopicNumber.setVisibility(View.VISIBLE);
                holder.tvTopicNumber.setText("完成数量"+String.valueOf(been.
                        getFinishSubjectCount())+"/"+ String.valueOf(been.getAllSubjectCount()));
                // With nothing finished, no rank number is shown and the rate reads 0%.
                if (been.getFinishSubjectCount()==0){
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvCorrectrate.setText("正确率"+"0%");
                }else{
                    holder.tvCorrectrate.setText("正确率"+been.getCorrectRate());
                    holder.tvPos.setVisibility(View.VISIBLE);
                    holder.tvName.setTextColor(mContext.getResources().getColor(R.color.c333333));
                    holder.tvPos.setVisibility(View.VISIBLE);
                    // The rank number is position plus one with a dot. For example, position 7
                    // shows "8.".
                    holder.tvPos.setText(String.valueOf(position+1)+".");
                }
            }
        }




        // The second pass runs after the first, so its visibility settings win. Each branch
        // rereads list.get(position), which is the same bean as been.
        if (position==0){
            //判断是否是自己
            if (1==list.get(
                    0).getIsCurStudent()){
                // A current student in a top row keeps the flag image and gets no rank number,
                // just as in lower rows.
                holder.tvPos.setVisibility(View.GONE);
                holder.imFlag.setVisibility(View.VISIBLE);
                holder.imFlag.setBackgroundResource(R.mipmap.im_flag);

            }else if (list.get(0).
                    getIsCurStudent()==0){
                holder.tvPos.setVisibility(View.VISIBLE);
                holder.imFlag.setVisibility(View.GONE);
                // A not-active classmate in a top row shows only tvNoact, with no rank image or
                // number.
                if (1==list.get(0).getNotActive()){
                    holder.imFlag.setVisibility(View.GONE);
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvNoact.setVisibility(View.VISIBLE);

                }else{
                    holder.tvNoact.setVisibility(View.GONE);
                    //是否完成
                    if (been.getFinishSubjectCount()==0){
                        holder.imFlag.setVisibility(View.GONE);
                        holder.tvPos.setVisibility(View.GONE);
                    }else{
                        holder.tvPos.setVisibility(View.GONE);
                        holder.imFlag.setVisibility(View.VISIBLE);
                        holder.imFlag.setBackgroundResource(R.mipmap.im_rk_1);
                    }


                }


            }


        }else if (1==position){
            //判断是否是自己
            if (1==list.get(
                    1).getIsCurStudent()){
                holder.tvPos.setVisibility(View.GONE);
                holder.imFlag.setVisibility(View.VISIBLE);
                holder.imFlag.setBackgroundResource(R.mipmap.im_flag);

            }else if (list.get(1).
                    getIsCurStudent()==0){
                holder.tvPos.setVisibility(View.VISIBLE);
                holder.imFlag.setVisibility(View.GONE);
                if (1==list.get(1).getNotActive()){
                    holder.imFlag.setVisibility(View.GONE);
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvNoact.setVisibility(View.VISIBLE);

                }else{
                    holder.tvNoact.setVisibility(View.GONE);
                    if (been.getFinishSubjectCount()==0){
                        holder.imFlag.setVisibility(View.GONE);
                        holder.tvPos.setVisibility(View.GONE);
                    }else{
                        holder.tvPos.setVisibility(View.GONE);
                        holder.imFlag.setVisibility(View.VISIBLE);
                        holder.imFlag.setBackgroundResource(R.mipmap.im_rk_2);
                    }


                }



            }


        }else if (2==position){
            //判断是否是自己
            if (1==list.get(
                    2).getIsCurStudent()){
                holder.tvPos.setVisibility(View.GONE);
                holder.imFlag.setVisibility(View.VISIBLE);
                holder.imFlag.setBackgroundResource(R.mipmap.im_flag);

            }else if (list.get(2).
                    getIsCurStudent()==0){
                holder.tvPos.setVisibility(View.VISIBLE);
                holder.imFlag.setVisibility(View.GONE);
                if (1==list.get(2).getNotActive()){
                    holder.imFlag.setVisibility(View.GONE);
                    holder.tvPos.setVisibility(View.GONE);
                    holder.tvNoact.setVisibility(View.VISIBLE);

                }else{
                    holder.tvNoact.setVisibility(View.GONE);
                    if (been.getFinishSubjectCount()==0){
                        holder.imFlag.setVisibility(View.GONE);
                        holder.tvPos.setVisibility(View.GONE);
                    }else{
                        holder.tvPos.setVisibility(View.GONE);
                        holder.imFlag.setVisibility(View.VISIBLE);
                        // The third row uses the im_rk_3 image under the same rules.
                        holder.imFlag.setBackgroundResource(R.mipmap.im_rk_3);
                    }


                }



            }

        }else{
            // From the fourth row on, only the flag image is toggled by isCurStudent. tvPos keeps
            // what the first pass set.
            if (1==been.getIsCurStudent()){
                holder.imFlag.setVisibility(View.VISIBLE);
                holder.imFlag.setBackgroundResource(R.mipmap.im_flag);
            }else{
                holder.imFlag.setVisibility(View.GONE);
            }

        }








        // The returned view, recycled or newly inflated, carries the holder in its tag.
        return convertView;


    }


    static class ViewHolder {
        @BindView(R.id.im_flag)
        ImageView imFlag;
        @BindView(R.id.tv_name)
        TextView tvName;
        @BindView(R.id.re_rk)
        RelativeLayout reRk;
        @BindView(R.id.tv_topic_number)
        TextView tvTopicNumber;
        @BindView(R.id.tv_correctrate)
        TextView tvCorrectrate;
        @BindView(R.id.tv_no_act)
        TextView tvNoact;
        @BindView(R.id.tv_pos)
        TextView tvPos;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }


}

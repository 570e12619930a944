/*
 * Lets a question view submit an answer at a position, check for the last position, submit the
 * paper, and read the WorkTestBean.
 */
package cn.dorsavex.app.student.ui.fragment.item_worktest.interace;

import cn.dorsavex.app.student.bean.paper.WorkTestBean;

public interface SubmitCallBack {
     void submitOpiton(String studentanswer, String option_sign_id, int position);
     boolean isLastOne(int position);
     void submitPaper();
    WorkTestBean getWorkTestBean();
}

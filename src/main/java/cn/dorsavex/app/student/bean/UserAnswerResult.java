/*
 * Declares no members of its own, so it behaves exactly as ResPaperUserBean.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.ResPaperUserBean;

public class UserAnswerResult extends ResPaperUserBean {
}

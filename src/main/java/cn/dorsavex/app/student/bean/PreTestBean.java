/*
 * Adds nothing to PaperBean; it only gives that paper data a separate type.
 */
package cn.dorsavex.app.student.bean;

import cn.dorsavex.app.student.bean.paper.PaperBean;

import java.io.Serializable;

public class PreTestBean extends PaperBean implements Serializable {
}

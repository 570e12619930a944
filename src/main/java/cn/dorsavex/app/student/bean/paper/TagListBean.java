/*
 * Serializable type with no fields, so its instances carry no data.
 */
package cn.dorsavex.app.student.bean.paper;

import java.io.Serializable;

public class TagListBean implements Serializable {
}

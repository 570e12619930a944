/*
 * A Serializable type with no fields or methods; it carries no data.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;

public class AssignBean implements Serializable {
}

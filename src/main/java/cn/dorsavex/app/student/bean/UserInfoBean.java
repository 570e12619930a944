/*
 * Declares no fields or methods; it is an empty type.
 */
package cn.dorsavex.app.student.bean;

public class UserInfoBean {
}

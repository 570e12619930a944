/*
 * Orders PkStudent objects by passing each pair to PkStudent.compareTo.
 */
package cn.dorsavex.app.student.ui.activity.item_my.sortlistview;

import cn.dorsavex.app.student.bean.PkStudent;

import java.util.Comparator;

/**
 * 按拼音首字母排序比拼对象，与 PkStudent 自身的排序（Comparable）一致
 */
public class PinyinComparator implements Comparator<PkStudent> {

    @Override
    public int compare(PkStudent o1, PkStudent o2) {
        // o1 is dereferenced directly, so neither element may be null.
        return o1.compareTo(o2);
    }
}

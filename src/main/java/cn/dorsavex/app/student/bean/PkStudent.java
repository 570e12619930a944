/*
 * A selectable student entry with an id, a name and a sort letter, ordered by compareTo for
 * lettered index lists.
 */
package cn.dorsavex.app.student.bean;

public class PkStudent implements Comparable<PkStudent> {

    private String id;
    private String name;
    private String sortLetters;
    /**
     * Public and mutable, so selection state is toggled directly on the instance.
     */
    public boolean isSelected;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    /**
     * 按拼音首字母排序，字母 A-Z 在前，"#" 排在最后
     */
    @Override
    public int compareTo(PkStudent another) {
        if ("#".equals(sortLetters) && !"#".equals(another.sortLetters)) {
            return 1;
        }
        if (!"#".equals(sortLetters) && "#".equals(another.sortLetters)) {
            return -1;
        }
        // Reached when both letters are "#" (giving 0) or when neither is. In the second case,
        // plain String.compareTo applies, so "A" against "C" gives -2. Both sortLetters must be
        // non-null here.
        return sortLetters.compareTo(another.sortLetters);
    }
}

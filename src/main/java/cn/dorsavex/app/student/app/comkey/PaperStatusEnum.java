/*
 * Maps the paper status codes "1" to "7" to enum constants, each with a display label, and looks a
 * constant up by its code.
 */
package cn.dorsavex.app.student.app.comkey;

/**
 * 作业状态
 */
public enum PaperStatusEnum {
    DELETE("1", "删除"),
    PRESERVATION("2", "保存"),
    ARRANGEMENT("3", "布置"),
    SUBMIT("4", "提交"),
    CORRECT("5", "批改"),
    REPORT("6", "已发报告"),
    LATE("7", "迟交");

    String value;
    String name;

    private PaperStatusEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Returns the label field, not the constant identifier that name() returns.
     */
    public String getName() {
        return name;
    }

    /**
     * Scans every constant for an exact string match, so "3" gives ARRANGEMENT; null or an unknown
     * code throws.
     */
    public static PaperStatusEnum getByValue(String value) {
        for (PaperStatusEnum element : PaperStatusEnum.values()) {
            if (element.value.equals(value)) {
                return element;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }
}

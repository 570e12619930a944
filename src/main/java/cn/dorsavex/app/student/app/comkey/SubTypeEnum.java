/*
 * Defines holiday-training subcategories, each with a numeric string code and a display label. Two
 * lookups resolve a code either to its constant or straight to its label. The codes are unique but
 * are not listed in numeric order, so lookups match on the code string and never on position.
 */
package cn.dorsavex.app.student.app.comkey;

/**
 * 假期特训二级分类
 */
public enum SubTypeEnum {
    HOLI_DZJC("58", "电子教材"),
    HOLI_YXSP("59", "预习视频"),
    HOLI_YXCS("60", "预习测试"),

    HOLI_YXZT("44", "预习专题"),
    HOLI_ZHLX("43", "综合练习"),

    HOLI_ZTGG("42", "专题巩固"),

    HOLI_TTYD("56", "天天阅读"),
    HOLI_ZSHG("55", "智能培优"),

    HOLI_XKYX("61", "新课预习"),

    HOLI_YXZT_TOPIC("53", "假期-预习专题"),
    HOLI_XKSY("51", "假期-学科素养（试题）"),
    HOLI_TNXL("50", "假期-提能训练"),
    HOLI_CKSY("52", "假期-学科素养（文章）"),
    HOLI_HXSJ("54", "假期-核心速记"),
    HOLI_XCTK("49", "假期-选词填空"),
    HOLI_SPZC("48", "假期-水平自测"),
    HOLI_ZSWL("47", "假期-知识网络"),
    HOLI_ZHXL("46", "假期-综合训练");

    String value;
    String name;

    private SubTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    /**
     * Scans constants in declaration order for an exact code match, so "51" gives HOLI_XKSY; null
     * or an unknown code throws.
     */
    public static SubTypeEnum getEnumByValue(String value) {
        for (SubTypeEnum se : SubTypeEnum.values()) {
            if (se.value.equals(value)) {
                return se;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }

    /**
     * Uses the same scan and failure as getEnumByValue, but returns the label directly.
     */
    public static String getNameByValue(String value) {
        for (SubTypeEnum se : SubTypeEnum.values()) {
            if (se.value.equals(value)) {
                return se.name;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }
}

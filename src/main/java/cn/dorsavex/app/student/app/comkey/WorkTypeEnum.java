/*
 * Enumerates work types: five single-digit top-level categories, and three-digit subtypes whose
 * first digit equals a category's code, so 101 falls under 1. The two lookups differ: getByValue
 * maps any code to its category by prefix, while getEnumByValue needs an exact code and returns
 * the specific constant.
 */
package cn.dorsavex.app.student.app.comkey;

/**
 * 工作类型
 */
public enum WorkTypeEnum {
    HOMEWORK("1", "作业"),
    TEST("2", "测试"),
    VIDEO("3", "视频类"),
    READING("4", "阅读类"),
    PRACTICE("5", "随堂练习"),

    HOMEWORK_101_EXERCISE("101", "作业-课时练"),
    HOMEWORK_111_EXERCISE_CUSTOM("111", "作业-自定义课时练"),
    HOMEWORK_102_PASSLINE("102", "作业-及格线"),
    HOMEWORK_112_PASSLINE_CUSTOM("112", "作业-自定义及格线"),
    HOMEWORK_103_ALEVEL("103", "作业-考A吧"),
    HOMEWORK_113_ALEVEL_CUSTOM("113", "作业-自定义考A吧"),
    HOMEWORK_104_APLUS("104", "作业-冲A+"),
    HOMEWORK_114_APLUS_CUSTOM("114", "作业-自定义冲A+"),
    HOMEWORK_105_QUIZ("105", "作业-随堂检测"),
    HOMEWORK_116_CUSTOMPAPER("116", "作业-自主组卷"),
    TEST_201_EXERCISE("201", "测试-课时练"),
    TEST_211_EXERCISE_CUSTOM("211", "测试-自定义课时练"),
    TEST_202_PAPERS("202", "测试-模拟套卷"),
    TEST_203_LISTENINGTEST("203", "测试-听力测试"),
    TEST_216_CUSTOMPAPER("216", "测试-自主组卷"),
    WRONG_119_QUESTION("119", "作业-错题记录"),
    VIDEO_300_PRE("300", "视频"),
    ARTICLE_401_CH("401", "美文"),
    ARTICLE_402_CH("402", "国学"),
    ARTICLE_403_EN("403", "英语"),
    ARTICLE_404_CH("404", "期刊");

    String value;
    String name;

    private WorkTypeEnum(String value, String name) {
        this.value = value;
        this.name = name;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public static WorkTypeEnum getByValue(String value) {
        // Null or empty input skips all checks and throws.
        if (value != null && !"".equals(value)) {
            // Prefix tests on the first digit: "101" and "119" give HOMEWORK, "216" gives TEST,
            // and "403" gives READING. The five category codes share no prefix, so the order of
            // the checks does not change the result.
            if (value.startsWith(HOMEWORK.getValue())) {
                return HOMEWORK;
            } else if (value.startsWith(TEST.getValue())) {
                return TEST;
            } else if (value.startsWith(VIDEO.getValue())) {
                return VIDEO;
            } else if (value.startsWith(READING.getValue())) {
                return READING;
            } else if (value.startsWith(PRACTICE.getValue())) {
                return PRACTICE;
            }
        }
        // Codes that start with any other digit, such as "6", also throw.
        throw new IllegalArgumentException("No element matches " + value);
    }

    /**
     * Exact match: "101" gives HOMEWORK_101_EXERCISE, whereas getByValue("101") gives HOMEWORK;
     * null or an unknown code throws.
     */
    public static WorkTypeEnum getEnumByValue(String value) {
        for (WorkTypeEnum element : WorkTypeEnum.values()) {
            if (element.value.equals(value)) {
                return element;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }
}

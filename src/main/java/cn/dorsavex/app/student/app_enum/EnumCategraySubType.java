/*
 * Each constant wraps one SubTypeEnum value and exposes its code through getValue, so list code
 * can match codes from the server against these constants.
 */
package cn.dorsavex.app.student.app_enum;

import cn.dorsavex.app.student.app.comkey.SubTypeEnum;

/**
 * 寒暑假作业（api/student/activeHoliday）目录里的二级分类。编码与 SubTypeEnum 的假期二级分类相同，
 * 这里只给列表页用的名字，值取自 SubTypeEnum。
 */
public enum EnumCategraySubType {
    /**
     * 综合练习下的每套题
     */
    HOLIDAY_EXERCISE_SUB(SubTypeEnum.HOLI_ZHXL),
    /**
     * 知识网络
     */
    HOLIDAY_KONWLEDGE_NETWORK(SubTypeEnum.HOLI_ZSWL),
    /**
     * 水平自测
     */
    HOLIDAY_SELFTEST(SubTypeEnum.HOLI_SPZC),
    /**
     * 选词（智能）填空
     */
    HOLIDAY_CHOOSE_FILL(SubTypeEnum.HOLI_XCTK),
    /**
     * 提能训练
     */
    HOLIDAY_ENERGY_TRAINING(SubTypeEnum.HOLI_TNXL),
    /**
     * 学科素养（试题）
     */
    HOLIDAY_ATTAINMENTS_QUESTION(SubTypeEnum.HOLI_XKSY),
    /**
     * 学科素养（文章）
     */
    HOLIDAY_ATTAINMENTS_ARTICLE(SubTypeEnum.HOLI_CKSY),
    /**
     * 预习专题下的每一讲
     */
    HOLIDAY_PREVIEW_TOPIC_SUB(SubTypeEnum.HOLI_YXZT_TOPIC),
    /**
     * 核心速记
     */
    HOLIDAY_SHORTHAND(SubTypeEnum.HOLI_HXSJ);

    /**
     * Set once for each constant; the code is not stored here but read from this value on every
     * call.
     */
    private final SubTypeEnum subType;

    EnumCategraySubType(SubTypeEnum subType) {
        this.subType = subType;
    }

    /**
     * 服务器下发的 subType 编码，如 "48"
     */
    public String getValue() {
        return subType.getValue();
    }
}

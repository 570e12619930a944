/*
 * Lists subjects, each with a two-digit code, a display label and two image resource ids.
 * getByValue turns a code into its constant, and the getters then expose that constant's label and
 * images.
 */
package cn.dorsavex.app.student.app.comkey;

import cn.dorsavex.app.student.R;

/**
 * 学科
 */
public enum SubjectEnum {
    CHINESE("01", "语文", R.mipmap.im_ch, R.mipmap.im_no_ch),
    MATH("02", "数学", R.mipmap.im_math, R.mipmap.im_no_math),
    ENGLISH("03", "英语", R.mipmap.im_en, R.mipmap.im_no_en),
    POLITICS("04", "道德与法治", R.mipmap.im_po, R.mipmap.im_no_po),
    HISTORY("05", "历史", R.mipmap.im_his, R.mipmap.im_no_his),
    PHYSICS("06", "物理", R.mipmap.im_ph, R.mipmap.im_no_ph),
    BIOLOGY("07", "生物", R.mipmap.im_bg, R.mipmap.im_no_bg),
    CHEMISTRY("08", "化学", R.mipmap.im_che, R.mipmap.im_no_che),
    GEOGRAPHY("09", "地理", R.mipmap.im_ge, R.mipmap.im_no_ge),
    /**
     * SCIENCE and OTHER reuse one placeholder image for both pictures, so both image getters
     * return the same id for these two.
     */
    SCIENCE("10", "科学", R.mipmap.img_load_place, R.mipmap.img_load_place),
    OTHER("99", "其他", R.mipmap.img_load_place, R.mipmap.img_load_place);

    String value;
    String name;
    int lockPic;
    int unLockPic;

    private SubjectEnum(String value, String name, int lockPic, int unLockPic) {
        this.value = value;
        this.name = name;
        this.lockPic = lockPic;
        this.unLockPic = unLockPic;
    }

    public String getValue() {
        return value;
    }

    public String getName() {
        return name;
    }

    public int getLockPic() {
        return lockPic;
    }

    public int getUnLockPic() {
        return unLockPic;
    }

    /**
     * Codes are compared as exact strings, so "1" does not match "01"; null or an unknown code
     * throws.
     */
    public static SubjectEnum getByValue(String value) {
        for (SubjectEnum element : SubjectEnum.values()) {
            if (element.value.equals(value)) {
                return element;
            }
        }
        throw new IllegalArgumentException("No element matches " + value);
    }
}

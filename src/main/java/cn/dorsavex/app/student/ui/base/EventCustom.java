/*
 * Event object carrying one string tag, which receivers compare to tell events apart.
 */
package cn.dorsavex.app.student.ui.base;

/**
 * EventBus 事件：用 tag 区分是哪件事（如 "change_sex"、"BIND_PNOME"）
 */
public class EventCustom {

    private String tag;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}

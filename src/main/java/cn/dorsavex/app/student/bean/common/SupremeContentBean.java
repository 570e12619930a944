/*
 * A named content item with an image URL and an eventType string, all exposed read-only.
 */
package cn.dorsavex.app.student.bean.common;

public class SupremeContentBean {

    private String name;
    private String imageUrl;
    private String eventType;

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getEventType() {
        return eventType;
    }
}

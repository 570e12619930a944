/*
 * Collects a feedback submission: info text, a link number, and the client's system, version and
 * channel, under a uuid. Only setters are declared, so nothing in this class reads the values back
 * once they are set.
 */
package cn.dorsavex.app.student.bean;

public class ParaSuggestionBean {

    private String uuid;
    private String info;
    private String linkNumber;
    private String system;
    private String version;
    private String channel;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setLinkNumber(String linkNumber) {
        this.linkNumber = linkNumber;
    }

    public void setSystem(String system) {
        this.system = system;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }
}

package cn.dorsavex.app.student.bean;

public class UpdateObjectTopicBean {
    private int updateCount;

    /**
     * Returns a single int update count, 0 until set.
     */
    public int getUpdateCount() {
        return updateCount;
    }

    public void setUpdateCount(int updateCount) {
        this.updateCount = updateCount;
    }
}

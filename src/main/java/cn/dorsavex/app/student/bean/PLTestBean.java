/*
 * Holds one choice question with its options, analysis, chosen and correct answer ids, and a
 * right-or-wrong result, all as public fields.
 */
package cn.dorsavex.app.student.bean;

import java.io.Serializable;
import java.util.List;

public class PLTestBean implements Serializable {
    public String analysis;
    public List<Option> options;
    public String title;
    public String myAnswerId;
    public String answerId;
    /**
     * Boxed Boolean, so it can be null as well as true or false; unboxing it while null throws.
     */
    public Boolean isAnswerRight;


    public static class Option implements Serializable {
        public String optionId;
        public String optionText;
    }
}

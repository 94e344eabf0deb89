/*
 * A read-only FAQ model: its fields have no setters or constructors, so they are filled by
 * reflection, and category and faqs are null when absent.
 */
package com.sydevan.me.data.model;

import java.util.List;

/**
 * One category of the FAQ document: its name (a tab of the FAQ screen) and its questions with
 * their answers.
 */
public class Datum {
    private String category;
    private List<Faq> faqs;

    public String getCategory() {
        return category;
    }

    /**
     * Returned as held; it is null when the category lists no questions.
     */
    public List<Faq> getFaqs() {
        return faqs;
    }

    /**
     * A question of a FAQ category and its answer.
     */
    public static class Faq {
        private String question;
        private String answer;

        public String getQuestion() {
            return question;
        }

        public String getAnswer() {
            return answer;
        }
    }
}

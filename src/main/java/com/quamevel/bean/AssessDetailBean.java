/*
 * Holds one evaluation detail with its questions, and each question with its options, as nested
 * static classes that expose getters only. Nothing in these classes assigns the fields, so they
 * stay 0 or null unless filled from outside the accessors, and the lists come back as stored, not
 * copied.
 */
package com.quamevel.bean;

import java.util.ArrayList;

/**
 * Detail of an evaluation of me (assessed_detail).
 */
public class AssessDetailBean {
    private int id;
    private String title;
    private String content;
    private String invalid_time;
    /**
     * question may be null, so a loop over getQuestion() must check for null first.
     */
    private ArrayList<QuestionBean> question;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getInvalid_time() {
        return invalid_time;
    }

    public ArrayList<QuestionBean> getQuestion() {
        return question;
    }


    /**
     * Static nested class, so it can be created without an AssessDetailBean instance.
     */
    public static class QuestionBean {
        private int question_id;
        private String name;
        private int nature;
        private int discuss_count;
        private ArrayList<OptionBean> option;

        public int getQuestion_id() {
            return question_id;
        }

        public String getName() {
            return name;
        }

        public int getNature() {
            return nature;
        }

        public int getDiscuss_count() {
            return discuss_count;
        }

        public ArrayList<OptionBean> getOption() {
            return option;
        }

        public static class OptionBean {
            private String name;
            private int count;

            public String getName() {
                return name;
            }

            public int getCount() {
                return count;
            }
        }
    }
}

/*
 * Mirrors the label configuration as nested serializable beans: a list of relation names, and a
 * holder of questions. Each question carries its answer, its labels and free text. The screens
 * change answers, label selections and free text through setters. Question text and label titles
 * have no setters, so they come only from the data the object is built from or from the
 * four-argument constructor.
 */
package com.garrevik.jiankemall.ordersettlement.mvp.orderconfirm.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The labels a prescription medicine user picks from (read from the string rx_drug_label): the
 * relations to the buyer, and the health-information questions with their labels.
 */
public class RxDrugLabelBean implements Serializable {
    /**
     * Has no setter, so it holds only what the object was built with.
     */
    private List<String> relation;
    private ConsultSureBean healthInfoSure;

    public List<String> getRelation() {
        return relation;
    }

    public ConsultSureBean getHealthInfoSure() {
        return healthInfoSure;
    }

    /** The health-information questions. */
    public static class ConsultSureBean implements Serializable {
        private List<SureContentBean> sureContent;

        public List<SureContentBean> getSureContent() {
            return sureContent;
        }

        public void setSureContent(List<SureContentBean> sureContent) {
            this.sureContent = sureContent;
        }

        /** One question: its answer (1 yes, 0 no), the labels picked with a yes, and free text. */
        public static class SureContentBean implements Serializable {
            private String question;
            /**
             * An int rather than a boolean, and 0 until set, so a new question starts answered
             * "no".
             */
            private int answer;
            private List<LabelsBean> labels;
            private String otherText;

            public SureContentBean() {
            }

            /**
             * The labels list is stored as given, not copied, so later changes to that list show
             * up in this question.
             */
            public SureContentBean(String question, int answer, List<LabelsBean> labels, String otherText) {
                this.question = question;
                this.answer = answer;
                this.labels = labels;
                this.otherText = otherText;
            }

            public String getQuestion() {
                return question;
            }

            public int getAnswer() {
                return answer;
            }

            public void setAnswer(int answer) {
                this.answer = answer;
            }

            public List<LabelsBean> getLabels() {
                return labels;
            }

            public void setLabels(List<LabelsBean> labels) {
                this.labels = labels;
            }

            public String getOtherText() {
                return otherText;
            }

            public void setOtherText(String otherText) {
                this.otherText = otherText;
            }
        }
    }

    /** A label of a question; select is 1 when picked. */
    public static class LabelsBean implements Serializable {
        private String title;
        /**
         * 0 by default, so a label whose data has no value for this field counts as not picked.
         */
        private int select;

        public String getTitle() {
            return title;
        }

        public int getSelect() {
            return select;
        }

        public void setSelect(int select) {
            this.select = select;
        }
    }
}

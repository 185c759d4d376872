/*
 * Wraps a DataBean with an int status and a question; getData() is null until set, and an unset
 * status reads 0.
 */
package com.cyrivex.gxkc_importer.bean;

public class EnsureBean {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private int status;
        private String question;

        public int getStatus() {
            return status;
        }

        public String getQuestion() {
            return question;
        }
    }
}

/*
 * Holds paged records: result is an object wrapping the row list, so rows are reached through
 * getResult().getResults(), and either level may be null. Each row carries a creation time, an
 * amount and a description text.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class BondRecorderBean {

    private String message;
    private String status;
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {

            private String create_time;
            /**
             * The amount is a String and must be parsed before any arithmetic.
             */
            private String money;
            private String context;

            public String getCreate_time() {
                return create_time;
            }

            public String getMoney() {
                return money;
            }

            public String getContext() {
                return context;
            }
        }
    }
}

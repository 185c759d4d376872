/*
 * Holds a response whose result wraps a list of orders, each with id, order_code, order_time and
 * total_money as Strings, in holders with no logic.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class SettlementListBean {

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

        /**
         * May be null or empty, and total_money stays text, so a sum over the list needs each
         * entry parsed.
         */
        private List<ResultsBean> results;

        public List<ResultsBean> getResults() {
            return results;
        }

        public static class ResultsBean {

            private String id;
            private String order_code;
            private String order_time;
            private String total_money;

            public String getId() {
                return id;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getOrder_time() {
                return order_time;
            }

            public String getTotal_money() {
                return total_money;
            }
        }
    }
}

/*
 * Holds an order list page. result is an object wrapping the row list, so rows are reached through
 * getResult().getResults(), and either level may be null. Each row is a summary with id and order
 * code, thumbnail, title, four status Strings, spec, delivery count, money values and two
 * settlement times. receipt_status is the only field with a setter, so a row's receipt state can
 * be changed in place after loading.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class OrderListBean {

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

            /**
             * id and order_code are separate values, and a row can carry both.
             */
            private String id;
            private String order_code;
            private String thumbnail_url;
            private String wine_title;
            private String status;
            private String balance_status;
            private String receipt_status;
            private String pay_status;
            private String spec;
            private String delivery_num;
            private String balance_price;
            private String total_money;
            /**
             * plan_balance_time and balance_time are two separate times, and either may be null.
             */
            private String plan_balance_time;
            private String balance_time;

            public String getId() {
                return id;
            }

            public String getOrder_code() {
                return order_code;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public String getWine_title() {
                return wine_title;
            }

            public String getStatus() {
                return status;
            }

            public String getBalance_status() {
                return balance_status;
            }

            public String getReceipt_status() {
                return receipt_status;
            }

            /**
             * This is the only setter in the row, so every other field keeps its loaded value.
             */
            public void setReceipt_status(String receipt_status) {
                this.receipt_status = receipt_status;
            }

            public String getPay_status() {
                return pay_status;
            }

            public String getSpec() {
                return spec;
            }

            public String getDelivery_num() {
                return delivery_num;
            }

            public String getBalance_price() {
                return balance_price;
            }

            public String getTotal_money() {
                return total_money;
            }

            public String getPlan_balance_time() {
                return plan_balance_time;
            }

            public String getBalance_time() {
                return balance_time;
            }
        }
    }
}

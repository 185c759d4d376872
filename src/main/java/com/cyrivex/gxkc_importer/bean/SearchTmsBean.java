/*
 * Holds one lookup response whose result carries an order's transport details as Strings, from
 * order_code and the two city names through money, weight, contact and delivery fields, plus a
 * tmslist whose entries each pair content with time_frame. The classes have no setters,
 * constructors or logic, so every field keeps the value it was created with and is null when
 * absent.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class SearchTmsBean {

    /**
     * Unlike ProductListBean and SettlementListBean, there is no message or status field, so
     * result is the only thing a caller can read.
     */
    private ResultBean result;

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String order_code;
        private String receipt_status;
        private String start_city_name;
        private String end_city_name;
        private String logistics_total_money;
        private String weight;
        private String name;
        private String mobile;
        private String plan_arrival_time;
        private String delivery_type;
        private String delivery_place;
        private String logistics_pay_type;
        /**
         * May be null or empty, and its entries stay in whatever order the list holds, since
         * nothing here sorts them.
         */
        private List<TmslistBean> tmslist;

        public String getOrder_code() {
            return order_code;
        }

        public String getReceipt_status() {
            return receipt_status;
        }

        public String getStart_city_name() {
            return start_city_name;
        }

        public String getEnd_city_name() {
            return end_city_name;
        }

        public String getLogistics_total_money() {
            return logistics_total_money;
        }

        public String getWeight() {
            return weight;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getPlan_arrival_time() {
            return plan_arrival_time;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public String getLogistics_pay_type() {
            return logistics_pay_type;
        }

        public List<TmslistBean> getTmslist() {
            return tmslist;
        }

        public static class TmslistBean {

            private String content;
            private String time_frame;

            public String getContent() {
                return content;
            }

            public String getTime_frame() {
                return time_frame;
            }
        }
    }
}

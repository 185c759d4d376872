/*
 * Holds a response with message and status, a single nowWeek summary and a list of periods in
 * result. Both nested classes share begin_time, end_time, plan_balance_time, total_money and
 * balance_status. NowWeekBean also has order_count. ResultBean also has hasLoad, the one value in
 * the file that can be written.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class SetlementListBean {

    private String message;
    private String status;
    private NowWeekBean nowWeek;
    /**
     * Each entry's hasLoad starts false on every new object. Because the field is transient, Java
     * serialization leaves it out, so a copy restored that way starts false again.
     */
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public NowWeekBean getNowWeek() {
        return nowWeek;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class NowWeekBean {

        private String begin_time;
        private String end_time;
        private String plan_balance_time;
        private String total_money;
        private String balance_status;
        private String order_count;

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPlan_balance_time() {
            return plan_balance_time;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getBalance_status() {
            return balance_status;
        }

        public String getOrder_count() {
            return order_count;
        }
    }

    /**
     * Has the same period fields as NowWeekBean but no order_count, so this list gives no order
     * count per period.
     */
    public static class ResultBean {

        private String begin_time;
        private String end_time;
        private String plan_balance_time;
        private String total_money;
        private String balance_status;
        // 本地标记: 该周期的订单已加载过 (不来自接口)
        private transient boolean hasLoad;

        public String getBegin_time() {
            return begin_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public String getPlan_balance_time() {
            return plan_balance_time;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getBalance_status() {
            return balance_status;
        }

        public boolean isHasLoad() {
            return hasLoad;
        }

        public void setHasLoad(boolean hasLoad) {
            this.hasLoad = hasLoad;
        }
    }
}

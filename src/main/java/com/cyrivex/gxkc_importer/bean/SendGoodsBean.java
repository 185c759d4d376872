/*
 * Holds a reply made of a message, a status string and one nested ResultBean record, each reached
 * through a getter and setter pair. ResultBean keeps a flat set of values for that record: ids and
 * names for goods and stock, delivery and balance details, times and money as strings, and counts,
 * flags and codes as ints. No method does more than read or write its one field, so every value is
 * exactly what was last stored, and nothing is checked or derived.
 */
package com.cyrivex.gxkc_importer.bean;

/**
 * The message and status strings sit beside the result, and result stays null until setResult is
 * called.
 */
public class SendGoodsBean {

    private String message;
    private ResultBean result;
    private String status;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    /**
     * Because this class is static and nested, a ResultBean can be created on its own without an
     * enclosing SendGoodsBean.
     */
    public static class ResultBean {

        /**
         * Money values and times are kept as strings, so any arithmetic or date handling must
         * parse them first; a string that is never set is null.
         */
        private String balance_price;
        /**
         * Int fields such as counts, flags and codes default to 0 when never set, so a missing
         * value cannot be told apart from a real 0.
         */
        private int balance_status;
        private String balance_time;
        private String create_time;
        private int delivery_num;
        private String delivery_place;
        private int delivery_type;
        private String goods_id;
        private String id;
        private int is_quilt;
        private int is_tray;
        /**
         * logistics_code is a plain string, and this class checks no format on it.
         */
        private String logistics_code;
        private String pay_time;
        private int quilt_num;
        private int spec;
        private String stock_adddress;
        private String stock_id;
        private String stock_name;
        /**
         * total_money, like balance_price, is a string, so this class does no parsing or sum
         * checking between them.
         */
        private String total_money;
        private int tray_num;

        public int getSpec() {
            return spec;
        }

        public void setSpec(int spec) {
            this.spec = spec;
        }

        public String getBalance_price() {
            return balance_price;
        }

        public void setBalance_price(String balance_price) {
            this.balance_price = balance_price;
        }

        public int getBalance_status() {
            return balance_status;
        }

        public void setBalance_status(int balance_status) {
            this.balance_status = balance_status;
        }

        public String getBalance_time() {
            return balance_time;
        }

        public void setBalance_time(String balance_time) {
            this.balance_time = balance_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public int getDelivery_num() {
            return delivery_num;
        }

        public void setDelivery_num(int delivery_num) {
            this.delivery_num = delivery_num;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public void setDelivery_place(String delivery_place) {
            this.delivery_place = delivery_place;
        }

        public int getDelivery_type() {
            return delivery_type;
        }

        public void setDelivery_type(int delivery_type) {
            this.delivery_type = delivery_type;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public void setGoods_id(String goods_id) {
            this.goods_id = goods_id;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getIs_quilt() {
            return is_quilt;
        }

        public void setIs_quilt(int is_quilt) {
            this.is_quilt = is_quilt;
        }

        public int getIs_tray() {
            return is_tray;
        }

        public void setIs_tray(int is_tray) {
            this.is_tray = is_tray;
        }

        public String getLogistics_code() {
            return logistics_code;
        }

        public void setLogistics_code(String logistics_code) {
            this.logistics_code = logistics_code;
        }

        public String getPay_time() {
            return pay_time;
        }

        public void setPay_time(String pay_time) {
            this.pay_time = pay_time;
        }

        public int getQuilt_num() {
            return quilt_num;
        }

        public void setQuilt_num(int quilt_num) {
            this.quilt_num = quilt_num;
        }

        /**
         * The accessor names keep the field's exact spelling, stock_adddress with three d's, so
         * the property name derived from them matches the field.
         */
        public String getStock_adddress() {
            return stock_adddress;
        }

        public void setStock_adddress(String stock_adddress) {
            this.stock_adddress = stock_adddress;
        }

        public String getStock_id() {
            return stock_id;
        }

        public void setStock_id(String stock_id) {
            this.stock_id = stock_id;
        }

        public String getStock_name() {
            return stock_name;
        }

        public void setStock_name(String stock_name) {
            this.stock_name = stock_name;
        }

        public String getTotal_money() {
            return total_money;
        }

        public void setTotal_money(String total_money) {
            this.total_money = total_money;
        }

        public int getTray_num() {
            return tray_num;
        }

        public void setTray_num(int tray_num) {
            this.tray_num = tray_num;
        }
    }
}

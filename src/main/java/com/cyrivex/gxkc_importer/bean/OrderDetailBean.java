/*
 * Holds one order's full detail under result, next to a message and a status. The detail covers
 * the product (product and goods ids, title, thumbnail, spec), four separate status Strings, the
 * money values, the stock and logistics data, the recipient, the driver collecting the goods and
 * three timestamps. Every value is a String and read-only, so numbers and times must be parsed by
 * the caller.
 */
package com.cyrivex.gxkc_importer.bean;

public class OrderDetailBean {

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
         * product_id and goods_id are two separate identifiers, and the class does not link them.
         */
        private String product_id;
        private String goods_id;
        private String wine_title;
        private String order_code;
        /**
         * status, balance_status, receipt_status and pay_status are independent Strings. Nothing
         * here keeps them consistent with each other.
         */
        private String status;
        private String balance_status;
        private String receipt_status;
        private String pay_status;
        private String thumbnail_url;
        /**
         * balance_price, total_money and surcharge_fee are money values kept as text. The class
         * computes no total, so the relation between them is left to the caller.
         */
        private String balance_price;
        private String spec;
        private String delivery_num;
        private String total_money;
        private String surcharge_fee;
        /**
         * This is the text that goes with surcharge_fee. It may be null even when a fee is
         * present.
         */
        private String surcharge_fee_desc;
        private String stock_name;
        private String logistics_code;
        private String delivery_type;
        private String is_unified;
        private String delivery_place;
        /**
         * name and mobile describe the recipient. The delivery_ fields below describe a separate
         * person with a plate number and pickup time.
         */
        private String name;
        private String mobile;
        /**
         * Unlike ItemsConfirmBean, the detail has no city_name, so the address here is only
         * province, town and street.
         */
        private String province_name;
        private String town_name;
        private String address;
        /**
         * delivery_name, delivery_mobile, delivery_plate_number and delivery_pickup_time form one
         * group that may all be null when no pickup is set.
         */
        private String delivery_name;
        private String delivery_mobile;
        private String delivery_plate_number;
        private String delivery_pickup_time;
        /**
         * create_time, pay_time and plan_balance_time are Strings, so sorting or comparing them
         * needs parsing first.
         */
        private String create_time;
        private String pay_time;
        private String plan_balance_time;

        public String getProduct_id() {
            return product_id;
        }

        public String getGoods_id() {
            return goods_id;
        }

        public String getWine_title() {
            return wine_title;
        }

        public String getOrder_code() {
            return order_code;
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

        public String getPay_status() {
            return pay_status;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getBalance_price() {
            return balance_price;
        }

        public String getSpec() {
            return spec;
        }

        public String getDelivery_num() {
            return delivery_num;
        }

        public String getTotal_money() {
            return total_money;
        }

        public String getSurcharge_fee() {
            return surcharge_fee;
        }

        public String getSurcharge_fee_desc() {
            return surcharge_fee_desc;
        }

        public String getStock_name() {
            return stock_name;
        }

        public String getLogistics_code() {
            return logistics_code;
        }

        public String getDelivery_type() {
            return delivery_type;
        }

        public String getIs_unified() {
            return is_unified;
        }

        public String getDelivery_place() {
            return delivery_place;
        }

        public String getName() {
            return name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getProvince_name() {
            return province_name;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getAddress() {
            return address;
        }

        public String getDelivery_name() {
            return delivery_name;
        }

        public String getDelivery_mobile() {
            return delivery_mobile;
        }

        public String getDelivery_plate_number() {
            return delivery_plate_number;
        }

        public String getDelivery_pickup_time() {
            return delivery_pickup_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public String getPay_time() {
            return pay_time;
        }

        public String getPlan_balance_time() {
            return plan_balance_time;
        }
    }
}

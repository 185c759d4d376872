/*
 * Holds a list of delivery orders directly under result, with no message or status fields. Each
 * order has its code and description, the recipient's name and mobile, the address split into
 * province, city, town and street parts, a delivery time, a receipt status and a list of products.
 * Each product carries a thumbnail URL, title, spec and delivery count.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class ItemsConfirmBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String order_code;
        private String order_desc;
        private String name;
        private String mobile;
        /**
         * The address comes as four separate Strings, so a caller that shows one full address must
         * join province, city, town and address itself.
         */
        private String province_name;
        private String city_name;
        private String town_name;
        private String address;
        private String delivery_time;
        private String receipt_status;
        /**
         * The product list may be null when it is not set, in the same way as every other field
         * here.
         */
        private List<ProductsBean> products;

        public String getId() {
            return id;
        }

        public String getOrder_code() {
            return order_code;
        }

        public String getOrder_desc() {
            return order_desc;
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

        public String getCity_name() {
            return city_name;
        }

        public String getTown_name() {
            return town_name;
        }

        public String getAddress() {
            return address;
        }

        public String getDelivery_time() {
            return delivery_time;
        }

        public String getReceipt_status() {
            return receipt_status;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {

            private String product_thumbnail_url;
            private String wine_title;
            private String spec;
            /**
             * The delivery count is a String, so a caller must parse it before any sum or
             * comparison.
             */
            private String delivery_num;

            public String getProduct_thumbnail_url() {
                return product_thumbnail_url;
            }

            public String getWine_title() {
                return wine_title;
            }

            public String getSpec() {
                return spec;
            }

            public String getDelivery_num() {
                return delivery_num;
            }
        }
    }
}

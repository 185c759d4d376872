/*
 * Holds pickup records directly under result. Each record has an id, an ampm value, a pickup
 * number, the picker's name and mobile, a pickup time, a remark, an int all-picked flag and its
 * products. Each product carries a title, a spec, a delivery count and the list of order numbers
 * it belongs to.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class ItemsGetBean {

    private List<ResultBean> result;

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String id;
        private String ampm;
        private String pick_no;
        private String pick_name;
        private String pick_mobile;
        private String pick_time;
        private String remark;
        /**
         * This is the only int field. When it is unset it reads 0, while the String fields stay
         * null.
         */
        private int is_all_pick;
        private List<ProductsBean> products;

        public String getId() {
            return id;
        }

        public String getAmpm() {
            return ampm;
        }

        public String getPick_no() {
            return pick_no;
        }

        public String getPick_name() {
            return pick_name;
        }

        public String getPick_mobile() {
            return pick_mobile;
        }

        public String getPick_time() {
            return pick_time;
        }

        public String getRemark() {
            return remark;
        }

        public int getIs_all_pick() {
            return is_all_pick;
        }

        public List<ProductsBean> getProducts() {
            return products;
        }

        public static class ProductsBean {

            private String wine_title;
            private String spec;
            private String delivery_num;
            /**
             * Each product lists its own order numbers, so one product row can span several
             * orders.
             */
            private List<String> orderNums;

            public String getWine_title() {
                return wine_title;
            }

            public String getSpec() {
                return spec;
            }

            public String getDelivery_num() {
                return delivery_num;
            }

            public List<String> getOrderNums() {
                return orderNums;
            }
        }
    }
}

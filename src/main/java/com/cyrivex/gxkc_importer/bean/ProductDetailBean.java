/*
 * Holds one product's detail under result, next to a message and a status. The detail covers
 * texts, images, buyer counts, stock, price and wine attributes, plus a list of per-stock rows
 * with an id, a name and two counts. The total stock_num and both per-stock counts have setters,
 * so they can be changed in place. Every other field is read-only, and all values are Strings that
 * a caller must parse for numbers.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class ProductDetailBean {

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

        private String wine_title;
        private String product_desc;
        private String thumbnail_url;
        /**
         * banner_image_urls and image_urls are each one String, not lists, and the class does not
         * split them.
         */
        private String banner_image_urls;
        private String image_urls;
        /**
         * The day and month buyer counts are text values, and nothing here relates them.
         */
        private String day_buyer_num;
        private String month_buyer_num;
        /**
         * This is the product's overall stock count. It is kept separate from the per-stock counts
         * in stocks, and nothing here sums those counts into it.
         */
        private String stock_num;
        private String spec;
        /**
         * The price is a String, so it must be parsed before any arithmetic.
         */
        private String bar_code_price;
        private String brand_name;
        private String variety;
        private String chateau_name_cn;
        private String size;
        private String texture_name;
        private String origin;
        private String area;
        private String son_area;
        private String alcohol;
        private String year;
        private String product_level;
        /**
         * The stock list may be null or empty, and each entry is one named stock with its own
         * counts.
         */
        private List<StocksBean> stocks;

        public String getWine_title() {
            return wine_title;
        }

        public String getProduct_desc() {
            return product_desc;
        }

        public String getThumbnail_url() {
            return thumbnail_url;
        }

        public String getBanner_image_urls() {
            return banner_image_urls;
        }

        public String getImage_urls() {
            return image_urls;
        }

        public String getDay_buyer_num() {
            return day_buyer_num;
        }

        public String getMonth_buyer_num() {
            return month_buyer_num;
        }

        public String getStock_num() {
            return stock_num;
        }

        /**
         * Changing this value does not touch the entries in stocks, so a caller that adjusts one
         * count must keep the others in line itself.
         */
        public void setStock_num(String stock_num) {
            this.stock_num = stock_num;
        }

        public String getSpec() {
            return spec;
        }

        public String getBar_code_price() {
            return bar_code_price;
        }

        public String getBrand_name() {
            return brand_name;
        }

        public String getVariety() {
            return variety;
        }

        public String getChateau_name_cn() {
            return chateau_name_cn;
        }

        public String getSize() {
            return size;
        }

        public String getTexture_name() {
            return texture_name;
        }

        public String getOrigin() {
            return origin;
        }

        public String getArea() {
            return area;
        }

        public String getSon_area() {
            return son_area;
        }

        public String getAlcohol() {
            return alcohol;
        }

        public String getYear() {
            return year;
        }

        public String getProduct_level() {
            return product_level;
        }

        public List<StocksBean> getStocks() {
            return stocks;
        }

        /**
         * Describes one stock entry of the product, with an id, a stock name, an imported real
         * stock count and a retention count.
         */
        public static class StocksBean {

            private String id;
            private String stock_name;
            /**
             * Both counts here have setters, so a caller can update a single entry without
             * rebuilding the list.
             */
            private String imported_real_stock_num;
            private String retention_num;

            public String getId() {
                return id;
            }

            public String getStock_name() {
                return stock_name;
            }

            public String getImported_real_stock_num() {
                return imported_real_stock_num;
            }

            /**
             * This setter changes only this entry and not the product's stock_num.
             */
            public void setImported_real_stock_num(String imported_real_stock_num) {
                this.imported_real_stock_num = imported_real_stock_num;
            }

            public String getRetention_num() {
                return retention_num;
            }

            public void setRetention_num(String retention_num) {
                this.retention_num = retention_num;
            }
        }
    }
}

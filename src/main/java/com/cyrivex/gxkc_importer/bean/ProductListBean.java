/*
 * Holds one list response: message and status beside a result that nests a list of items, each
 * carrying its own list of per-store stock rows. Every value is a String, counts included, so any
 * arithmetic on them needs parsing, which fails on null or non-numeric text.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class ProductListBean {

    private String message;
    private String status;
    /**
     * Null until something fills it, and getResult does no guarding, so callers walking down to
     * results must check each level for null.
     */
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

            private String id;
            private String goods_id;
            private String wine_title;
            private String thumbnail_url;
            private String buy_num;
            private String stock_num;
            /**
             * May be null or empty, and nothing here keeps the item's own stock_num in step with
             * the counts in these rows.
             */
            private List<StocksBean> stocks;

            public String getId() {
                return id;
            }

            public String getGoods_id() {
                return goods_id;
            }

            public String getWine_title() {
                return wine_title;
            }

            public String getThumbnail_url() {
                return thumbnail_url;
            }

            public String getBuy_num() {
                return buy_num;
            }

            public String getStock_num() {
                return stock_num;
            }

            /**
             * stock_num here and imported_real_stock_num and retention_num on each stock row are
             * the only values with setters, so they are the only ones code can change once the
             * bean exists; nothing checks what is stored.
             */
            public void setStock_num(String stock_num) {
                this.stock_num = stock_num;
            }

            public List<StocksBean> getStocks() {
                return stocks;
            }

            public static class StocksBean {

                private String id;
                private String stock_name;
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
}

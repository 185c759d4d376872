/*
 * Holds a warehouse address list response: a message, a status and a list of rows, each with name,
 * short address, contact name, contact mobile and full address, all read-only Strings.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class AddressListBean {

    private String message;
    private String status;
    private List<ResultBean> result;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public List<ResultBean> getResult() {
        return result;
    }

    public static class ResultBean {

        private String house_name;
        /**
         * The short address and the full address are separate Strings, and neither one is derived
         * from the other here.
         */
        private String house_simple_address;
        private String house_contact_name;
        private String house_contact_mobile;
        private String house_address;

        public String getHouse_name() {
            return house_name;
        }

        public String getHouse_simple_address() {
            return house_simple_address;
        }

        public String getHouse_contact_name() {
            return house_contact_name;
        }

        public String getHouse_contact_mobile() {
            return house_contact_mobile;
        }

        public String getHouse_address() {
            return house_address;
        }
    }
}

/*
 * Holds an account response: a status string and one ResultBean with the account's picture URL,
 * mobile, real name, role id and three is_ flags. The class offers only getters and assigns no
 * field itself. Every value is a String, so the flags are compared as text and not as booleans.
 */
package com.cyrivex.gxkc_importer.bean;

public class AccountBean {

    private String status;
    private ResultBean result;

    public String getStatus() {
        return status;
    }

    public ResultBean getResult() {
        return result;
    }

    public static class ResultBean {

        private String image_url;
        private String mobile;
        private String real_name;
        private String role_id;
        private String is_order;
        private String is_system;
        private String is_updatestock;

        public String getImage_url() {
            return image_url;
        }

        public String getMobile() {
            return mobile;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getIs_order() {
            return is_order;
        }

        public String getIs_system() {
            return is_system;
        }

        public String getIs_updatestock() {
            return is_updatestock;
        }
    }
}

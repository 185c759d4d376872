/*
 * Holds a list response: a message, a status and a list of account rows, each with id, picture
 * URL, real name, mobile, company name and role name. The rows can be built directly through the
 * full constructor, and three of their fields can be changed later.
 */
package com.cyrivex.gxkc_importer.bean;

import java.util.List;

public class AccountListBean {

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

        private String id;
        private String image_url;
        private String real_name;
        private String mobile;
        private String company_name;
        private String role_name;

        /**
         * Declaring this constructor means the class gets no implicit no-argument constructor. Its
         * arguments go into the fields in the order id, image_url, real_name, mobile,
         * company_name, role_name.
         */
        public ResultBean(String id, String image_url, String real_name, String mobile, String company_name, String role_name) {
            this.id = id;
            this.image_url = image_url;
            this.real_name = real_name;
            this.mobile = mobile;
            this.company_name = company_name;
            this.role_name = role_name;
        }

        public String getId() {
            return id;
        }

        public String getImage_url() {
            return image_url;
        }

        /**
         * Only image_url, real_name and role_name have setters. id, mobile and company_name keep
         * the values the row was built with.
         */
        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }

        public String getMobile() {
            return mobile;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getRole_name() {
            return role_name;
        }

        public void setRole_name(String role_name) {
            this.role_name = role_name;
        }
    }
}

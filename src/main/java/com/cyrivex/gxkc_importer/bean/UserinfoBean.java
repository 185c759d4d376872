/*
 * Holds the login answer: message, status, two token strings and a ResultBean with the user's
 * profile. The outer fields are read-only. The profile's image_url and contact fields have
 * setters, so the same object can be updated in place after an avatar or contact change, which the
 * account tests check through InitActivity.mUserinfoBean.
 */
package com.cyrivex.gxkc_importer.bean;

import java.io.Serializable;

/**
 * Answer of login. Serializable because UserInfoUtil stores it; its allow-list admits only
 * classes of this package, java.lang, java.util and java.math, so only those go inside.
 */
public class UserinfoBean implements Serializable {

    private String message;
    private String status;
    /**
     * login_token and rong_token have no setters, so a new token means a new bean.
     */
    private String login_token;
    private String rong_token;
    private ResultBean result;

    public String getMessage() {
        return message;
    }

    public String getStatus() {
        return status;
    }

    public String getLogin_token() {
        return login_token;
    }

    public String getRong_token() {
        return rong_token;
    }

    public ResultBean getResult() {
        return result;
    }

    /**
     * No serialVersionUID is declared here or on the outer class, so Java derives one from each
     * class's shape. Adding or removing a field changes it, and a copy stored before the change
     * then fails to deserialize.
     */
    public static class ResultBean implements Serializable {

        private String name;
        private String real_name;
        private String role_id;
        private String role_name;
        private String company_name;
        private String image_url;
        private String mobile;
        private String qq;
        private String wx;
        private String email;
        private String address;

        public String getName() {
            return name;
        }

        public String getReal_name() {
            return real_name;
        }

        public String getRole_id() {
            return role_id;
        }

        public String getRole_name() {
            return role_name;
        }

        public String getCompany_name() {
            return company_name;
        }

        public String getImage_url() {
            return image_url;
        }

        /**
         * Setters cover only image_url and the contacts mobile, qq, wx, email and address; name,
         * real_name, role_id, role_name and company_name stay as loaded.
         */
        public void setImage_url(String image_url) {
            this.image_url = image_url;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getQq() {
            return qq;
        }

        public void setQq(String qq) {
            this.qq = qq;
        }

        public String getWx() {
            return wx;
        }

        public void setWx(String wx) {
            this.wx = wx;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }
    }
}

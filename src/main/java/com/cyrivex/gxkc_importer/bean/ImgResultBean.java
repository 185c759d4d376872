/*
 * Carries one url String, read through getUrl().
 */
package com.cyrivex.gxkc_importer.bean;

public class ImgResultBean {

    private String url;

    public String getUrl() {
        return url;
    }
}

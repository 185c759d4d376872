/*
 * Builds the HTTP addresses the app calls from the gxkc.service and gxkc.img system properties,
 * falling back to fixed hosts when they are unset.
 */
package com.cyrivex.gxkc_importer.config;

public class ServiceConfig {


    public static String getBaseService() {
        return System.getProperty("gxkc.service", "service.example");
    }


    /**
     * These URLs are computed once when the class loads, so setting the properties afterwards
     * leaves them unchanged.
     */
    public static String INTERFACE_URL = "http://" + getBaseService() + "/mobile/interface/";
    public static String UPDATA_APP_URL = "http://" + getBaseService() + "/android_version.txt";
    public static String UPDATA_IMG_URL = "http://" + System.getProperty("gxkc.img", "img.example") + "/file_manager/kzj_jqupload/";

    public static final String READY_ITEMS_URL = "/mobile/interface/ getProdcutPickList";


    public static String SHARE_URL = "http://" + getBaseService();

}

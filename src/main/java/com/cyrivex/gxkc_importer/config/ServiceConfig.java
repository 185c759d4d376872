package com.cyrivex.gxkc_importer.config;

public class ServiceConfig {


    public static String getBaseService() {
        final String BASE_SERVICE = System.getProperty("gxkc.service", "service.example");
        return BASE_SERVICE;
    }


    public static String INTERFACE_URL = "http://" + getBaseService() + "/mobile/interface/";
    public static String UPDATA_APP_URL = "http://" + getBaseService() + "/android_version.txt";
    public static String UPDATA_IMG_URL = "http://" + System.getProperty("gxkc.img", "img.example") + "/file_manager/kzj_jqupload/";

    public static final String READY_ITEMS_URL = "/mobile/interface/ getProdcutPickList";


    public static String SHARE_URL = "http://" + getBaseService();

}

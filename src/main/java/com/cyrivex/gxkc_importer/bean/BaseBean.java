/*
 * Holds four public string fields that callers set and read directly, with no logic.
 */
package com.cyrivex.gxkc_importer.bean;

public class BaseBean {

    public String message;
    public String status;
    public String id;
    public String is_close;
}

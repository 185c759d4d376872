/*
 * Holds only a response's message text, with no status field.
 */
package com.cyrivex.gxkc_importer.bean;

public class SuccessToSendBean {

    private String message;

    public String getMessage() {
        return message;
    }
}

/*
 * Listens for incoming Rong IM messages and shows one toast on the given activity for each
 * message, whatever its type.
 */
package com.cyrivex.gxkc_importer.brodcasereceiver;

import android.app.Activity;

import com.cyrivex.gxkc_importer.util.ToastUtil;

import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Message;

public class RongMessageReceiver implements RongIMClient.OnReceiveMessageListener {

    private final Activity context;

    public RongMessageReceiver(Activity context) {
        this.context = context;
    }

    @Override
    public boolean onReceived(Message message, int i) {

        String cardName = message.getObjectName();
        if (cardName.equals("RC:TxtMsg")) {
        } else if (cardName.equals("RC:ImgTextMsg")) {
        }
        // This line is reached for every message, since neither type branch above returns.
        ToastUtil.showToastUi(context, "您有新的消息");
        return false;
    }
}

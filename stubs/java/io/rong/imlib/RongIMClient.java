// Stand-in for RongCloud IM's RongIMClient (the SDK and its cloud are not served): holds the app's connection-status and receive listeners; the IM connection (none here, so only a test) reports to them through onConnectionStatusChanged and onMessageReceived.
package io.rong.imlib;

import io.rong.imlib.model.Message;

public class RongIMClient {

    public interface ConnectionStatusListener {
        enum ConnectionStatus {
            NETWORK_UNAVAILABLE,
            KICKED_OFFLINE_BY_OTHER_CLIENT
        }

        void onChanged(ConnectionStatus status);
    }

    public interface OnReceiveMessageListener {
        /** left: how many received messages are still to come */
        boolean onReceived(Message message, int left);
    }

    /** The outcome of RongIM.connect, reported on the caller's thread. */
    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onTokenIncorrect();
    }

    private static ConnectionStatusListener sConnectionStatusListener;
    private static OnReceiveMessageListener sOnReceiveMessageListener;

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sConnectionStatusListener = listener;
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        sOnReceiveMessageListener = listener;
    }

    /** The connection reports a status change, on the caller's thread. */
    public static void onConnectionStatusChanged(ConnectionStatusListener.ConnectionStatus status) {
        if (sConnectionStatusListener != null) {
            sConnectionStatusListener.onChanged(status);
        }
    }

    /** The connection hands over a received message, on the caller's thread; false when no listener took it. */
    public static boolean onMessageReceived(Message message, int left) {
        return sOnReceiveMessageListener != null && sOnReceiveMessageListener.onReceived(message, left);
    }
}

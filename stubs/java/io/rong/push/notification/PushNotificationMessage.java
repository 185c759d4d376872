// Stand-in for RongCloud push's PushNotificationMessage (the SDK is not served): a push notification and the id of the user who sent it.
package io.rong.push.notification;

import java.io.Serializable;

public class PushNotificationMessage implements Serializable {

    private final String mTargetId;

    public PushNotificationMessage(String targetId) {
        mTargetId = targetId;
    }

    public String getTargetId() {
        return mTargetId;
    }
}

// Stand-in for RongCloud IM's Message (the SDK is not served): a received message and its type name, e.g. "RC:TxtMsg".
package io.rong.imlib.model;

public class Message {

    private final String mObjectName;

    public Message(String objectName) {
        mObjectName = objectName;
    }

    public String getObjectName() {
        return mObjectName;
    }
}

// Stand-in for RongCloud IM's Conversation (the SDK is not served): only its ConversationType, whose name goes into conversation links.
package io.rong.imlib.model;

public class Conversation {

    public enum ConversationType {
        PRIVATE("private");

        private final String mName;

        ConversationType(String name) {
            mName = name;
        }

        public String getName() {
            return mName;
        }
    }
}

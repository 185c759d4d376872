// Stand-in for RongCloud IM kit's conversation screen (the SDK and its cloud are not served): the conversation's title (the uri's "title" parameter) and a line saying there are no messages.
package io.rong.imkit;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

public class ConversationActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        TextView title = new TextView(this);
        title.setGravity(Gravity.CENTER);
        title.setText(getIntent().getData().getQueryParameter("title"));
        root.addView(title);
        TextView empty = new TextView(this);
        empty.setGravity(Gravity.CENTER);
        empty.setText("暂无消息");
        root.addView(empty);
        setContentView(root);
    }
}

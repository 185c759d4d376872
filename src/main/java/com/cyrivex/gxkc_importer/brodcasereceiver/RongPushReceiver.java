package com.cyrivex.gxkc_importer.brodcasereceiver;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.cyrivex.gxkc_importer.activity.SplashActivity;

import io.rong.imlib.model.Conversation;
import io.rong.push.notification.PushMessageReceiver;
import io.rong.push.notification.PushNotificationMessage;

import java.util.List;

public class RongPushReceiver extends PushMessageReceiver {

    /**
     * The package name is used both to match running tasks and as the host of the conversation
     * URI.
     */
    private String mPackageName;

    public RongPushReceiver() {
        super();
        mPackageName = "com.cyrivex.gxkc_importer";
    }


    @Override
    public boolean onNotificationMessageArrived(Context context, PushNotificationMessage pushNotificationMessage) {
        return false;
    }

    @Override
    public boolean onNotificationMessageClicked(Context context, PushNotificationMessage pushNotificationMessage) {

        String targetId = pushNotificationMessage.getTargetId();

        // The codes are 1 when the app is on top, 2 when it is in a running task but not on top,
        // and 3 when it is not found.
        int appStatus = getAppSatus(context, mPackageName);
        System.out.println("当前进程状态" + appStatus);
        switch (appStatus) {
            case 1://程序在前台
                Uri uri1 = Uri.parse("rong://" + mPackageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", targetId).appendQueryParameter("title", "找酒小助手").build();
                Intent intent = new Intent(Intent.ACTION_VIEW, uri1);
                // FLAG_ACTIVITY_NEW_TASK is required because the activity is started from a
                // receiver context, not from an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);


                break;
            case 2://程序在后台
                Uri uri = Uri.parse("rong://" + mPackageName).buildUpon()
                        .appendPath("conversation").appendPath(Conversation.ConversationType.PRIVATE.getName().toLowerCase())
                        .appendQueryParameter("targetId", targetId).appendQueryParameter("title", "找酒小助手").build();
                Intent intent2 = new Intent(Intent.ACTION_VIEW, uri);
                intent2.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent2);
                break;
            case 3://程序不在任务栈里
                // When no task of the app is found, the app starts from SplashActivity and the
                // target conversation is not opened.
                Intent mainIntent = new Intent(context, SplashActivity.class);
                mainIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(mainIntent);
                break;
        }
        return true;
    }

    public int getAppSatus(Context context, String pageName) {

        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningTaskInfo> list = am.getRunningTasks(20);

        // An empty list (no task of this app is visible) counts as not in the task stack.
        if (list.isEmpty() || !list.get(0).topActivity.getPackageName().equals(pageName)) {
            // For example, tasks [other app, this app] fail the top check, then the second entry
            // matches and 2 is returned.
            for (ActivityManager.RunningTaskInfo info : list) {
                //判断程序是否在栈里
                if (info.topActivity.getPackageName().equals(pageName)) {
                    return 2;
                }
            }
            return 3;//栈里找不到，返回3
        } else {

            return 1;//栈顶
        }

    }


}

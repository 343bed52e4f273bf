/*
 * Turns an alarm broadcast that carries a parcelled event into two outputs: a notification record
 * saved on the disk-I/O executor, and a system notification. Tapping the notification opens the
 * main page with the event detail screen on top of it. The event id is used as the record id, the
 * pending-intent request code and the notification id, so each event maps to one of each.
 */
package com.galrazo.fora.Utilities;

import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import com.galrazo.fora.Activities.EventDetailActivity;
import com.galrazo.fora.Activities.MainPageActivity;
import com.galrazo.fora.DataBase.EventNotificationEntity;
import com.galrazo.fora.DataBase.ForaDataBase;
import com.galrazo.fora.Models.EventData;
import com.galrazo.fora.fora.R;

import java.util.Calendar;

public class AlarmBroadCastReciver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        // The sender must put the event under "eventData"; every later step reads it without a
        // check.
        EventData event = intent.getParcelableExtra("eventData");
        String message = "Upcoming "+ event.getDate()+" , "+ event.getTime()+" at "+ event.getLocation();

        // This is the root of the launched back stack, so pressing back from the detail screen
        // returns to the main page.
        Intent main_intent = new Intent(context, MainPageActivity.class);
        main_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        Intent resultIntent = new Intent(context, EventDetailActivity.class);
        resultIntent.putExtra("flag","coming");
        resultIntent.putExtra("eventData",event);

        // The record is stamped with the time the alarm was received. It is inserted on the
        // disk-I/O executor rather than on the broadcast thread.
        EventNotificationEntity entity=new EventNotificationEntity();
        entity.setId(event.getEventid());
        entity.setSeen(false);
        entity.setDate(Calendar.getInstance().getTime());
        entity.setType(1);
        entity.setMessage(message);
        entity.setData(event);
        AppExecutors.getInstance().diskIO().execute(() -> ForaDataBase.getInstance(context).foraDao().insert(entity));

        // Using the event id as the request code keeps the pending intents of different events
        // apart. FLAG_ONE_SHOT lets this one be used only once.
        PendingIntent pendingintent = PendingIntent.getActivities(context, event.getEventid(), new Intent[]{main_intent,resultIntent} , PendingIntent.FLAG_ONE_SHOT);
        Uri sound_uri= RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
        NotificationCompat.Builder notificationbuilder=new NotificationCompat.Builder(context)
                .setContentTitle(event.getTitle())
                .setContentText(message)
                .setAutoCancel(true)
                .setSound(sound_uri)
                .setContentIntent(pendingintent);

        // Lollipop and later get the dedicated icon tinted with the notification colour; earlier
        // versions fall back to the launcher icon.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            notificationbuilder.setSmallIcon(R.drawable.for_pnotifications_icon);
            notificationbuilder.setColor(context.getResources().getColor(R.color.notification_color));
        }else {
            notificationbuilder.setSmallIcon(R.mipmap.ic_launcher);
        }
        NotificationManager notificationmanager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Posting with the event id replaces an earlier notification for the same event instead of
        // adding a second one.
        notificationmanager.notify(event.getEventid(), notificationbuilder.build());
    }
}

/*
 * Static helpers for the screens: loading a picture with a spinner, sharing text, scheduling and
 * cancelling an event reminder, and converting dp to pixels. setAlarm and cancelAlarmIfExists work
 * as a pair. Both build an Intent for the same receiver and use the event id as the request code,
 * so the system matches their PendingIntents. Extras take no part in that match, so cancelling
 * needs only the id, not the event.
 */
package com.galrazo.fora.Utilities;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.CircularProgressDrawable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.galrazo.fora.Models.EventData;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Utils {

    /**
     * A spinning circle shows while the picture loads; a grey square shows if it fails.
     */
    public static void loadImageWithProgress(ImageView imageView, String url) {
        CircularProgressDrawable progress = new CircularProgressDrawable(imageView.getContext());
        progress.setStrokeWidth(5f);
        progress.setCenterRadius(30f);
        progress.start();
        Glide.with(imageView)
                .load(url)
                .apply(RequestOptions.placeholderOf(progress).error(new ColorDrawable(Color.LTGRAY)))
                .into(imageView);
    }

    public static void share(String text, Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        context.startActivity(Intent.createChooser(intent, "Share"));
    }

    /**
     * Schedules AlarmBroadCastReciver for the event's day ("EEE dd.MM.yyyy") at the given
     * 24-hour time ("H:m"). The request code is the event id, so cancelAlarmIfExists finds it.
     */
    public static void setAlarm(Context context, EventData event, String time) {
        // Locale.ENGLISH lets the day name parse on any device. The event date, a space and a time
        // such as "18:30" must match the pattern, or the method returns without setting an alarm.
        SimpleDateFormat format = new SimpleDateFormat("EEE dd.MM.yyyy H:m", Locale.ENGLISH);
        Date date;
        try {
            date = format.parse(event.getDate() + " " + time);
        } catch (ParseException e) {
            e.printStackTrace();
            return;
        }
        Intent intent = new Intent(context, AlarmBroadCastReciver.class);
        intent.putExtra("eventData", event);
        // FLAG_UPDATE_CURRENT swaps in the new extras when a pending intent already exists for
        // this event id, so setting the alarm again delivers the newest event data.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, event.getEventid(), intent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // RTC_WAKEUP counts in wall-clock time and wakes the device; set() is inexact, so the
        // system may deliver the alarm somewhat late.
        alarmManager.set(AlarmManager.RTC_WAKEUP, date.getTime(), pendingIntent);
    }

    public static void cancelAlarmIfExists(Context context, int eventId) {
        Intent intent = new Intent(context, AlarmBroadCastReciver.class);
        // FLAG_NO_CREATE returns null when no matching pending intent exists, so nothing is
        // created just to be cancelled.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(context, eventId, intent,
                PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE);
        if (pendingIntent != null) {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            alarmManager.cancel(pendingIntent);
            // Cancelling the PendingIntent as well makes the next FLAG_NO_CREATE lookup for this
            // id return null.
            pendingIntent.cancel();
        }
    }

    public static int convertDpToPixels(int dp, Context context) {
        // Example: 16 dp at density 2.75 gives 44.0, which rounds to 44 pixels.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}

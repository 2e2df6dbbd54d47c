/*
 * Handles the daily alarm broadcast. It reads today's reminder notes through
 * CalendarDbHelper.getReminders, which also counts yearly notes on today's month-day, and posts a
 * notification for each on the "reminders" channel.
 */
package common;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.zennozo.kolombia.calendario.EventCal;
import com.zennozo.kolombia.calendario.R;

import org.threeten.bp.LocalDate;

import java.util.ArrayList;

/**
 * Fired daily by the alarm AppHelper.scheduleNotifications sets: one notification per note due
 * today that asks to be notified.
 */
public class ReminderReceiver extends BroadcastReceiver {

    static final String CHANNEL_ID = "reminders";

    @Override
    public void onReceive(Context context, Intent intent) {
        CalendarDbHelper helper = new CalendarDbHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        ArrayList notes = helper.getReminders(db, LocalDate.now());
        // The notes are already copied into the list, so the database can be closed before any
        // notification is built.
        helper.close();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Channels exist only from Android 8.0; creating one that already exists changes
            // nothing, so doing it on each run is fine.
            nm.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Recordatorios",
                    NotificationManager.IMPORTANCE_DEFAULT));
        }
        NotificationManagerCompat nmc = NotificationManagerCompat.from(context);
        for (Object o : notes) {
            EventCal e = (EventCal) o;
            // The note id doubles as the notification id, so each note has at most one
            // notification, and a later run replaces it rather than adding another.
            nmc.notify(Integer.parseInt(e.getId()), new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(R.drawable.ic_notification)
                    .setContentTitle(e.getTitle())
                    .setContentText("Recordatorio de hoy")
                    .setAutoCancel(true)
                    .build());
        }
    }
}

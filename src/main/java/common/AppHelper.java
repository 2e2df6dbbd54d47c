/*
 * Holds app-wide static state and setup helpers. initData fills the shared categoryItems list with
 * twelve CategoryItem entries, each made of a drawable key, a Spanish display name and its
 * drawable. scheduleNotifications registers a repeating daily alarm that broadcasts to
 * ReminderReceiver.
 */
package common;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.zennozo.kolombia.calendario.R;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * Shared app data: the note categories, the default note colour and the daily reminder alarm.
 */
public class AppHelper {

    /**
     * Shared by all screens, and empty until initData runs.
     */
    public static ArrayList categoryItems = new ArrayList();
    public static String DEFAULT_COLOR = "#3F51B5";

    /** Fills the category list; the third entry is the default selection. */
    public static void initData() {
        // Clearing first keeps repeated calls from doubling the list.
        categoryItems.clear();
        categoryItems.add(new CategoryItem("cat_birthday", "Cumplea\u00f1os", R.drawable.cat_birthday));
        categoryItems.add(new CategoryItem("cat_meeting", "Reuni\u00f3n", R.drawable.cat_meeting));
        categoryItems.add(new CategoryItem("cat_task", "Tarea", R.drawable.cat_task));
        categoryItems.add(new CategoryItem("cat_work", "Trabajo", R.drawable.cat_work));
        categoryItems.add(new CategoryItem("cat_study", "Estudio", R.drawable.cat_study));
        categoryItems.add(new CategoryItem("cat_health", "Salud", R.drawable.cat_health));
        categoryItems.add(new CategoryItem("cat_travel", "Viaje", R.drawable.cat_travel));
        categoryItems.add(new CategoryItem("cat_shopping", "Compras", R.drawable.cat_shopping));
        categoryItems.add(new CategoryItem("cat_party", "Fiesta", R.drawable.cat_party));
        categoryItems.add(new CategoryItem("cat_sport", "Deporte", R.drawable.cat_sport));
        categoryItems.add(new CategoryItem("cat_payment", "Pago", R.drawable.cat_payment));
        categoryItems.add(new CategoryItem("cat_call", "Llamada", R.drawable.cat_call));
    }

    /** A daily alarm at 08:00 that runs ReminderReceiver. */
    public static void scheduleNotifications(Context context) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // Request code 0 and the same intent give the same PendingIntent on every call, so
        // scheduling again replaces the earlier alarm rather than adding a second one.
        PendingIntent pi = PendingIntent.getBroadcast(context, 0, new Intent(context, ReminderReceiver.class),
                PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        Calendar at = Calendar.getInstance();
        at.set(Calendar.HOUR_OF_DAY, 8);
        at.set(Calendar.MINUTE, 0);
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        // If 08:00 today has already passed, the first run moves to tomorrow: a call at 09:30
        // fires next at 08:00 the following day, while a call at 07:00 fires today.
        if (at.getTimeInMillis() <= System.currentTimeMillis()) at.add(Calendar.DAY_OF_MONTH, 1);
        // Inexact repeating lets the system shift each firing to batch alarms, and RTC_WAKEUP
        // wakes the device for it.
        am.setInexactRepeating(AlarmManager.RTC_WAKEUP, at.getTimeInMillis(), AlarmManager.INTERVAL_DAY, pi);
    }
}

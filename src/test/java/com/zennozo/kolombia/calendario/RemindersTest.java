/*
 * Robolectric tests of the daily reminder, both working on the one application and its shadowed
 * alarm service that the fields hold. The first test starts the light screen, lets its delayed
 * start-up ask for the notification permission, and checks that only a grant schedules a daily
 * repeating alarm aimed at the manifest's receiver. The second test grants the permission first,
 * saves six notes through the dark screen's day dialog, fires the alarm and compares the
 * notification titles with the two notes that should fire. Robolectric gives each test a fresh
 * application, so notes and alarms don't carry over between tests.
 */
package com.zennozo.kolombia.calendario;

import android.Manifest;
import android.app.AlarmManager;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.CheckBox;
import android.widget.EditText;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.threeten.bp.LocalDate;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import common.ReminderReceiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class RemindersTest {

    /**
     * JUnit makes a new instance for each test, so both fields are built again against that test's
     * application.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * The tests look at scheduled alarms and fire them through this shadow of the system alarm
     * service.
     */
    private final ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));

    @Test
    public void permissionAskedAfterStartAndOnlyItsGrantSchedulesTheDailyAlarm() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Advancing the main looper clock by 8 seconds lets delayed start-up work run; the
        // permission request is expected only after that.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        // The same request code 3 has to be passed back to onRequestPermissionsResult below.
        assertEquals(3, asked.requestCode);
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, asked.requestedPermissions[0]);

        // The denial comes first, so the alarm seen after the grant can only have been scheduled
        // by the grant.
        main.onRequestPermissionsResult(3, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(alarms.peekNextScheduledAlarm());
        main.onRequestPermissionsResult(3, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        // The alarm repeats once a day rather than firing just once.
        assertEquals(AlarmManager.INTERVAL_DAY, alarm.interval);
        // the alarm's broadcast reaches the receiver the manifest declares
        assertEquals(ReminderReceiver.class.getName(), app.getPackageManager()
                .queryBroadcastReceivers(shadowOf(alarm.operation).getSavedIntent(), 0).get(0).activityInfo.name);
    }

    @Test
    public void alarmNotifiesTodaysNotifyMeNotesAndYearlyRepeatsOnly() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        // The permission is already granted, so the screen should schedule the alarm without
        // showing a request.
        NewMainActivity dark = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        // Only the first two notes should notify: "Hoy" is today, and "Aniversario" is today's
        // date four years back with repeat on. The others each fail one test: a past year without
        // repeat, notify off, yesterday's date, or a date that hasn't been reached yet.
        LocalDate today = LocalDate.now();
        save(dark, today, "Hoy", false, true);
        save(dark, today.minusYears(4), "Aniversario", true, true);
        save(dark, today.minusYears(2), "Solo ese a\u00f1o", false, true);
        save(dark, today.minusYears(3), "Sin aviso", true, false);
        save(dark, today.minusDays(1), "Ayer", true, true);
        save(dark, today.plusYears(1), "Futuro", true, true);

        // This runs the delayed start-up that schedules the alarm.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        assertNull(shadowOf(dark).getLastRequestedPermission()); // granted already: scheduled without asking
        // Firing the alarm now delivers its broadcast without waiting a day; the idle that follows
        // lets any work the receiver posted finish.
        alarms.fireAlarm(alarms.peekNextScheduledAlarm());
        ShadowLooper.idleMainLooper();

        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // Collecting into a set makes the check ignore order, but a note that notified twice would
        // still pass.
        Set titles = new HashSet();
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            titles.add(n.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
            // On Android 8 and later a notification is only shown if its channel exists, so each
            // one must name a registered channel and carry a small icon.
            assertNotNull(nm.getNotificationChannel(n.getChannelId()));
            assertNotNull(n.getSmallIcon());
        }
        assertEquals(new HashSet(Arrays.asList("Hoy", "Aniversario")), titles);
    }

    /** Taps the day on the dark screen's calendar and saves the note from its dialog. */
    private static void save(NewMainActivity a, LocalDate day, String note, boolean repeat, boolean notify) {
        // The calendar view argument is null, so this helper depends on onDateSelected not reading
        // it.
        a.onDateSelected(null, CalendarDay.from(day), true);
        // This is taken to be the note dialog that the tap just opened.
        Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.noteInput)).setText(note);
        ((CheckBox) d.findViewById(R.id.repeatCheckBox)).setChecked(repeat);
        ((CheckBox) d.findViewById(R.id.notifyCheckBox)).setChecked(notify);
        // Saves the note with the text and the two check boxes set above.
        d.findViewById(R.id.btnSave).performClick();
    }
}

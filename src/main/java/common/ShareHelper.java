/*
 * Sends a plain-text share intent with the app's name as subject, and with the name and a Play
 * Store link built from the package name as text.
 */
package common;

import android.app.Activity;
import android.content.Intent;

import com.zennozo.kolombia.calendario.R;

/** Shares the app's name and store link through the system chooser. */
public class ShareHelper {

    public static void share(Activity activity) {
        String appName = activity.getString(R.string.app_name);
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, appName);
        intent.putExtra(Intent.EXTRA_TEXT, appName + "\nhttps://play.google.com/store/apps/details?id=" + activity.getPackageName());
        // Wrapping the intent in a chooser shows the app list every time, even if the user has a
        // default.
        activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.share_chooser_title)));
    }
}

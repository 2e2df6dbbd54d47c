package common;

import android.app.AlertDialog;
import android.content.Context;

import com.zennozo.kolombia.calendario.R;

/** The dialog listing the open-source libraries the app uses, with their licences. */
public class LicenseUtils {

    public static void showLicenses(Context context) {
        new AlertDialog.Builder(context)
                .setTitle(R.string.licenses_title)
                .setMessage(R.string.licenses_text)
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }
}

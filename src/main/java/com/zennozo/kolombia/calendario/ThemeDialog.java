package com.zennozo.kolombia.calendario;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Arrays;

/**
 * Lets the user pick the calendar screen: "light" (the web-page calendar, MainActivity) or "dark"
 * (the native calendar, NewMainActivity). The choice is saved before the listener is told.
 */
public class ThemeDialog {

    public interface ThemeListener {
        void onThemeSelected(String theme);
    }

    private static final String[] THEMES = {"light", "dark"};

    private final Context context;
    private final ThemeListener listener;

    public ThemeDialog(Context context, ThemeListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /** The saved theme, or "default" when none was chosen yet. */
    public static String getSavedTheme(Context context) {
        return context.getSharedPreferences("theme", Context.MODE_PRIVATE).getString("theme", "default");
    }

    public void show() {
        String[] labels = {context.getString(R.string.theme_light), context.getString(R.string.theme_dark)};
        int checked = Arrays.asList(THEMES).indexOf(getSavedTheme(context));
        new AlertDialog.Builder(context)
                .setTitle(R.string.theme_dialog_title)
                .setSingleChoiceItems(labels, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        context.getSharedPreferences("theme", Context.MODE_PRIVATE).edit()
                                .putString("theme", THEMES[which]).commit();
                        dialog.dismiss();
                        listener.onThemeSelected(THEMES[which]);
                    }
                })
                .show();
    }
}

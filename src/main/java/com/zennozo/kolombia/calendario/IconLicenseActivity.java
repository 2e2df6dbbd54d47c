/*
 * Screen that shows the icon_license layout, with the action bar titled by the icon licence
 * string.
 */
package com.zennozo.kolombia.calendario;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/** Shows the licence text of the app's icons. */
public class IconLicenseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.icon_license);
        getSupportActionBar().setTitle(R.string.icon_license_title);
    }
}

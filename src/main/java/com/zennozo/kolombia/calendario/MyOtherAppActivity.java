package com.zennozo.kolombia.calendario;

/** The site's fixed page of the maker's own apps, in the same WebView screen as OtherAppActivity. */
public class MyOtherAppActivity extends OtherAppActivity {

    @Override
    protected String pageUrl() {
        return "https://apps.example/androidapps/myapps.html";
    }

    @Override
    protected int titleRes() {
        return R.string.my_apps_title;
    }
}

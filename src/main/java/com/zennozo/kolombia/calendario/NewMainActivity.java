/*
 * Runs the main calendar screen: a month grid with per-event icon decorators, a background image
 * for each month, and a list of the events shown for that month. Tapping a date opens an event
 * dialog that binds its widgets to activity fields. saveEvent and deleteEvent then read those
 * fields and write through CalendarDbHelper. Each month change goes through refreshEvents, which
 * reloads the month's imagecal row, rebuilds dayEvents from the database and CalendarConfig, and
 * redraws the decorators and the list. Month images come from bundled assets, the camera, another
 * activity or a cropped picture. Interstitial ads can defer saving until the ad closes, and
 * activity-private preferences hold the start day, rating, first-use and image-visibility flags.
 */
package com.zennozo.kolombia.calendario;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.Display;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.RequestConfiguration;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.prolificinteractive.materialcalendarview.CalendarDay;
import com.prolificinteractive.materialcalendarview.MaterialCalendarView;
import com.prolificinteractive.materialcalendarview.OnDateSelectedListener;
import com.prolificinteractive.materialcalendarview.OnMonthChangedListener;
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import adapter.MonthAdapter;
import app.calendar.CalendarConfig;
import app.calendar.EventAdapter;
import colorpicker.ColorPicker;
import common.AppHelper;
import common.CalendarDbHelper;
import common.CategoryItem;
import common.LicenseUtils;
import decorator.EventDecorator;
import decorator.EventDecoratorFactory;
import decorator.TodayDecorator;
import decorator.WeekendDecorator;

import org.threeten.bp.DayOfWeek;
import org.threeten.bp.LocalDate;
import org.threeten.bp.format.DateTimeFormatter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.concurrent.atomic.AtomicBoolean;

public class NewMainActivity
        extends AppCompatActivity
        implements OnDateSelectedListener, OnMonthChangedListener {

    private static final DateTimeFormatter DATE_FORMAT = DateTimeFormatter.ofPattern("EEE, d MMM yyyy");

    /**
     * Set by capturePhoto to the MediaStore row the camera writes into, and read back in
     * onActivityResult for request code 5, so it must keep its value between those two calls.
     */
    Uri photoUri;

    Context context;

    RecyclerView eventList;
    EventAdapter eventAdapter;

    /**
     * Static list of icon choices, replaced in onCreate with AppHelper.categoryItems;
     * selectedIcon, the icon picker positions and indexOfIcon all index into it.
     */
    public static ArrayList categoryItems = new ArrayList();
    private FrameLayout adContainer;
    private EventDecoratorFactory decoratorFactory;
    private SQLiteDatabase database = null;
    /**
     * Shared cursor that loadMonthImage reassigns and closes each time; onDestroy closes whatever
     * it last held.
     */
    private Cursor cursor = null;
    private CalendarDbHelper dbHelper = null;
    ArrayList eventsList = new ArrayList();
    /**
     * Key of the tapped date in yyyyMMdd form, set by onDateSelected; findEventForDate compares it
     * with event due dates and saveEvent stores it as the due date.
     */
    public String selectedDate = "";
    String lastState = "0";
    SimpleDateFormat compactDateFormat = new SimpleDateFormat("yyyyMMdd");
    /**
     * Refers to this same activity; it is passed where a Context is needed inside anonymous
     * classes and delayed runnables.
     */
    final Context activityContext = this;
    /**
     * "0" means the week starts on Sunday; any other value gives Monday in setFirstDayOfWeek. It
     * is loaded from the START_DAY preference, which defaults to "1".
     */
    public String startDay = "1";
    /**
     * Becomes "1" after the user presses the rate button, and from then on showRateOrExit finishes
     * the activity directly.
     */
    public String rateState = "0";
    /**
     * Zero-based month of the displayed page (January is 0), set by loadMonthImage and used by
     * saveImagePath as the SMONTH key of the imagecal row; it stays -1 until the first load.
     */
    public int monthIndex = -1;

    /**
     * Colour as a "#RRGGBB" string; saveEvent stores it in the event's url_image field, and
     * openColorPicker and applyColor parse it back.
     */
    String selectedColor = "";

    /**
     * Stays "0" until the first back press stores ISFIRSTUSE as "1"; an interstitial is shown
     * before saving an event only when it is "1".
     */
    public String firstUse = "0";
    /**
     * Set once an interstitial has been dismissed; after that showInterstitialAd does nothing and
     * onBackPressed finishes without the rate dialog or the quote screen.
     */
    boolean adDismissed = false;
    boolean supportsImages = true;
    boolean eventPending = false;
    /**
     * Set by the save button when the save is deferred behind an interstitial; the ad's dismiss or
     * failure-to-show callback then calls saveEvent.
     */
    boolean showAdAfterSave = false;
    boolean adLoaded = false;
    /**
     * Makes onBackPressed open the quote screen only once per activity instance; after that a back
     * press that misses the rate roll finishes.
     */
    boolean quoteShown = false;

    public List testDeviceIds = new ArrayList();
    /**
     * Backs eventAdapter, which receives this same list object in onCreate. For that reason
     * refreshEvents clears and refills it in place and then notifies the adapter, rather than
     * assigning a new list.
     */
    ArrayList dayEvents = new ArrayList();

    private String logTag = "MainActiity";

    /**
     * Guard that lets the body of initAds run once even if it is called again.
     */
    private final AtomicBoolean adsInitialized = new AtomicBoolean(false);

    AdView mAdView;

    MaterialCalendarView calendarView;

    public String imagePath = "default";
    /**
     * Month image height in dp, kept as a string. It is reset to "150" for each month without a
     * stored row and overwritten from the row's HEIGHT column.
     */
    String imageHeight = "150";

    /**
     * Event being edited in the dialog; an id of "0" marks one that is not yet stored.
     */
    EventCal currentEvent;
    private ImageView backgroundImage;
    private TextView dateText;

    /**
     * Index into categoryItems of the icon chosen in the event dialog; it starts at 2 and carries
     * over to the next new event.
     */
    private int selectedIcon = 2;

    /**
     * DatePicker months are zero-based and LocalDate months one-based, hence month + 1. Setting
     * the current date as well moves the calendar to that month.
     */
    private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            LocalDate date = LocalDate.of(year, month + 1, day);
            calendarView.setSelectedDate(date);
            calendarView.setCurrentDate(date);
        }
    };

    EditText noteInput;
    CheckBox repeatCheck, notifyCheck;
    ImageButton iconButton, colorButton;

    private InterstitialAd mInterstitialAd;

    /**
     * Initial image visibility, read from the ISIMAGEVISIBLE preference by loadPreferences.
     */
    private boolean imageVisible = true;
    private int monthChangeCount = 0;

    /**
     * Calendar tile height in dp, chosen per screen tier by configureScreenSizes before onCreate
     * passes it to setTileHeightDp.
     */
    private int tileHeight = 0;

    private GridLayoutManager iconGridLayout;
    private GridLayoutManager monthGridLayout;

    /**
     * Pixel width and height of the square bitmaps that loadIconBitmap builds for event
     * decorators.
     */
    private int iconSize = 70;

    /**
     * Holds the strings "0" to "11" filled by fillMonthList. The month picker saves the picked
     * entry as an image path, and its length below 5 makes it an asset index.
     */
    List monthIndexes = new ArrayList();

    /**
     * Image source of the displayed month: "default" for the month's own asset, a numeric asset
     * index shorter than 5 characters, or a longer path or URI loaded with Glide.
     */
    String curState = "default";

    /**
     * Classifies the default display by pixel size, and both width and height must reach a tier.
     * For example 720x1280 gives "HD", 1080x1920 gives "Full HD or higher", and 1080x1800 gives
     * only "HD". Callers compare these exact strings, so changing the text changes their
     * behaviour.
     */
    private String screenTier() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        if (width >= 1080 && height >= 1920) return "Full HD or higher";
        else if (width >= 720 && height >= 1280) return "HD";
        else return "Lower than HD";
    }

    /**
     * Sets iconSize, tileHeight and the shared CalendarConfig cell size and spacing for the screen
     * tier, and returns tileHeight. The largest tier gets a 45 dp tile against 50 dp for the other
     * two.
     */
    private int configureScreenSizes() {
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        Log.d("TAG", "heights2:" + metrics.heightPixels + " width:" + width);
        if (screenTier().equals("Full HD or higher")) {
            iconSize = 70;
            tileHeight = 45;
            CalendarConfig.cellSize = 50;
            CalendarConfig.cellSpacing = 40;
        } else if (screenTier().equals("HD")) {
            CalendarConfig.cellSize = 40;
            tileHeight = 50;
            iconSize = 50;
            CalendarConfig.cellSpacing = 30;
        } else if (screenTier().equals("Lower than HD")) {
            CalendarConfig.cellSize = 25;
            CalendarConfig.cellSpacing = 25;
            iconSize = 50;
            tileHeight = 50;
        }
        return tileHeight;
    }


    /**
     * Takes the one-based month of a CalendarDay and stores month - 1 in monthIndex. curState and
     * imageHeight are reset first, so a month without an imagecal row shows its own asset at 150
     * dp. For example month 3 with no row gives monthIndex 2, asset 2.jpg and a height of 150.
     */
    private void loadMonthImage(int month) {
        monthIndex = month - 1;
        loadPreferences();
        curState = "default";
        imageHeight = "150";

        String whereClause = "SMONTH=" + monthIndex;

        // The where clause is built from an int field, so only a month number is concatenated into
        // the SQL.
        cursor = database.rawQuery("SELECT _ID, IMAGEPATH, HEIGHT FROM imagecal where " + whereClause, null);
        // Only the first matching row is used when several rows share a month.
        if (cursor.moveToFirst() && !cursor.isAfterLast()) {
            curState = cursor.getString(1);
            imageHeight = cursor.getString(2);
        }
        cursor.close();
        Log.d("TAG", "SELMONTH:" + month + " imgpath:" + curState);
        if (curState.equals("default")) loadAssetImage(monthIndex);
        else {
            // A stored value shorter than 5 characters is read as an asset index; if it does not
            // parse, the exception is swallowed and the image view keeps its previous picture.
            if (curState.length() < 5) {
                try {
                    loadAssetImage(Integer.parseInt(curState));
                } catch (Exception e) {

                }
            } else Glide.with(this).load(curState).placeholder(R.drawable.placeholder_month).into(backgroundImage);
        }

        // Runs in every case, so a stored height applies to asset and file images alike.
        setImageHeight(imageHeight);

    }
    /**
     * Loads us/img/small/<index>.jpg from the app assets into the background image; a missing
     * asset throws IOException, which is ignored, so the previous drawable stays.
     */
    private void loadAssetImage(int imageIndex) {
        AssetManager mngr = context.getAssets();

        InputStream in = null;
        try {
            in = mngr.open("us/img/small/" + imageIndex + ".jpg");
            Drawable d = Drawable.createFromStream(in, null);
            backgroundImage.setImageDrawable(d);
            in.close();
        } catch (IOException e) {
        }
    }

    /**
     * Parses a dp string, falling back to 150 when it is not a number, and converts it to pixels;
     * for example "200" on a screen of density 2.0 gives a height of 400 px.
     */
    private void setImageHeight(String heightStr) {
        int heightDp = 150;
        try {
            heightDp = Integer.parseInt(heightStr);
        } catch (Exception e) {
        }
        ViewGroup.LayoutParams params = backgroundImage.getLayoutParams();
        params.height = dpToPx(heightDp);
        backgroundImage.setLayoutParams(params);
    }

    /**
     * Builds the header date as " Day, Mon d, yyyy" from the CalendarConfig name tables. It then
     * colours the status bar and the action bar and sets a white title.
     */
    private void setupHeader() {
        LocalDate today = LocalDate.now();
        String dateLong = " ";
        try {
            // getDayOfWeek().getValue() is 1 for Monday through 7 for Sunday, so index 0 of
            // symbols must be Monday; if a table lookup fails, the header text stays a single
            // space.
            int dayIndex = today.getDayOfWeek().getValue() - 1;
            String dayName = CalendarConfig.symbols[dayIndex];
            String monthName = CalendarConfig.shortNames[today.getMonthValue() - 1];
            int dayOfMonth = today.getDayOfMonth();
            int year = today.getYear();

            dateLong = " " + dayName + ", " + monthName + " " + dayOfMonth + ", " + year;
        } catch (Exception e) {
        }

        Window window = getWindow();
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.setStatusBarColor(getResources().getColor(R.color.colorPrimaryDark));

        getSupportActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorPrimary)));
        getSupportActionBar().setTitle(Html.fromHtml("<font color='#ffffff'>" + getResources().getString(R.string.app_name) + " </font>"));
        dateText.setText(dateLong);
    }

    /**
     * Shows or hides the month image from the saved preference and lets the button flip it,
     * storing each change in ISIMAGEVISIBLE so the choice survives restarts.
     */
    private void setupToggleImage() {
        toggleButton = findViewById(R.id.toggleImageButton);

        backgroundImage.setVisibility(imageVisible ? View.VISIBLE : View.GONE);
        toggleButton.setText(imageVisible ? getString(R.string.hide_image_text) : getString(R.string.show_image_text));

        toggleButton.setOnClickListener(v -> {
            if (backgroundImage.getVisibility() == View.VISIBLE) {
                // Hide the image
                backgroundImage.setVisibility(View.GONE);
                toggleButton.setText(getString(R.string.show_image_text));
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_down, 0, 0, 0);
                savePrefBoolean("ISIMAGEVISIBLE", false);
            } else {
                // Show the image
                backgroundImage.setVisibility(View.VISIBLE);
                toggleButton.setText(getString(R.string.hide_image_text));
                toggleButton.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_keyboard_arrow_up, 0, 0, 0);
                savePrefBoolean("ISIMAGEVISIBLE", true);
            }
        });

        // On the smallest tier both image and button are hidden whatever the preference says,
        // matching refreshEvents, which skips loading the image there.
        if(screenTier().equals("Lower than HD")) {
            backgroundImage.setVisibility(View.GONE);
            toggleButton.setVisibility(View.GONE);
        }
    }

    /**
     * Orders events by their due-date strings; with yyyyMMdd keys, string order is date order. If
     * either date is null they count as equal, and since Collections.sort is stable such events
     * keep their insertion order.
     */
    private static int compareEvents(EventCal ev1, EventCal ev2) {
        if (ev1.getDuedate() != null && ev2.getDuedate() != null)
            return ev1.getDuedate().compareTo(ev2.getDuedate());
        return 0;
    }

    /**
     * Computes the adaptive banner width in dp from the container width. Before layout the
     * container reports 0, so the full screen width is used; for example 1080 px at density 2.625
     * gives 411 dp.
     */
    private AdSize createAdSize() {
        Display display = getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float density = outMetrics.density;
        float adWidthPixels = adContainer.getWidth();
        if (adWidthPixels == 0) adWidthPixels = outMetrics.widthPixels;

        int adWidth = (int) (adWidthPixels / density);

        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
    }

    /**
     * getAndSet returns the previous value, so only the first call continues. It mutes ads, sets a
     * request configuration with a fixed list of test device ids, and then starts the interstitial
     * load. The banner is skipped on the smallest tier.
     */
    private void initAds() {
        if (adsInitialized.getAndSet(true)) {
            return; // already initialized
        }
        MobileAds.initialize(this, new OnInitializationCompleteListener() {
            @Override
            public void onInitializationComplete(InitializationStatus initializationStatus) {

            }
        });
        MobileAds.setAppMuted(true);

        testDeviceIds.add("970AD96DB47B26F059668756D7C147A7");
        testDeviceIds.add("4CC2E5DC58094B9608FBFABF95B25F97");
        testDeviceIds.add("C97453EE6322FCFE7584F5895DE4749C");
        testDeviceIds.add("FFC2FEC408FA235E6F4616AD932C6D18");
        testDeviceIds.add("105DAEB5D5070D230B0F8DEB535C618E");
        testDeviceIds.add("BEED2C746D1DD1DCEE91AEA8F7B4D3C0");

        RequestConfiguration configuration =
                new RequestConfiguration.Builder().setTestDeviceIds(testDeviceIds).build();
        MobileAds.setRequestConfiguration(configuration);
        // Runs after setRequestConfiguration so that this first request already uses the test
        // device list.
        loadInterstitial();

        if(!screenTier().equals("Lower than HD")) {
            // Posting to the container delays the banner until the container has been laid out, so
            // createAdSize can read its real width.
            adContainer.post(new Runnable() {
                @Override
                public void run() {
                    loadBannerAd();
                }
            });
        }
    }

    /**
     * Clears the container before adding the new AdView so that only one banner view sits in it.
     */
    private void loadBannerAd() {
        mAdView = new AdView(this);
        mAdView.setAdUnitId(getString(R.string.banner_ad_unit_id));
        adContainer.removeAllViews();
        adContainer.addView(mAdView);
        AdSize adSize = createAdSize();
        mAdView.setAdSize(adSize);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);
    }

    /**
     * On success it stores the ad and sets its full-screen callbacks. Dismissal or a failure to
     * show clears the reference and runs a deferred save when showAdAfterSave is set. No new load
     * is requested in either callback, so later showInterstitialAd calls find nothing to show.
     */
    private void loadInterstitial() {
        AdRequest adRequest = new AdRequest.Builder().build();
        InterstitialAd.load(this, getString(R.string.interstitial_ad_unit_id),
                adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(InterstitialAd interstitialAd) {
                        adLoaded = true;
                        mInterstitialAd = interstitialAd;
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                adDismissed = true;
                                if (showAdAfterSave) saveEvent();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad was dismissed.");
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if (showAdAfterSave) saveEvent();
                                mInterstitialAd = null;
                                Log.d("TAG", "The ad failed to show.");
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                Log.d("TAG", "The ad was shown.");
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.d(logTag, loadAdError.toString());
                        mInterstitialAd = null;
                    }
                });
    }

    private void refreshAdapter() {
        eventAdapter.notifyDataSetChanged();
    }

    /**
     * Only "light" switches to MainActivity and finishes this activity; other values leave this
     * screen as it is.
     */
    private void applyTheme(String theme) {
        if (theme.equals("light")) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Returns the first entry of dayEvents whose due date equals selectedDate, or a new EventCal
     * when none matches. showEventDialog tells the two apart by the id being "0" or not. dayEvents
     * also holds the CalendarConfig entries, so those can match too.
     */
    private EventCal findEventForDate() {
        EventCal eventCal = new EventCal();
        for (EventCal eCal : (ArrayList<EventCal>) dayEvents) {
            if (eCal.getDuedate().equals(selectedDate)) {
                eventCal = eCal;
                break;
            }
        }
        return eventCal;
    }

    /**
     * Above API 29 the JPEG goes through MediaStore into Pictures/ahcalendar. Older versions write
     * the file directly into that folder, creating it if needed. Quality is 50 either way. On a
     * failure the stream is closed, a message is shown and the month image is left unchanged.
     */
    private void saveBitmap(Bitmap bitmap) {
        OutputStream outputStream = null;
        try {
            // The current time in milliseconds makes the file name differ on each save.
            String displayName = "ahcal_" + System.currentTimeMillis();
            String relativeLocation = Environment.DIRECTORY_PICTURES + "/ahcalendar";
            String realPath;
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
                ContentResolver resolver = this.getContentResolver();
                ContentValues contentValues = new ContentValues();
                contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName + ".jpg");
                contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
                contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, relativeLocation);
                Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                // requireNonNull turns a failed MediaStore insert into an exception, which the
                // catch block reports.
                outputStream = resolver.openOutputStream(Objects.requireNonNull(imageUri));
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);
                Objects.requireNonNull(outputStream);
                // Reads the file path back from the new MediaStore row, or uses the URI path if
                // the row has none.
                realPath = getRealPathFromUri(imageUri);
            } else {
                String imagesDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/ahcalendar";
                File folder = new File(imagesDir);
                if (!folder.exists()) folder.mkdirs();
                File file = new File(imagesDir, displayName + ".jpg");
                outputStream = new FileOutputStream(file);
                realPath = file.getAbsolutePath();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, outputStream);

            }
            outputStream.flush();
            outputStream.close();
            // The path is stored and the image shown only after the stream has been flushed and
            // closed without error.
            saveImagePath(realPath);
        } catch (Exception e) {
            try { if (outputStream != null) outputStream.close(); } catch (Exception ignored) { }
            Toast.makeText(this, "Saving failed: " + e, Toast.LENGTH_LONG).show();
        }
    }
    /**
     * Queries the DATA column for the URI and returns its value for the first row. An empty
     * result, a null cursor or an error (which is logged) falls back to resultUri.getPath().
     */
    private String getRealPathFromUri(Uri resultUri) {
        try {
            Cursor cursor = getContentResolver().query(resultUri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        return cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Error getting data URI", e);
        }
        return resultUri.getPath(); // Fallback to the URI path
    }
    
    /**
     * Same lookup as getRealPathFromUri, used for an image URI returned under request code 0.
     */
    private String getRealPathFromPath(Uri path) {
        try {
            Cursor cursor = getContentResolver().query(path, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst()) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA);
                        return cursor.getString(column_index);
                    }
                } finally {
                    cursor.close();
                }
            }
        } catch (Exception e) {
            Log.e(logTag, "Error getting real path", e);
        }
        return path.getPath(); // Fallback to the URI path
    }

    /**
     * Reloads the month image except on small screens. It then rebuilds dayEvents from the stored
     * events for the date plus the month events from CalendarConfig. One icon decorator is added
     * per event, and an event whose icon cannot be loaded is logged and skipped. The decorators of
     * the previous refresh are removed first.
     */
    public void refreshEvents(CalendarDay date) {
        // Clears all decorators, including the fixed ones, which is why TodayDecorator,
        // WeekendDecorator and the factory are added again below.
        calendarView.removeDecorators();
        calendarView.clearFocus();
        calendarView.clearSelection();
        if(!screenTier().equals("Lower than HD")) loadMonthImage(date.getMonth());
        dayEvents.clear();

        // A null result from the helper leaves that source out instead of failing the refresh.
        ArrayList dayList = dbHelper.getEventsByDate(database, date.getDate());
        if (dayList != null) dayEvents.addAll(dayList);
        ArrayList holidays = CalendarConfig.getEventsForMonth(date);
        if (holidays != null) dayEvents.addAll(holidays);

        // sort by due date
        Collections.sort(dayEvents, (ev1, ev2) -> compareEvents((EventCal) ev1, (EventCal) ev2));

        calendarView.addDecorators(
                new TodayDecorator(),
                new WeekendDecorator(),
                decoratorFactory
        );

        // Each event gets its own decorator with its day, colour and icon bitmap; an exception
        // from one icon skips only that event.
        for (EventCal ev : (ArrayList<EventCal>) dayEvents) {
            try {
                calendarView.addDecorator(
                        new EventDecorator(
                                ev.getCalDay(),
                                ev.getColorid(),
                                loadIconBitmap(ev.getIcon())
                        )
                );
            } catch (Exception e) {
                Log.e("refreshEvent", "Icon Not found decorators: " + e.getMessage(), e);
            }
        }
        try {
            calendarView.invalidateDecorators();
        } catch(IllegalArgumentException e) {
            Log.e("refreshEvent", "Failed to invalidate decorators: " + e.getMessage(), e);

        }
        // The list is notified after dayEvents is refilled and sorted, so it shows the same
        // entries as the decorators.
        refreshAdapter();
    }
    /**
     * Uses the system display metrics, so for example 150 dp at density 3.0 becomes 450 px.
     */
    public int dpToPx(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
    /**
     * Reads the note, the checkboxes and selectedIcon from the widgets that showEventDialog bound,
     * so it works only after that dialog has been built. A new event gets the next id of
     * tbl_event. The colour string goes into url_image, and a positive upsert result refreshes
     * that event's month.
     */
    public void saveEvent() {
        int iconPosition = selectedIcon;
        CategoryItem item = (CategoryItem) categoryItems.get(iconPosition);
        String iconKey = item.getKey();
        String title = noteInput.getText().toString();
        String repeat = repeatCheck.isChecked() ? "1" : "0";
        String notif = notifyCheck.isChecked() ? "1" : "0";

        if (currentEvent.getId().equals("0")) {
            currentEvent = new EventCal();
            String newId = dbHelper.getNextId(database, "tbl_event") + "";
            currentEvent.setId(newId);
        }

        currentEvent.setTitle(title);
        currentEvent.setEvtype(iconKey);
        currentEvent.setRepeat_type(repeat);
        currentEvent.setNotif(notif);
        currentEvent.setDuedate(selectedDate);
        currentEvent.setUrl_image(selectedColor);// used as color
        currentEvent.setStatus("1");

        long result = dbHelper.upsertEvent(database, currentEvent);
        if(result > 0) {
            refreshEvents(currentEvent.getCalDay());
        }
    }

    /**
     * Stores the path in the fields and in preferences, then writes one imagecal row per month:
     * update by SMONTH first, insert only when no row changed. The image is then displayed the
     * same way as in loadMonthImage, except that "default" leaves the current picture in place.
     */
    public void saveImagePath(String imgpath) {
        imagePath = imgpath;
        curState = imgpath;
        savePrefString("IMGPATH", imgpath);
        savePrefString("IMGHEIGHT", imageHeight);
        ContentValues cv = new ContentValues();
        cv.put("imagepath", imagePath);
        cv.put("smonth", monthIndex);
        cv.put("height", imageHeight);
        cv.put("width", "200");
        try {
            String where = "SMONTH=" + monthIndex;
            int count = database.update("imagecal", cv, where, null);
            // "smonth" is the null-column hack argument of SQLiteDatabase.insert and matters only
            // when the values are empty.
            if (count == 0) database.insert("imagecal", "smonth", cv);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(!imgpath.equals("default")) {
            if(imgpath.length()<5) {
                try {
                    loadAssetImage(Integer.parseInt(imgpath));
                } catch (Exception e) {

                }
            } else Glide.with(this).load(imgpath).placeholder(R.drawable.placeholder_month).into(backgroundImage);
        }
    }
    @Override
    public void onDateSelected(MaterialCalendarView widget, CalendarDay date, boolean selected) {
        // The yyyyMMdd key must match the format of stored due dates, since findEventForDate
        // compares the strings directly.
        selectedDate = date.getDate().format(DateTimeFormatter.ofPattern("yyyyMMdd"));
        // The dd-MMM-yyyy text is used only as the dialog title.
        String dateFmt = date.getDate().format(DateTimeFormatter.ofPattern("dd-MMM-yyyy"));
        showEventDialog(dateFmt);
    }
     @Override
    public void onMonthChanged(MaterialCalendarView widget, CalendarDay date) {
        monthChangeCount++;
        // Each page change reloads the month image, the events and the decorators for the newly
        // shown month.
        refreshEvents(date);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
        Configuration configuration = new Configuration(newBase.getResources().getConfiguration());
        if(configuration.fontScale>1.1f) configuration.fontScale = 1.1f;
        try {
            applyOverrideConfiguration(configuration);
        } catch(Exception e) {
            Log.d("TAG", "Error ketika merubah font scale yang kebesaran");
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Request code 20 ties the quote screen to onActivityResult, which shows the interstitial when
     * it returns.
     */
    private void openQuote() {
        quoteShown = true;
        startActivityForResult(new Intent(this, QuoteActivity.class), 20);
    }

    /**
     * Shows the rate dialog only while the user has not rated and no ad has been dismissed;
     * otherwise it finishes at once. Exit finishes, cancel only closes the dialog, and rate opens
     * the store page and stores ISRATE as "1".
     */
    private void showRateOrExit() {
        if (rateState.equals("0") && adDismissed == false) {

            final Dialog dialog = new Dialog(NewMainActivity.this, R.style.warnaDialog);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.rate_dialog);

            Button exitButton = dialog.findViewById(R.id.btnExit);
            Button cancelButton = dialog.findViewById(R.id.btnCancelRate);
            Button rateButton = dialog.findViewById(R.id.btnRate);

            exitButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    finish();
                }
            });

            cancelButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });

            rateButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    String packageName = getPackageName();
                    try {
                        // If no app handles the store URI, the same listing is opened as a web
                        // page.
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
                    } catch (ActivityNotFoundException anfe) {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));
                    }
                    savePrefString("ISRATE", "1");
                }
            });

            dialog.show();
        } else {
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Reloads preferences and marks first use as done on the first back press. nextInt(10)
        // returns 0 to 9, so there is a 1 in 10 chance of the rate dialog; otherwise the quote
        // screen opens once. Once quoteShown is set, a press that misses the roll finishes, as
        // does any press after an ad was dismissed.
        loadPreferences();
        if (firstUse.equals("0")) savePrefString("ISFIRSTUSE", "1");
        if (adDismissed == false) {
            Random rand = new Random();
            int value = rand.nextInt(10);
            if (value == 1) {
                showRateOrExit();
                return;
            } else {
                if(!quoteShown) {
                    openQuote();
                    return;
                }
            }
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.new_activity_main);

        String theme = ThemeDialog.getSavedTheme(this);
        // applyTheme finishes only for "light", and the rest of onCreate still runs in that case.
        if (!theme.equals("default")) applyTheme(theme);

        adContainer = findViewById(R.id.ad_container);
        toggleButton = findViewById(R.id.toggleImageButton);

        context = this;
        loadPreferences();
        decoratorFactory = new EventDecoratorFactory(context);
        AppHelper.initData(); //mengisi array pilihan icon untuk event
        CalendarConfig.init(activityContext);
        categoryItems = AppHelper.categoryItems;

        Bundle bundle = getIntent().getExtras();
        // The notification permission request is made only when the activity starts without
        // extras, and it waits 8 seconds.
        if (bundle == null) {
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    requestNotifyPermission();
                }
            }, 8000);
        }


        //Prepare database
        dbHelper = new CalendarDbHelper(this);
        database = dbHelper.getWritableDatabase();

        //Setup Calendar
        calendarView = findViewById(R.id.calendarView);

        // Setup event list
        eventList = findViewById(R.id.eventList);
        eventList.setLayoutManager(new LinearLayoutManager(this));
        eventAdapter = new EventAdapter(this, dayEvents);
        eventList.setAdapter(eventAdapter);
        eventList.setNestedScrollingEnabled(false);
        //Setup Background Calendar Image
        backgroundImage = findViewById(R.id.backgroundImage);
        //Setup Text Date
        dateText = findViewById(R.id.dateText);

        // Must run before setTileHeightDp below and before decorators are built, since both use
        // the values it sets.
        configureScreenSizes();

        calendarView.setOnDateChangedListener(this);
        calendarView.setOnMonthChangedListener(this);

        calendarView.setShowOtherDates(MaterialCalendarView.SHOW_NONE);

        LocalDate today = LocalDate.now();
        calendarView.setDynamicHeightEnabled(true);
        calendarView.setSelectionColor(getResources().getColor(R.color.selectionColor));

        // setFirstDayOfWeek relies on startDay, which loadPreferences set above.
        calendarView.setSelectedDate(today);
        //1 senin, 0 minggu
        setFirstDayOfWeek();


        calendarView.setHeaderTextAppearance(R.style.TextAppearance_App_Custom_Title);
        calendarView.setDateTextAppearance(R.style.TextAppearance_App_Custom_Date);
        calendarView.setWeekDayTextAppearance(R.style.TextAppearance_App_Custom_WeekDay);
        calendarView.setLeftArrow(R.drawable.left_arrow);
        calendarView.setRightArrow(R.drawable.right_arrow);
        calendarView.setTileHeightDp(tileHeight);


        // warna default
        CalendarConfig.defaultState = ContextCompat.getColor(this, R.color.fg_gray);
        selectedColor = AppHelper.DEFAULT_COLOR;
        setupHeader();
        setupToggleImage();
        fillMonthList();


        // Hide the hint after 5 seconds
        hideHintLater();

        initAds();
    }

    /**
     * Inflates the about layout into an AlertDialog with the launcher icon and app name as title.
     */
    protected void showAboutDialog() {

        final View aboutView = getLayoutInflater().inflate(R.layout.about_dialog, null, false);
        // Get the text view
        TextView aboutText = aboutView.findViewById(R.id.aboutText);
        
        AlertDialog.Builder builder = new AlertDialog.Builder(NewMainActivity.this);
        builder.setIcon(R.mipmap.ic_launcher);
        builder.setTitle(R.string.app_name);
        builder.setView(aboutView);
        builder.create();
        builder.show();
    }


    /**
     * Opens the picker at the current selectedColor, which must be a parseable colour string. The
     * result is masked to RGB, so 0x80FF0000 becomes "#FF0000" and any alpha is dropped.
     * applyColor then updates the dialog's colour button.
     */
    public void openColorPicker() {
        ColorPicker colorPicker = new ColorPicker(this)
                .setListener(new ColorPicker.ColorPickerListener() {
                    @Override
                    public void onColorSelected(int dialogId, int color) {
                        selectedColor = String.format("#%06X", 0xFFFFFF & color);
                        applyColor();
                    }

                    @Override
                    public void onCancel() {

                    }
                })
                .setColor(Color.parseColor(selectedColor))
                .setShowAlpha(true)
                .setColumns(5);
        colorPicker.show();

    }

    /**
     * Preselects the radio button from startDay. On OK, the checked button's label is compared
     * with the Monday string to store "1" or "0", and the preferences are reloaded before the
     * calendar's first weekday is set again.
     */
    public void showStartDayDialog() {

        final Dialog dialog = new Dialog(NewMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.start_day_dialog);
        loadPreferences();
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(getResources().getString(R.string.start_day_title));

        RadioGroup rdGroup = dialog.findViewById(R.id.radiogroupstartday);

        Button okButton = dialog.findViewById(R.id.btnOk);
        RadioButton rdSunday = dialog.findViewById(R.id.radioSunday);
        RadioButton rdMonday = dialog.findViewById(R.id.radioMonday);

        if (startDay.equals("0")) {
            int selectId = rdSunday.getId();
            rdGroup.check(selectId);
        } else if (startDay.equals("1")) {
            int selectId = rdMonday.getId();
            rdGroup.check(selectId);
        }

        Button btnCancel = dialog.findViewById(R.id.btnCancel);
        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int selectedRadioId = rdGroup.getCheckedRadioButtonId();
                RadioButton rdSelect = dialog.findViewById(selectedRadioId);
                String day = rdSelect.getText().equals(getResources().getString(R.string.monday_label)) ? "1" : "0";
                savePrefString("START_DAY", day);
                loadPreferences();
                setFirstDayOfWeek();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }
    /**
     * "0" gives Sunday and any other value gives Monday; commit applies the changed state to the
     * calendar.
     */
    private void setFirstDayOfWeek() {
        if (startDay.equals("0"))
            calendarView.state().edit().setFirstDayOfWeek(DayOfWeek.SUNDAY).commit();
        else
            calendarView.state().edit().setFirstDayOfWeek(DayOfWeek.MONDAY).commit();
    }

    /**
     * Each call rebinds the activity's widget fields to the new dialog, so later saves and icon or
     * colour picks act on the latest dialog. A new event keeps the last icon and resets the
     * colour. An existing one fills the note, checkboxes, icon and colour from its stored fields.
     */
    public void showEventDialog(String dateFmt) {

        final Dialog dialog = new Dialog(NewMainActivity.this);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.event_dialog);
        TextView dialogTitle = dialog.findViewById(R.id.dialogTitle);
        dialogTitle.setText(dateFmt);

        iconButton = dialog.findViewById(R.id.btnIcon);

        noteInput = dialog.findViewById(R.id.noteInput);
        repeatCheck = dialog.findViewById(R.id.repeatCheckBox);
        notifyCheck = dialog.findViewById(R.id.notifyCheckBox);
        colorButton = dialog.findViewById(R.id.btnColor);

        currentEvent = findEventForDate();

        if (currentEvent.getId() == "0") {
            selectIcon(selectedIcon);
            selectedColor = AppHelper.DEFAULT_COLOR;
            applyColor();
        } else {
            // The regex "\\\\" matches one backslash, so every backslash in the stored title is
            // removed before display.
            noteInput.setText(currentEvent.getTitle().replaceAll("\\\\", ""));
            // indexOfIcon maps the stored key to a list position, falling back to 0 when the key
            // is not in categoryItems.
            selectIcon(selectedIcon = indexOfIcon(currentEvent.getEvtype()));
            selectedColor = currentEvent.getUrl_image();
            applyColor();
            if (currentEvent.getRepeat_type().equals("1")) repeatCheck.setChecked(true);
            else repeatCheck.setChecked(false);
            if (currentEvent.getNotif().equals("1")) notifyCheck.setChecked(true);
            else notifyCheck.setChecked(false);
        }
        ImageButton btnOK = dialog.findViewById(R.id.btnSave);
        ImageButton btnDelete = dialog.findViewById(R.id.btnDelete);
        noteInput.requestFocus();

        btnOK.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty note only shows a toast and leaves the dialog open.
                if (noteInput.getText().toString().equals("")) {
                    Toast.makeText(getBaseContext(), "Please Fill Note !", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Run on UI thread
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // When an interstitial is loaded and this is not the first use, saving is
                        // deferred. The ad's dismiss callback, or its failure callback if it
                        // fails to show, calls saveEvent because showAdAfterSave is set.
                        if (mInterstitialAd != null && firstUse.equals("1")) {
                            showAdAfterSave = true;
                            showInterstitialAd();
                        } else {
                            saveEvent();
                        }
                    }
                });
                // Called after the runnable, which on the UI thread has already run, so saveEvent
                // reads the widgets before the dialog closes.
                dialog.dismiss();
            }
        });
        btnDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new event has nothing stored, so delete only closes the dialog in that case.
                if (!currentEvent.getId().equals("0")) deleteEvent(currentEvent.getId());
                dialog.dismiss();
            }
        });

        iconButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showIconPicker();
            }
        });

        colorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openColorPicker();
            }
        });

        dialog.show();

    }


    /**
     * Shows categoryItems in a five-column grid with the current icon passed to the adapter; a tap
     * closes the picker and updates selectedIcon and the icon button.
     */
    public void showIconPicker() {
        final Dialog dialog = new Dialog(NewMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.picker_dialog);
        TextView dialogTitle = dialog.findViewById(R.id.picker_title);
        dialogTitle.setText(getResources().getString(R.string.icon_title));

        iconGridLayout = new GridLayoutManager(this, 5);
        RecyclerView recList = dialog.findViewById(R.id.pickerList);
        recList.setLayoutManager(iconGridLayout);
        IconAdapter iconAdapter = new IconAdapter(this, categoryItems, selectedIcon);
        recList.setAdapter(iconAdapter);

        recList.addOnItemTouchListener(new RecyclerTouchListener(this, recList, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                selectIcon(position);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        dialog.show();

    }
    /**
     * Shows the twelve month assets in a three-column grid. A tap saves the position string as the
     * image path of the current month; for example position 4 saves "4", which loads asset 4.jpg.
     */
    public void showMonthPicker() {
        final Dialog dialog = new Dialog(NewMainActivity.this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        dialog.setContentView(R.layout.picker_dialog);

        TextView dialogTitle = dialog.findViewById(R.id.picker_title);
        dialogTitle.setText(getResources().getString(R.string.month_title));

        monthGridLayout = new GridLayoutManager(this, 3);
        RecyclerView recList = dialog.findViewById(R.id.pickerList);
        recList.setLayoutManager(monthGridLayout);
        MonthAdapter monthAdapter = new MonthAdapter(this, monthIndexes);
        recList.setAdapter(monthAdapter);

        recList.addOnItemTouchListener(new RecyclerTouchListener(this, recList, new RecyclerTouchListener.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                dialog.dismiss();
                String imageIndex = (String) monthIndexes.get(position);
                saveImagePath(imageIndex);
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
        dialog.show();

    }
    /**
     * Fills monthIndexes with "0" to "11", the asset indexes that the month picker offers.
     */
    private void fillMonthList() {
        monthIndexes.clear();
        for(int i=0;i<12;i++) {
            monthIndexes.add(""+i);
        }
    }
    /**
     * Hides the hint text 5000 ms after onCreate.
     */
    private void hideHintLater() {
        TextView hintText = findViewById(R.id.hintText);
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                hintText.setVisibility(View.GONE);
            }
        }, 5000);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 5) {
            try {
                String val;
                String[] filePathColumn = {MediaStore.Images.Media.DATA};

                Cursor imageCursor = getContentResolver().query(photoUri, filePathColumn, null, null, null);
                int columnIndex = imageCursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                imageCursor.moveToFirst();
                val = imageCursor.getString(columnIndex);
                imageCursor.close();

                saveImagePath(val);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (resultCode == RESULT_OK && requestCode == 1) {
            if (data.hasExtra("return_value1")) {
                Bundle extras = data.getExtras();
                String strFile = extras.getString("return_value1");
                saveImagePath(strFile);
            }
        }
        if (resultCode == RESULT_OK && requestCode == 0) {
            if (resultCode == RESULT_OK) {
                String strImagePath = getRealPathFromPath(data.getData());
                saveImagePath(strImagePath);

            }
        }
        if (requestCode == CropImage.CROP_IMAGE_ACTIVITY_REQUEST_CODE) {
            CropImage.ActivityResult result = CropImage.getActivityResult(data);
            if (resultCode == RESULT_OK) {
                try {
                    // The cropped file in the cache is overwritten by each crop, so saveBitmap
                    // stores a separate copy under Pictures.
                    Bitmap bitmap = MediaStore.Images.Media.getBitmap(this.getContentResolver(), result.getUri());
                    saveBitmap(bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
                final Exception error = result.getError();
                Toast.makeText(this, "Cropping failed: " + error, Toast.LENGTH_LONG).show();
            }
        } else if(requestCode == 20) {
            //quote dialog selesai
            showInterstitialAd();
        }
    }

    /**
     * Below API level R the write-storage permission is needed first, and request code 2 leads
     * back to startCrop once it is granted; otherwise cropping starts at once.
     */
    public void checkStoragePermission() {
        int permissionCheck = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && permissionCheck != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this,
                    new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                    2);
        } else {
            startCrop();
        }
    }

    /**
     * From API level 33 the notification permission is requested with code 3, and scheduling waits
     * for the grant; earlier levels or an existing grant schedule at once.
     */
    private void requestNotifyPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permission = ContextCompat.checkSelfPermission(activityContext, Manifest.permission.POST_NOTIFICATIONS);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
            } else {
                AppHelper.scheduleNotifications(activityContext);
            }
        } else {
            AppHelper.scheduleNotifications(activityContext);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String permissions[], int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 1:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    capturePhoto();
                }
                return;
            case 2: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    startCrop();
                }
                return;
            }
            case 3:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    AppHelper.scheduleNotifications(activityContext);
                }
                return;
        }
    }

    /**
     * Sets the cropper's file provider authority and writes the result to image.jpg in the
     * external cache. It starts the cropper with guidelines on and rotation off, and the result
     * returns under CropImage's request code.
     */
    public void startCrop() {
        // Define the cropped image file
        CropImage.fileProviderAuthority = this.getPackageName() + ".genericfileprovider";
        File croppedImageFile = new File(getExternalCacheDir(), "image.jpg");

        // Convert file path to URI
        Uri croppedImageUri = Uri.fromFile(croppedImageFile);
        CropImage.ActivityBuilder activity = CropImage.activity();
                activity.setOutputUri(croppedImageUri)
                .setGuidelines(CropImageView.Guidelines.ON)
                .setActivityTitle("Cal - Image")
                .setAllowRotation(false)
                .start(this);
    }

    /**
     * Inserts an empty MediaStore row first so that the camera has a URI to write into; request
     * code 5 reads the path back afterwards.
     */
    private void capturePhoto() {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, "img_" + (System.currentTimeMillis()) + ".jpg");
        photoUri = this.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        startActivityForResult(cameraIntent, 5);
    }

    Button toggleButton;


    // Applies the selected color to the color button
    private void applyColor() {
        try {
            int finalColor = Color.parseColor(selectedColor);
            GradientDrawable bg = (GradientDrawable) colorButton.getBackground();
            bg.setColor(finalColor);
        } catch (Exception e) {

        }
    }

    // Helper to get icon bitmap based on name
    private Bitmap loadIconBitmap(String iconName) {
        int resId = getResources().getIdentifier(iconName, "drawable", getPackageName());
        Bitmap original = BitmapFactory.decodeResource(getResources(), resId);
        return Bitmap.createScaledBitmap(original, iconSize, iconSize, false);
    }

    // Index Icon
    private int indexOfIcon(String iconKey) {
        int idx = 0;
        for (CategoryItem item : (ArrayList<CategoryItem>) categoryItems) {
            if (item.getKey().equals(iconKey)) return idx;
            idx++;
        }
        return 0;
    }

    /**
     * Needs categoryItems to hold the position and iconButton to be bound by showEventDialog.
     */
    public void selectIcon(int iconPosition) {
        selectedIcon = iconPosition;
        CategoryItem item = (CategoryItem) categoryItems.get(iconPosition);
        iconButton.setImageResource(item.getIconRes());
    }

    /**
     * Refreshes the month of currentEvent, so it expects currentEvent to be the event just
     * deleted.
     */
    public void deleteEvent(String id) {
        dbHelper.deleteEventById(database, id);
        refreshEvents(currentEvent.getCalDay());
    }

    /**
     * Shows the loaded interstitial only while none has been dismissed; with no ad loaded, nothing
     * happens.
     */
    public void showInterstitialAd() {
        if (adDismissed == false) {
            // Run on UI thread
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (mInterstitialAd != null) mInterstitialAd.show(NewMainActivity.this);
                }
            });
        }
    }

    /**
     * getPreferences uses a preferences file private to this activity; the defaults apply until a
     * value has been saved.
     */
    private void loadPreferences() {
        SharedPreferences settings = this.getPreferences(Context.MODE_PRIVATE);
        startDay = settings.getString("START_DAY", "1");
        rateState = settings.getString("ISRATE", "0");
        firstUse = settings.getString("ISFIRSTUSE", "0");
        imageVisible = settings.getBoolean("ISIMAGEVISIBLE", true);
    }

    /**
     * commit writes the value synchronously before returning.
     */
    private void savePrefBoolean(String key, Boolean state) {
        SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putBoolean(key, state);
        edit.commit();
    }

    private void savePrefString(String key, String value) {
        SharedPreferences prefs = this.getPreferences(Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        edit.putString(key, value);
        edit.commit(); // 每次键值对改变，在这里提交。
    }

    /**
     * Pauses and resumes the banner together with the activity when a banner exists.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mAdView != null) mAdView.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mAdView != null) mAdView.resume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        try {
            if (cursor != null) cursor.close();
            if (database != null) database.close();
            if (dbHelper != null) dbHelper.close();

        } catch (Exception e) {

        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    /**
     * The number input takes at most three digits, so 0 to 999. Values below 50 are raised to 50,
     * so "30" becomes "50". saveImagePath(curState) rewrites the month's row with the same image
     * and the new height before the height is applied.
     */
    public void showImageHeightDialog() {
        EditText et = new EditText(this);
        et.setInputType(InputType.TYPE_CLASS_NUMBER);
        et.setText(imageHeight);
        et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

        final AlertDialog mDialog = new AlertDialog.Builder(context)
                .setTitle(R.string.height_title)
                .setMessage(R.string.height_message)
                .setView(et)
                .setPositiveButton("Ok", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String inputText = et.getText().toString();
                        if (!inputText.equals("") && !inputText.equals(null)) {
                            if (Integer.parseInt(inputText) < 50) inputText = "50";
                            imageHeight = inputText;
                            saveImagePath(curState);
                            setImageHeight(imageHeight);
                        }
                    }
                })
                .setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                    }
                })
                .show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        Intent intent = null;
        if (id == R.id.menu_icon_license) {
            intent = new Intent(this, IconLicenseActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.menu_privacy_policy) {
            openPrivacyPolicy();
            return true;
        } else if (id == R.id.menu_other_apps) {
            openOtherApps();
            return true;
        } else if (id == R.id.menu_start_day) {
            showStartDayDialog();
            return true;
        } else if(id == R.id.menu_apps) {
            showThemeDialog();
            return true;
        }else if (id == R.id.menu_change_image) {
            checkStoragePermission();
            return true;
        } else if (id == R.id.menu_image_height) {
            showImageHeightDialog();
            return true;
        } else if (id == R.id.menu_license) {
            try {
                LicenseUtils.showLicenses(this);
            } catch(Exception e) {

            }
            return true;
        } else if(id == R.id.menu_other_apps2) {
            intent =new Intent(this, MyOtherAppActivity.class);
            startActivity(intent);
            return true;
        } else if (id == R.id.menu_month) {
            showMonthPicker();
            return true;
        } else if (id == R.id.menu_about) {
            showAboutDialog();
            return true;
        } else if (id == R.id.menu_camera) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            } else {
                capturePhoto();
            }
            return true;
        } else if (id == R.id.menu_today) {
            LocalDate today = LocalDate.now();
            calendarView.setSelectedDate(today);
            calendarView.setCurrentDate(today);
            return true;
        } else if (id == R.id.menu_date_picker) {
            Calendar calendar = Calendar.getInstance();
            // The dialog opens on today's date, and Calendar.MONTH is zero-based like
            // DatePickerDialog expects.
            int themeResId = android.R.style.Theme_Holo_Light_Dialog;

            SpinnerDatePickerDialog spinner = new SpinnerDatePickerDialog(
                    new ContextThemeWrapper(activityContext, themeResId),
                    dateListener,
                    calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH));

            spinner.show();
            return true;
        }

        return true;
    }

    private void showThemeDialog() {
        // The chosen theme goes straight to applyTheme.
        ThemeDialog dialog = new ThemeDialog(this, theme -> {
            applyTheme(theme);
        });
        dialog.show();
    }

    /**
     * Dots in the package name become underscores, so "a.b.c" is passed as "a_b_c".
     */
    private void openOtherApps() {
        String packageName = getPackageName().replaceAll("\\.", "_");
        Intent i = new Intent(this, OtherAppActivity.class);
        i.putExtra("appname", packageName);
        startActivity(i);
    }

    /**
     * Passes the app name to the privacy policy screen as the appname extra.
     */
    private void openPrivacyPolicy() {
        String appName = getResources().getString(R.string.app_name);
        Intent i = new Intent(this, PrivacyPolicyActivity.class);
        i.putExtra("appname", appName);
        startActivity(i);
    }

    /**
     * On API level N only, uses reflection to swap the DatePicker's delegate for the spinner
     * delegate. It then re-inits the picker with the same date and this dialog as listener and
     * shows spinners instead of the calendar. Any reflection failure leaves the default picker in
     * place.
     */
    private static final class SpinnerDatePickerDialog extends DatePickerDialog {
        private SpinnerDatePickerDialog(final Context context, final OnDateSetListener listener, final int year, final int month,
                                        final int dayOfMonth) {
            super(context, listener, year, month, dayOfMonth);

            // On Android 7.0 the picker delegate is replaced with the spinner delegate
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
                try {
                    final Field mDatePickerField = findField(DatePickerDialog.class, DatePicker.class, "mDatePicker");
                    final DatePicker mDatePicker = (DatePicker) mDatePickerField.get(this);

                    final Field mDelegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");
                    final Object mDelegate = mDelegateField.get(mDatePicker);

                    final Class<?> mDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");
                    if (mDelegate.getClass() != mDelegateClass) {
                        // Replace mDelegate if the original isn't DatePickerSpinnerDelegate
                        mDelegateField.set(mDatePicker, null);
                        mDatePicker.removeAllViews();
                        final Constructor<?> mDelegateConstructor = mDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class,
                                AttributeSet.class, int.class, int.class);
                        mDelegateConstructor.setAccessible(true);
                        mDelegateField.set(mDatePicker, mDelegateConstructor.newInstance(mDatePicker, context, null, android.R.attr.datePickerStyle, 0));
                        mDatePicker.init(year, month, dayOfMonth, this);
                        mDatePicker.setCalendarViewShown(false);
                        mDatePicker.setSpinnersShown(true);
                    }
                } catch (final Exception ignored) {
                }
            }
        }

        /**
         * Looks up the field by name first, then falls back to the first declared field of the
         * given type, making it accessible either way; null means neither was found.
         */
        private Field findField(final Class<?> objectClass, final Class<?> fieldClass, final String fieldName) {
            try {
                final Field field = objectClass.getDeclaredField(fieldName);
                field.setAccessible(true);
                return field;
            } catch (final NoSuchFieldException e) { // Ignore
            }

            for (final Field field : objectClass.getDeclaredFields()) {
                if (field.getType() == fieldClass) {
                    field.setAccessible(true);
                    return field;
                }
            }

            return null;
        }

    }
    

}

/*
 * Runs the main calendar screen, which shows a calendar page from bundled HTML assets inside a
 * WebView and keeps the page's events and per-month images in SQLite. The page calls back through
 * JsBridge, registered as "locater", to read events and month image settings and to open native
 * dialogs for notes, start day, image height and image choice. The native side answers by loading
 * "javascript:" URLs such as getEvent(1), changePhoto, changeHeight, setStartDay and gotoDate.
 * Fields such as selectedMonth, imageHeight, imageColor, selectedIcon, selectedEventId, event and
 * the note-dialog widgets are written by one step and read by a later one. For example, setNote
 * fills noteDate and selectedEventId before showNoteDialog, and saveEvent later reads them.
 * Settings live in activity preferences, and interstitial and banner ads are loaded alongside,
 * with an interstitial able to delay a note save until it closes.
 */
package com.zennozo.kolombia.calendario;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.provider.MediaStore.Images.Media;
import android.text.InputFilter;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.view.ContextThemeWrapper;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.theartofdev.edmodo.cropper.CropImage;
import com.theartofdev.edmodo.cropper.CropImageView;

import adapter.MonthAdapter;
import colorpicker.ColorPicker;
import common.AppHelper;
import common.CalendarDbHelper;
import common.CategoryAdapter;
import common.CategoryItem;
import common.ShareHelper;
import json.JsonWriter;

import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fields are shared between the UI thread, dialog listeners and JsBridge methods. The bridge
 * methods run on a WebView background thread, which is why UI work from the bridge goes through
 * runOnUiThread.
 */
public class MainActivity extends AppCompatActivity  {
	
	private InterstitialAd interstitialAd;

	/**
	 * These widgets belong to the note dialog that is open now. showNoteDialog reassigns them on
	 * every call, so saveEvent and setNote always touch the latest dialog.
	 */
	CheckBox repeatCheck, notifyCheck;
	ImageButton iconButton, colorButton;
	EditText noteInput;
	public String defaultTheme = "DEFAULT";
	/**
	 * "1" means the week starts on Monday and "0" means Sunday, matching what showStartDayDialog
	 * stores and what getLocation sends as "firstday".
	 */
	public String startDay = "1";
	/**
	 * Stays "0" until the rate button stores ISRATE "1". It is refreshed only by loadPreferences.
	 */
	public String rated = "0";
	/**
	 * Stays -1 until the page reports a month through setSelMonth, getLocation or setFile. onPause
	 * and onResume treat -1 as no month shown yet.
	 */
	public int selectedMonth = -1;
	public String currentImagePath = "default";
	Uri photoUri;
	private String draft ="";
	private SQLiteDatabase database = null;
	private Cursor cursor = null;
	private CalendarDbHelper dbHelper = null;
	/**
	 * Holds the last list read by getEvent, which is then serialised to JSON for the page.
	 */
	ArrayList events = new ArrayList();
	WebView webView;
	EventCal event;
	public String noteDate="";
	SimpleDateFormat dateFormat = new SimpleDateFormat("yyyyMMdd HH:mm:ss");
	final Context activityContext = this;
	/**
	 * "0" means the note dialog is creating a new event. Any other value is the id of the event
	 * that setNote loaded into the event field.
	 */
	String selectedEventId = "0";
	String lastText ="";
	int rowCount = 4;
	int colCount = 2;
	/**
	 * Counts getLocation calls for the life of this activity. The interstitial is offered only
	 * after the count passes 3.
	 */
	int loadCount = 0;
	int pendingCount = 0;
	int defaultPage = 1;
	/**
	 * Set once an interstitial has been closed. After that, showInterstitial does nothing and
	 * showRateDialog finishes straight away without asking.
	 */
	boolean adDismissed = false;
	boolean firstRun = true;
	boolean adShown =false;
	/**
	 * Set when a note save is deferred behind an interstitial. InterstitialAdCallback then runs
	 * saveEvent when the ad closes or fails to show.
	 */
	boolean showAdOnSave = false;
	boolean adLoaded = false;
	boolean quoteShown = false;

	

	/**
	 * Passes the picker's year, zero-based month and day to the page. Picking the 15th of March
	 * sends gotoDate(year,2,15).
	 */
	private DatePickerDialog.OnDateSetListener dateListener = new DatePickerDialog.OnDateSetListener() {
		@Override
		public void onDateSet ( DatePicker view, int year, int monthOfYear, int dayOfMonth){

			Calendar cal = Calendar.getInstance();
			
			cal.set(Calendar.YEAR, year);
			cal.set(Calendar.MONTH, monthOfYear);
			cal.set(Calendar.DAY_OF_WEEK, dayOfMonth);
			
			String url= "javascript:gotoDate(" + year + "," + monthOfYear + "," + dayOfMonth + ")";
			webView.loadUrl(url);		
		}
	};
	
	private String imageColor = "";
	public String firstUse = "0";
	/**
	 * Stays true until onPause runs with a month selected. Nothing in this class sets it back to
	 * true, so later resumes keep the page as it was.
	 */
	boolean refreshOnResume = true;
	/**
	 * Filled by initMonthNames with the strings "0" to "11" and shown by showMonthPicker.
	 */
	List monthNames = new ArrayList();

	
	public List testDeviceIds = new ArrayList();
	
	private String logTag = "MainActiity";
	private FrameLayout adContainer;
	private GridLayoutManager iconLayoutManager;
	private GridLayoutManager monthLayoutManager;

	String savedImagePath = "";
	/**
	 * Height as a digit string, sent to the page and stored per month. Its default is "100" on
	 * screens below HD and "150" otherwise.
	 */
	String imageHeight = "";

	
/**
 * Only "dark" has an effect. It opens NewMainActivity and finishes this one, and any other name
 * leaves the screen unchanged.
 */
private void applyTheme(String themeName) {
	if (themeName.equals("dark")) {
		startActivity(new Intent(this, NewMainActivity.class));
		finish();
	}
}

/**
 * Both sides must reach a tier's threshold. For example, 1080x1920 gives "Full HD or higher",
 * while 1080x1800 gives "HD" because 1800 is below 1920 but at least 1280. Callers compare these
 * exact strings, so renaming a label changes their behaviour.
 */
private String getScreenTier() {
	android.util.DisplayMetrics metrics = new android.util.DisplayMetrics();
	getWindowManager().getDefaultDisplay().getMetrics(metrics);
	int widthPixels = metrics.widthPixels;
	int heightPixels = metrics.heightPixels;

	if (widthPixels >= 1080 && heightPixels >= 1920) {
		return "Full HD or higher";
	} else if (widthPixels >= 720 && heightPixels >= 1280) {
		return "HD";
	} else {
		return "Lower than HD";
	}
}

/**
 * Writes the result into the imageHeight field as well as returning it.
 */
private String getDefaultImageHeight() {
	if (getScreenTier().equals("Lower than HD")) {
		imageHeight = "100";
	} else {
		imageHeight = "150";
	}
	return imageHeight;
}

/**
 * Searches the static category list and falls back to "task" when no key matches. This includes
 * the case where initCategories has not filled the list yet.
 */
public static String getCategoryName(String key) {
	for (CategoryItem item : (ArrayList<CategoryItem>) categories) {
		if (item.getKey().equals(key)) {
			return item.getName();
		}
	}
	return "task";
}

/**
 * Returns the list position of the key, or 0 when it is absent. The result can therefore be passed
 * straight to setSelectedIcon.
 */
private int indexOfCategory(String key) {
	int index = 0;
	for (CategoryItem item : (ArrayList<CategoryItem>) categories) {
		if (item.getKey().equals(key)) {
			return index;
		}
		index++;
	}
	return 0;
}

/**
 * Shows the about_dialog layout in an alert that uses the launcher icon and app name as its
 * header.
 */
protected void showAppInfo() {
	final View view = getLayoutInflater().inflate(R.layout.about_dialog, null, false);
	TextView lblScreen = view.findViewById(R.id.aboutText);
	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setIcon(R.mipmap.ic_launcher);
	builder.setTitle(R.string.app_name);
	builder.setView(view);
	builder.create();
	builder.show();
}

private void showThemePicker() {
	// The theme dialog's choice goes through applyTheme, so only "dark" switches screens.
	new ThemeDialog(this, new ThemeDialog.ThemeListener() {
		@Override
		public void onThemeSelected(String theme) {
			applyTheme(theme);
		}
	}).show();
}

private void openOtherApp() {
	final String packageName = getPackageName();
	// Dots become underscores, so "com.zennozo.kolombia.calendario" is sent as
	// "com_zennozo_kolombia_calendario".
	String pkgName = packageName.replaceAll("\\.", "_");
	final Intent intent = new Intent(MainActivity.this, OtherAppActivity.class);
	intent.putExtra("appname", pkgName);


	startActivity(intent);
}

/**
 * On Android 13 and later, notifications need the runtime POST_NOTIFICATIONS grant. A request is
 * made with code 3, and onRequestPermissionsResult schedules only if it is granted. Older versions
 * schedule at once.
 */
private void requestNotificationPermission() {
	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
		if (ContextCompat.checkSelfPermission(activityContext, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			requestPermissions(new String[]{Manifest.permission.POST_NOTIFICATIONS}, 3);
		} else {
			AppHelper.scheduleNotifications(activityContext);
		}
	} else {
		AppHelper.scheduleNotifications(activityContext);
	}
}

private void openPrivacyPolicy() {
	final String appName = getResources().getString(R.string.app_name);
	final Intent intent = new Intent(MainActivity.this, PrivacyPolicyActivity.class);
	intent.putExtra("appname", appName);

	startActivity(intent);
}

/**
 * quoteShown is set before launching so the next back press finishes the activity. Result code 20
 * makes onActivityResult try the interstitial.
 */
private void openQuote() {
	quoteShown = true;
	startActivityForResult(new Intent(this, QuoteActivity.class), 20);
}

/**
 * Asks for a rating only while ISRATE is "0" and no interstitial has been closed; otherwise the
 * activity simply finishes. The btnExit button closes the dialog and the activity, while
 * btnCancelRate only closes the dialog.
 */
private void showRateDialog() {
	if (rated.equals("0") && !adDismissed) {
		final Dialog dialog = new Dialog(this, R.style.warnaDialog);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

		dialog.setContentView(R.layout.rate_dialog);

		Button btnNo = dialog.findViewById(R.id.btnExit);
		Button btnYes = dialog.findViewById(R.id.btnCancelRate);
		Button btnRating = dialog.findViewById(R.id.btnRate);

		btnNo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
	
				dialog.dismiss();
				finish();
			}
		});

		btnYes.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
  
				dialog.dismiss();
			}
		});

		btnRating.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				final String packageName = getPackageName();
				try {
					// Tries the store app's market: link first and falls back to the web store
					// page when no app handles that scheme.
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
				} catch (android.content.ActivityNotFoundException anfe) {
					startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/details?id=" + packageName)));

				}
				// ISRATE is recorded after either store launch. The rated field picks it up on the
				// next loadPreferences.
				savePreference("ISRATE", "1");
			}
		});

		dialog.show();
	} else {
		finish();
	}
}

/**
 * loadPreferences runs first so that firstUse is current. Storing ISFIRSTUSE "1" here is what
 * later lets showNoteDialog place an interstitial before a save.
 */
@Override
public void onBackPressed() {
	loadPreferences();
	if (firstUse.equals("0")) {
		savePreference("ISFIRSTUSE", "1");
	}

	// nextInt(10) yields 0 to 9, so the rate dialog has a one-in-ten chance. Otherwise the first
	// back press opens the quote screen and later ones finish.
	Random r = new Random();
	int i1 = r.nextInt(10) ;
	if (i1==1) {
		showRateDialog();
	}

	else {
		if (quoteShown) {
		finish();
		} else {

			openQuote();
		}
	}

	
}


/**
 * Inserts a MediaStore row first so the camera has a Uri to write into. Request code 5 brings
 * control back to onActivityResult, which reads the file path from that row.
 */
private void captureImage() {
	String name = "img_" + System.currentTimeMillis() + ".jpg";

	ContentValues values = new ContentValues();
	values.put(Media.TITLE, name);

	photoUri = getContentResolver().insert(Media.EXTERNAL_CONTENT_URI, values);
	final Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
	intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
	startActivityForResult(intent, 5);
}

/**
 * getDefaultImageHeight is evaluated on every call as the fallback and also overwrites
 * imageHeight. The stored IMGHEIGHT then replaces it when present.
 */
private void loadPreferences() {
	SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	startDay = prefs.getString("START_DAY", "1");
	rated = prefs.getString("ISRATE", "0");
	firstUse = prefs.getString("ISFIRSTUSE", "0");
	savedImagePath = prefs.getString("IMGPATH", "default");
	imageHeight = prefs.getString("IMGHEIGHT", getDefaultImageHeight());
}

/**
 * commit writes synchronously, so a loadPreferences right after, as in showStartDayDialog, sees
 * the new value.
 */
private void savePreference(String key, String value) {
	SharedPreferences prefs = getPreferences(MODE_PRIVATE);
	SharedPreferences.Editor editor = prefs.edit();
	editor.putString(key, value);
	editor.commit();
}

/**
 * Month entries are the indexes "0" to "11" as strings, and showMonthPicker passes the chosen one
 * to saveImage as the image path.
 */
private void initMonthNames() {
	monthNames.clear();
	for (int i=0; i < 12; i++) {
		monthNames.add(i + "");
	}
}

/**
 * Parses imageColor, for example "#FF8800", and tints the colour button's GradientDrawable
 * background. Parse errors, a missing button or a different drawable type are caught and ignored.
 */
private void applyColor() {
	try {
		int color = Color.parseColor(imageColor);
		final GradientDrawable bgShape = (GradientDrawable) colorButton.getBackground();
		bgShape.setColor(color);
	} catch (Exception e) {

	}
}

/**
 * Fills the shared static category list from AppHelper before the adapter and the pickers use it.
 */
private void initCategories() {
	AppHelper.initData();
	categories = AppHelper.categoryItems;
	categoryAdapter = new CategoryAdapter(this, R.layout.support_simple_spinner_dropdown_item, categories, getResources());
	
	
	initMonthNames();
	
	


}

/**
 * Static, so getCategoryName can read it without an instance. Indexes into it are the icon
 * positions used by selectedIcon.
 */
public static ArrayList categories = new ArrayList();
CategoryAdapter categoryAdapter;

/**
 * Below Android 11, writing the cropped image needs WRITE_EXTERNAL_STORAGE. Code 2 resumes with
 * cropImage in onRequestPermissionsResult, and from Android 11 the crop starts directly.
 */
public void requestStoragePermission() {
	int permResult = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
	if(Build.VERSION.SDK_INT < Build.VERSION_CODES.R && permResult != PackageManager.PERMISSION_GRANTED){
		ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 2);
	}else{
		cropImage();
	}
}

/**
 * The cropper writes to image.jpg in the external cache, which is reused on each run. Its result
 * arrives in onActivityResult and is matched against CROP_REQUEST_CODE.
 */
public void cropImage() {
	CropImage.fileProviderAuthority = this.getPackageName() +".genericfileprovider" ;
	Uri uri = Uri.fromFile(new File(getExternalCacheDir(), "image.jpg"));
	CropImage.ActivityBuilder build = CropImage.activity();
	build.setOutputUri(uri);
	build.setGuidelines(CropImageView.Guidelines.ON);
	build.setActivityTitle("Cal - Image");
	build.setAllowRotation(false);
	build.start(this);
}

/**
 * Input is numeric and at most three digits, and anything below 20 is raised to 20, so "5" becomes
 * "20". The value is stored in preferences and in the imagecal row for selectedMonth, then pushed
 * to the page.
 */
public void showHeightDialog() {
	final EditText txtHeight = new EditText(this);
	txtHeight.setInputType(InputType.TYPE_CLASS_NUMBER);
	txtHeight.setText(imageHeight);
	txtHeight.setFilters(new InputFilter[]{new InputFilter.LengthFilter(3)});

	AlertDialog.Builder builder = new AlertDialog.Builder(this);
	builder.setTitle(R.string.height_title);
	builder.setMessage(R.string.height_message);
	builder.setView(txtHeight);

	builder.setPositiveButton("Ok", new DialogInterface.OnClickListener() {

		@Override
		public void onClick(DialogInterface dialog, int which) {
			String height = txtHeight.getText().toString();
			// Empty input is ignored, so OK with a blank field changes nothing.
			if (!height.equals("") && !height.equals(null)) {

				if (Integer.parseInt(height) < 20) {
					height = "20";
				}

				imageHeight = height;
				savePreference("IMGHEIGHT", height);
				ContentValues v = new ContentValues();
				v.put("height", height);
				// update only changes an existing row for the month. When none exists, only the
				// preference and the page receive the new height.
				database.update("imagecal", v, "SMONTH="+selectedMonth, null);

				String url= "javascript:changeHeight('" + imageHeight + "')";
				webView.loadUrl(url);
			}
		}
	});
	builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
		public void onClick(DialogInterface dialog, int which) {
		}
	});

	builder.show();
}

/**
 * After deleting, posts a call to the page's getEvent(1) so the page reloads its events, which it
 * reads back through JsBridge.getEvent.
 */
public void removeEvent(String eventId) {
	dbHelper.deleteEventById(database, eventId);
	
	webView.post(new Runnable() {
	    public void run() {
	    	String url= "javascript:getEvent(1)";
			webView.loadUrl(url);
	    }
	});
	

}

/**
 * Reads the open note dialog's widgets together with selectedIcon, noteDate and imageColor,
 * storing checkboxes as "1" or "0". A new EventCal with the table's next id is built only for a
 * new note. Otherwise the event loaded by setNote is overwritten, and the page is refreshed only
 * when upsertEvent returns a positive id.
 */
public void saveEvent() {
	CategoryItem cat = (CategoryItem) categories.get(selectedIcon);

	String category = cat.getKey();
	String notes = noteInput.getText().toString();

	String repeat = "0";

	if (repeatCheck.isChecked()) {
		repeat = "1";
	}

	String notifyReminder = "0";

	if (notifyCheck.isChecked()) {
		notifyReminder = "1";
	}

	if (selectedEventId.equals("0")) {
		event = new EventCal();
		event.setId(dbHelper.getNextId(database, "tbl_event") + "");
	}


	event.setTitle(notes);
	event.setEvtype(category);
	event.setRepeat_type(repeat);
	event.setNotif(notifyReminder);
	event.setDuedate(noteDate);
	event.setUrl_image(imageColor);

	long id = dbHelper.upsertEvent(database, event);

	if (id > 0) {

		
		webView.post(new Runnable() {
		    public void run() {
		    	String url= "javascript:getEvent(1)";
				webView.loadUrl(url);
		    }
		});

		
	}

}

/**
 * Updates both the index that saveEvent reads and the icon shown on the note dialog's button.
 */
public void setSelectedIcon(int pos) {
	selectedIcon = pos;
	CategoryItem cat = (CategoryItem) categories.get(pos);
	iconButton.setImageResource(cat.getIconRes());
}

/**
 * Defaults to category position 2, which is also what setNote uses for new notes.
 */
private int selectedIcon = 2;

/**
 * The starting colour is parsed from imageColor, so it must be a valid hex string. Alpha is masked
 * off, so 0x80FF8800 becomes 0xFF8800 and is stored as "#FF8800".
 */
public void showColorPicker() {
	new ColorPicker(this)
		.setListener(new ColorPicker.ColorPickerListener() {
			@Override
			public void onColorSelected(int dialogId, int color) {

				int rgb = 0x00ffffff & color;
				String hexColor = String.format("#%06X", rgb);
				imageColor = hexColor;

	
				applyColor();
			}

			@Override
			public void onCancel() {
			}

		})
		.setColor(Color.parseColor(imageColor))
		.setShowAlpha(true)
		.setColumns(5)
		.show();




}



/**
 * Preselects the radio button from the stored startDay. On OK, a button whose label equals
 * monday_label stores "1" and any other checked button stores "0", after which setStartDay is sent
 * to the page.
 */
public void showStartDayDialog() {
	final Dialog dialog = new Dialog(this);

	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.start_day_dialog);

	loadPreferences();

	TextView lblStartDay = dialog.findViewById(R.id.dialogTitle);
	lblStartDay.setText(getResources().getString(R.string.start_day_title));



	final RadioGroup optgroup = dialog.findViewById(R.id.radiogroupstartday);

	Button startDayOK = dialog.findViewById(R.id.btnOk);
	int selectedId = 0;
	RadioButton optSunday = dialog.findViewById(R.id.radioSunday);
	RadioButton optMonday = dialog.findViewById(R.id.radioMonday);

	if (startDay.equals("0")) {
		selectedId = optSunday.getId();

		optgroup.check(selectedId);
	} else if (startDay.equals("1")) {
		selectedId = optMonday.getId();

		optgroup.check(selectedId);
	}

	Button startDayCancel = dialog.findViewById(R.id.btnCancel);

	startDayOK.setOnClickListener(new OnClickListener() { 
		@Override
		public void onClick(View v) {
			//get selected radio button from radioGroup
			int selectedId = optgroup.getCheckedRadioButtonId();

			//find the radio button by returned id
			RadioButton radioButton = dialog.findViewById(selectedId);

			String val = "1";
			if (radioButton.getText().equals(getResources().getString(R.string.monday_label))) {
				val = "1";
			} else {
				val = "0";
			}

			savePreference("START_DAY", val);

			// Reloads so the startDay field matches what was just saved.
			loadPreferences();

			String url= "javascript:setStartDay(" + val + ")";
			webView.loadUrl(url);
			dialog.dismiss();
		}
	});

	startDayCancel.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {
			dialog.dismiss();
		}
	});

	dialog.show();
}



/**
 * Stores the dialog's widgets in fields so callers can fill them after show, as setNote does for
 * existing events. Saving with an empty note shows a toast and keeps the dialog open.
 */
public void showNoteDialog(String dayMonthName) {
	final Dialog dialog = new Dialog(this);
	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.event_dialog);

	TextView lblDateMonth = dialog.findViewById(R.id.dialogTitle);
	lblDateMonth.setText(dayMonthName);

	loadPreferences();

	iconButton = dialog.findViewById(R.id.btnIcon);
	noteInput = dialog.findViewById(R.id.noteInput);
	repeatCheck = dialog.findViewById(R.id.repeatCheckBox);
	notifyCheck = dialog.findViewById(R.id.notifyCheckBox);
	colorButton= dialog.findViewById(R.id.btnColor);

	ImageButton btnSaveEvent = dialog.findViewById(R.id.btnSave);
	ImageButton btnDeleteEvent = dialog.findViewById(R.id.btnDelete);

	// Save button pressed
	btnSaveEvent.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {

			if (noteInput.getText().toString().equals("")) {
				Toast.makeText(getBaseContext(), "Please Fill Note !", Toast.LENGTH_SHORT).show();
			} else {
				runOnUiThread(new Runnable() {
					public void run() {

						// Once ISFIRSTUSE is "1" and an interstitial is ready, the save is
						// deferred. showAdOnSave makes the dismiss callback call saveEvent after
						// the ad closes, and the failure callback call it if the ad fails to show.
						if(MainActivity.this.interstitialAd != null && firstUse.equals("1")) {
							showAdOnSave = true;
							showInterstitial();
						} else {
							saveEvent();
						}
					}
				});
				// The dialog closes at once even when the actual save waits for the ad to finish.
				dialog.dismiss();
			}

		}
	});

	// Delete button pressed
	btnDeleteEvent.setOnClickListener(new OnClickListener() {
		@Override
		public void onClick(View v) {

			// Delete acts only on an existing event; for a new note it just closes the dialog.
			if (!selectedEventId.equals("0")) {
				removeEvent(selectedEventId);
			}

			dialog.dismiss();
		}
	});
	
	iconButton.setOnClickListener(new OnClickListener() {

		public void onClick(View v) {
			showIconPicker();
		}
	});

	colorButton.setOnClickListener(new OnClickListener() {

		public void onClick(View v) {
			showColorPicker();
		}
	});

	dialog.show();
}

/**
 * Shows the categories in a five-column grid with the current selection passed to the adapter. A
 * tap closes the picker and applies that position.
 */
public void showIconPicker() {
	final Dialog dialog = new Dialog(this);

	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.picker_dialog);

	TextView lblDialogHeader = dialog.findViewById(R.id.picker_title);
	lblDialogHeader.setText(getResources().getString(R.string.icon_title));

	iconLayoutManager = new GridLayoutManager(this, 5);
	RecyclerView rv = dialog.findViewById(R.id.pickerList);
	rv.setHasFixedSize(true);
	rv.setLayoutManager(iconLayoutManager);
	IconAdapter iconAdapter = new IconAdapter(this, categories, selectedIcon);
	rv.setAdapter(iconAdapter);

	rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ItemClickListener() {
		@Override
		public void onItemLongClick(View v, int position) {
			// Do nothing
		}

		@Override
		public void onItemClick(View v, int position) {
			dialog.dismiss();
			setSelectedIcon(position);
		}
	}));

	dialog.show();
}

/**
 * Shows the month entries in a three-column grid. The tapped entry's string goes straight to
 * saveImage for selectedMonth.
 */
public void showMonthPicker() {
	final Dialog dialog = new Dialog(this);

	dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
	dialog.setContentView(R.layout.picker_dialog);

	TextView lblDialogHeader = dialog.findViewById(R.id.picker_title);
	lblDialogHeader.setText(getResources().getString(R.string.month_title));

	monthLayoutManager = new GridLayoutManager(this, 3);
	RecyclerView rv = dialog.findViewById(R.id.pickerList);
	rv.setHasFixedSize(true);
	rv.setLayoutManager(monthLayoutManager);
	MonthAdapter monthAdapter = new MonthAdapter(this, monthNames);
	rv.setAdapter(monthAdapter);

	rv.addOnItemTouchListener(new RecyclerTouchListener(this, rv, new RecyclerTouchListener.ItemClickListener() {
		@Override
		public void onItemLongClick(View v, int position) {
			// Do nothing
		}

		@Override
		public void onItemClick(View v, int position) {
			dialog.dismiss();
			String monthName = (String) monthNames.get(position);
			saveImage(monthName);
		}
	}));

	dialog.show();
}

/**
 * Does nothing after an ad was closed. The null check is made inside the runnable because the load
 * and dismiss callbacks can clear interstitialAd before the runnable runs.
 */
public void showInterstitial () {
	if (!adDismissed) {
		runOnUiThread(new Runnable() {
			public void run() {
				if (interstitialAd != null) {
					interstitialAd.show(MainActivity.this);
				}

			}
		});
	}

}

/**
 * Request codes used here are 5 for the camera, 1 for a result carrying the extra "return_value1",
 * 0 for a picked content Uri, CROP_REQUEST_CODE for the cropper and 20 for the quote screen.
 */
protected void onActivityResult(int requestCode, int resultCode, Intent data){
	super.onActivityResult(requestCode, resultCode, data);

	if(resultCode == RESULT_OK && requestCode == 5){
		try{
			// The camera wrote into the row made by captureImage, and that row's DATA column gives
			// the file path stored for the month.
			String[] projection = {Media.DATA};
			Cursor cursor = getContentResolver().query(photoUri,  projection, null, null, null);
			int column_index_data = cursor.getColumnIndexOrThrow(Media.DATA);
			cursor.moveToFirst();
			String captureImageFullPath = cursor.getString(column_index_data);
			cursor.close();
				

			saveImage(captureImageFullPath);
			
		}catch(Exception e){
			e.printStackTrace();
		}

	}

	if (resultCode == RESULT_OK && requestCode == 1) {
		if (data.hasExtra("return_value1")) {
			saveImage(data.getExtras().getString("return_value1"));
		}
	}

	if (resultCode == RESULT_OK && requestCode == 0) {
		if (resultCode == RESULT_OK) {
			String path = getFilePathFromUri(data.getData());
			saveImage(path);
		}
	}

	// The cropped bitmap is read from the cropper's output Uri and copied into a lasting Pictures
	// file by saveBitmap. A crop error shows a toast instead.
	if (requestCode == CROP_REQUEST_CODE) {
		CropImage.ActivityResult result = CropImage.getActivityResult(data);
		if (resultCode == RESULT_OK) {
			Bitmap bitmap = null;
			try {
				bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), result.getUri());
				saveBitmap(bitmap);
			} catch (Exception e) {
			            e.printStackTrace();
			}

		} else if (resultCode == CropImage.CROP_IMAGE_ACTIVITY_RESULT_ERROR_CODE) {
			Exception error = result.getError();
			Toast.makeText(this, "Cropping failed: " + error, Toast.LENGTH_LONG).show();
		}
	}

	// Any return from the quote screen, including a cancel, tries the interstitial.
	if (requestCode == 20) {
		showInterstitial();
	}

}

private static final int CROP_REQUEST_CODE = 203;

/**
 * Reads the DATA column of the first row. If there is no row, no cursor, or the query throws, it
 * returns uri.getPath() instead.
 */
private String getFilePathFromUri(Uri uri) {
	try {
		String[] projection = { Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndexOrThrow(Media.DATA);
					return cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
		}
	} catch (Exception e) {
		Log.e(logTag, "Error getting real path", e);
	}

	return uri.getPath();
}

/**
 * Same lookup with the same fallback, used by saveBitmap for the Uri it has just inserted.
 */
private String getPathFromUri(Uri uri) {
	try {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = getContentResolver().query(uri, projection, null, null, null);

		if (cursor != null) {
			try {
				if (cursor.moveToFirst()) {
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					return cursor.getString(columnIndex);
				}
			} finally {
				cursor.close();
			}
		}
	} catch (Exception e) {
		Log.e(logTag, "Error getting data URI", e);
	}

	return uri.getPath();
}

/**
 * Stores the path and the current height in preferences and in imagecal. The row for selectedMonth
 * is updated first, and a new one is inserted only when none matched. Width is always "200", and
 * the path is then handed to the page's changePhoto.
 */
public void saveImage(String imagePath) {
	currentImagePath = imagePath;
	savePreference("IMGPATH", currentImagePath);
	savePreference("IMGHEIGHT", imageHeight);

	ContentValues values = new ContentValues();
	values.put("imagepath", imagePath);
	values.put("smonth", selectedMonth);
	values.put("height", imageHeight);
	values.put("width", "200");

	try {
		int affectedRows = database.update("imagecal", values, "SMONTH="+selectedMonth, null);

		if (affectedRows == 0) {
			database.insert("imagecal", "smonth", values);
		}
	} catch (Exception e) {
		e.printStackTrace();
	}


	String url= "javascript:changePhoto('" + currentImagePath+ "')";
	webView.loadUrl(url);
}

/**
 * Writes the bitmap as JPEG at quality 50 into Pictures/ahcalendar. Above Android 10 this goes
 * through a MediaStore insert and the path is read back with getPathFromUri; older versions write
 * a file directly. On success saveImage runs with that path, and on any failure the stream is
 * closed and a toast shows the error.
 */
private void saveBitmap(Bitmap bitmap){

	String fileName = "ahcal_" + System.currentTimeMillis();

	FileOutputStream fos = null;
	try {
		String savedPath="";

		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q) {
			ContentResolver resolver = getContentResolver();
			ContentValues values = new ContentValues();
			values.put(MediaStore.MediaColumns.DISPLAY_NAME, fileName + ".jpg");
			values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
			values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + "/" + "ahcalendar");
			Uri imageUri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
			fos = (FileOutputStream) resolver.openOutputStream(Objects.requireNonNull(imageUri));
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
			Objects.requireNonNull(fos);
			savedPath = getPathFromUri(imageUri);
		} else {
			String imageDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + "/ahcalendar";
			File dir = new File(imageDir);
			if (!dir.exists()) {
				dir.mkdirs();
			}
			File file = new File(imageDir, fileName + ".jpg");
			fos = new FileOutputStream(file);
			savedPath = file.getAbsolutePath();
			bitmap.compress(Bitmap.CompressFormat.JPEG, 50, fos);
		}

		fos.flush();
		fos.close();
		saveImage(savedPath);
	} catch (Exception e) {
		try { if (fos != null) fos.close(); } catch (Exception ignored) { }
		Toast.makeText(this, "Saving failed: " + e, Toast.LENGTH_LONG).show();
	}

}

@Override
public void finish() {
	super.finish();
}

	
/**
 * Caps the system font scale at 1.1 before resources load, so 1.3 becomes 1.1 while 0.9 is left
 * unchanged. This keeps the layout from growing with very large fonts.
 */
@Override
protected void attachBaseContext(Context newBase) {
	super.attachBaseContext(newBase);
	final Configuration override = new Configuration(newBase.getResources().getConfiguration());
	if (override.fontScale > 1.1f){
		override.fontScale = 1.1f;
	}
	try {
		applyOverrideConfiguration(override);
	} catch (Exception e) {
		Log.d("TAG", "Error ketika merubah font scale yang kebesaran");
	}
}

/**
 * Every method here is callable from page script as locater.<name>. Those that touch views hop to
 * the UI thread first.
 */
public class JsBridge {

	Context context;

	JsBridge(Context c) {
		context = c;
	}

	@JavascriptInterface
	public void setSelMonth(final int month) {
		// Only records the month. Later dialogs and saves use it as the key of the imagecal row.
		selectedMonth = month;
	}

	@JavascriptInterface
	public void setHeight() {
		runOnUiThread(new Runnable() {
			public void run() {
				showHeightDialog();
			}
		});
	}


	/**
	 * Reads events with the ">0" filter and returns them as one JSON string for the page to parse.
	 */
	@JavascriptInterface
	public String getEvent() {
		events = dbHelper.getEvents(database, ">0");
		JsonWriter jw = new JsonWriter();
		return jw.toJson(events).toString();
	}

	/**
	 * Starts a new note for varDate. Within the runnable, the default colour and icon 2 are
	 * applied after showNoteDialog has set the widget fields. A colour chosen earlier is kept
	 * unless it is empty.
	 */
	@JavascriptInterface
	public void setNote(final String dayMonthName, String varDate){
		noteDate = varDate;
		selectedEventId = "0";

		runOnUiThread(new Runnable() {
			public void run() {
				showNoteDialog(dayMonthName);

				if (imageColor.equalsIgnoreCase("")) {
					imageColor = AppHelper.DEFAULT_COLOR;
				}

				setSelectedIcon(2);

				applyColor();

			}
		});		
	}

	/**
	 * An id of "0" or "undefined" opens a blank note. For any other id, the event is read from the
	 * database on the bridge thread, and its fields are copied into the dialog once it is shown.
	 */
	@JavascriptInterface
	public void setNote(final String dayMonthName, String varDate, String idEvent){
		noteDate = varDate;
		selectedEventId = idEvent;

		if (idEvent.equals("0") || selectedEventId.equals("undefined")) {
			selectedEventId = "0";
			runOnUiThread(new Runnable() {
				public void run() {
					showNoteDialog(dayMonthName);

				}
			});			
		
		} else {
			event = dbHelper.find(database, idEvent);
			runOnUiThread(new Runnable() {

				public void run() {
					showNoteDialog(dayMonthName);


					// The regex matches single backslashes, so a stored title like it\'s is shown
					// as it's.
					noteInput.setText(event.getTitle().replaceAll("\\\\", ""));
					selectedIcon = indexOfCategory(event.getEvtype());
					setSelectedIcon(selectedIcon);
					imageColor = event.getUrl_image();

					if (imageColor.equalsIgnoreCase("")) {
						imageColor = AppHelper.DEFAULT_COLOR;
					}

					applyColor();

					if (event.getRepeat_type().equals("1")) {
						repeatCheck.setChecked(true);
					} else {
						repeatCheck.setChecked(false);
					}
					if (event.getNotif().equals("1")) {
						notifyCheck.setChecked(true);
					} else {
						notifyCheck.setChecked(false);
					}

				}
			});
		}
	}

	/**
	 * Each call counts toward the interstitial threshold, then records the month, reloads
	 * preferences and reads the first imagecal row for that month. Without a row, imgpath is
	 * "default" and height keeps the preference value. The reply is JSON with imgpath, height and
	 * firstday.
	 */
	@JavascriptInterface
	public String getLocation(int month) throws JSONException {
		loadCount = loadCount + 1;
		// The interstitial is shown only from the fourth month load on, and only while one has
		// loaded and none has been dismissed in this activity. The 1.5 second timer fires once,
		// since tick and total are equal, then closes the loading dialog and shows the ad.
		// The dialog and the timer need the UI thread, so they are made there.
		if (!adDismissed && adLoaded && loadCount > 3) {
			runOnUiThread(new Runnable() {
				public void run() {
					final ProgressDialog loadingDialog = ProgressDialog.show(context, "Loading Ads", "Please wait...", true);
					new CountDownTimer(1500, 1500) {
		
						public void onTick(long millisUntilFinished) {

						}
		
						public void onFinish() {
							loadingDialog.dismiss();
							showInterstitial();
						}
					}.start();
				}
			});
		}

		selectedMonth = month;
		
		loadPreferences();
		savedImagePath = "default";
		
		cursor = database.rawQuery("SELECT _ID, IMAGEPATH, HEIGHT FROM imagecal where SMONTH="+selectedMonth, null);
		if (cursor.moveToFirst()) {
			while (!cursor.isAfterLast()) {
				savedImagePath = cursor.getString(1);
				imageHeight = cursor.getString(2);
				break;
			}
		}

		cursor.close();
		
		JSONObject jLoc = new JSONObject();
		currentImagePath = savedImagePath;
		

		jLoc.put("imgpath", savedImagePath);
		jLoc.put("height", imageHeight);
		jLoc.put("firstday", startDay);
		
		return jLoc.toString();
	}

	/**
	 * Records the month that the next cropped image belongs to, then starts the permission and
	 * crop chain.
	 */
	@JavascriptInterface
	public void setFile(final int month) {
		selectedMonth = month;
		requestStoragePermission();
	}


}


	
@Override
public boolean onCreateOptionsMenu(Menu menu) {
	getMenuInflater().inflate(R.menu.main_web, menu);
	return true;
}

/**
 * Releases the cursor, database and helper, and ignores any error while doing so.
 */
@Override
public void onDestroy() {
	super.onDestroy();
try {
	if (cursor!=null){
		cursor.close();
	}
	if (database != null) {
		database.close();
	}
	if (dbHelper != null) {
		dbHelper.close();
	}
} catch (Exception e) {
}
}

/**
 * The camera item follows the same permission pattern as requestStoragePermission, but uses code 1
 * so that a grant goes on to captureImage. Every branch, including an unknown item, reports the
 * item as handled.
 */
@Override
public boolean onOptionsItemSelected(MenuItem item) {
	int itemId = item.getItemId();
	if (itemId == R.id.menu_camera) {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R && ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		} else {
			captureImage();
		}
		return true;
	} else if (itemId == R.id.menu_start_day) {
		showStartDayDialog();
		return true;
	} else if (itemId == R.id.menu_change_image) {
		requestStoragePermission();
		return true;
	} else if (itemId == R.id.menu_image_height) {
		showHeightDialog();
		return true;
	} else if (itemId == R.id.menu_other_apps2) {
		final Intent i = new Intent(MainActivity.this, MyOtherAppActivity.class);
		startActivity(i);
		return true;
	} else if (itemId == R.id.menu_apps) {
		showThemePicker();
		return true;
	} else if (itemId == R.id.menu_share) {
		ShareHelper.share(this);
		return true;
	} else if (itemId == R.id.menu_month) {
		showMonthPicker(); 
		return true;
	} else if (itemId == R.id.menu_about) {
		showAppInfo();
		return true;
	} else if (itemId == R.id.menu_icon_license) {
		startActivity(new Intent(MainActivity.this, IconLicenseActivity.class));
		return true;	
	} else if (itemId == R.id.menu_privacy_policy) {
		openPrivacyPolicy();
		return true;
	} else if (itemId == R.id.menu_other_apps) {
		openOtherApp();

		return true;
	} else if (itemId == R.id.menu_today) {
		String url= "javascript:gotoDay()";
		webView.loadUrl(url);
		return true;
	} else if (itemId == R.id.menu_date_picker) {
		Calendar c = Calendar.getInstance();

		// The Holo light dialog theme is wrapped around the picker. FixedDatePickerDialog also
		// swaps in spinners on Android 7.0.
		final Context contextThemeWrapper = new ContextThemeWrapper(activityContext, android.R.style.Theme_Holo_Light_Dialog);

		new FixedDatePickerDialog(contextThemeWrapper,dateListener,c.get(Calendar.YEAR),c.get(Calendar.MONTH),c.get(Calendar.DAY_OF_MONTH)).show();
		return true;
	}
	return true;

}

/**
 * Once a month has been shown, pausing stops the next resume from reloading the page, so the user
 * comes back to the same month.
 */
@Override
public void onPause() {
	super.onPause();
	if (bannerAd != null) bannerAd.pause();
	if (selectedMonth > -1) {
		refreshOnResume = false;
	}
}

@Override
public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
	switch (requestCode) {
		case 1: {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			captureImage();
		}
		break;
	}
	case 2: {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			cropImage();
		}
		break;
	}
	case 3: {
		if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
			Log.d("TAG", "SDKV:"+3);
			AppHelper.scheduleNotifications(activityContext);
		}
		break;
	}
}
}

/**
 * Loads the small or large page with the same screen-tier rule used for image height. This happens
 * only on first show or while refreshOnResume is still true.
 */
@Override
public void onResume() {
	super.onResume();

	if (selectedMonth == -1 || refreshOnResume == true) {
		if (getScreenTier().equals("Lower than HD")) {
			webView.loadUrl("file:///android_asset/us/inline2.htm");

		} else {
			webView.loadUrl("file:///android_asset/us/inlinebig.htm");
		}
	}

	if (bannerAd != null) bannerAd.resume();
}


/**
 * Stays null on screens below HD because onCreate never loads a banner there, and the pause and
 * resume calls check for that.
 */
AdView bannerAd;

/**
 * Called from a post on adContainer so that the container has been laid out and has a width for
 * buildAdSize.
 */
private void loadBannerAd() {
	bannerAd = new AdView(this);
	bannerAd.setAdUnitId(getString(R.string.banner_ad_unit_id));
	adContainer.removeAllViews();
	adContainer.addView(bannerAd);
	AdSize adSize = buildAdSize();
	bannerAd.setAdSize(adSize);
	AdRequest adRequest = new AdRequest.Builder().build();
	bannerAd.loadAd(adRequest);
}

/**
 * Converts the container width from pixels to dp for an anchored adaptive size. For example, 1080
 * px at density 2.625 gives 411. If the container is not laid out yet, the screen width is used
 * instead.
 */
private AdSize buildAdSize() {
	android.view.Display display = getWindowManager().getDefaultDisplay();
	android.util.DisplayMetrics outMetrics = new android.util.DisplayMetrics();
	display.getMetrics(outMetrics);
	float density = outMetrics.density;
	float width = adContainer.getWidth();
	if (width == 0) {
		width = outMetrics.widthPixels;
	}
	int adWidth = (int) (width / density);
	return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(this, adWidth);
}

private static String adUnitId = "ca-app-pub-0000000000000000/0000000000";

/**
 * Loaded once, from onCreate. The load-failure callback and both full-screen callbacks clear the
 * reference, and nothing in this class requests another ad.
 */
private void loadInterstitialAd() {
	String AD_UNIT_ID = "ca-app-pub-0000000000000000/1111111111";
	AdRequest adRequest = new AdRequest.Builder().build();
	InterstitialAd.load(this, AD_UNIT_ID, adRequest,
			new InterstitialAdLoadCallback() {
				public void onAdLoaded(InterstitialAd ad) {
					adLoaded = true;
					MainActivity.this.interstitialAd = ad;
					ad.setFullScreenContentCallback(new InterstitialAdCallback());
				}

				public void onAdFailedToLoad(LoadAdError error) {
					Log.d(logTag, error.toString());
					MainActivity.this.interstitialAd = null;
				}
			});
}

	/**
	 * Both the dismiss and the failure path run a deferred saveEvent, so a note the user asked to
	 * save is written either way.
	 */
	private class InterstitialAdCallback extends FullScreenContentCallback {
		public InterstitialAdCallback() {
		}

		public void onAdDismissedFullScreenContent() {
			adDismissed = true;

			if (showAdOnSave) {
				saveEvent();
			}

			MainActivity.this.interstitialAd = null;
			Log.d("TAG", "The ad was dismissed.");
		}


		public void onAdFailedToShowFullScreenContent(AdError adError) {
			if (showAdOnSave) {
				saveEvent();
			}
			MainActivity.this.interstitialAd = null;
			Log.d("TAG", "The ad failed to show.");
		}

		public void onAdShowedFullScreenContent() {
			Log.d("TAG", "The ad was shown.");
		}
	}

/**
 * A saved theme other than "default" may start another activity and finish this one before the
 * rest runs. Notification permission is asked 8 seconds later, and only when the launch intent has
 * no extras. The database is opened before the page and the bridge are set up, because bridge
 * calls read it immediately.
 */
@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);

	firstRun = false;

	String savedTheme = ThemeDialog.getSavedTheme(this);
	if (!savedTheme.equals("default")) {
		applyTheme(savedTheme);
	}

	loadPreferences();

	Bundle extras = getIntent().getExtras(); 
	if (extras == null) { 
		new Handler().postDelayed(new Runnable() {
			public void run() {
				requestNotificationPermission();
			}
		}, 8000);
	}

	AppHelper.initData();
	imageColor = AppHelper.DEFAULT_COLOR;
	dbHelper = new CalendarDbHelper(this);
	database = dbHelper.getWritableDatabase();
    setContentView(R.layout.fragment_main);

	MobileAds.initialize(this, new OnInitializationCompleteListener() {
		@Override
		public void onInitializationComplete(InitializationStatus initializationStatus) {}
	});


	MobileAds.setAppMuted(true);
	// Requests from these devices are served as test ads. The configuration is applied before
	// loadInterstitialAd so the first request uses it.
	testDeviceIds.add("F5DC515E52DC35F4B619388E61D23E61");
	testDeviceIds.add("4CC2E5DC58094B9608FBFABF95B25F97");
	testDeviceIds.add("406007A231EA6BBDEBEC04BA34CFA4BE");
	testDeviceIds.add("BEA55E1D9E944C902230930F9743BC6F");
	testDeviceIds.add("5F513BDB1CF91660D86E5CD764839D52");

	RequestConfiguration configuration =
			new RequestConfiguration.Builder()
					.setTestDeviceIds(testDeviceIds)
					.build();
	MobileAds.setRequestConfiguration(configuration);
	loadInterstitialAd();

	webView = this.findViewById(R.id.webView1);
	webView.setWebViewClient(new WebViewClient());
	WebSettings webSettings = webView.getSettings();
	webSettings.setJavaScriptEnabled(true);
	webSettings.setAllowFileAccess(true);
	webSettings.setTextZoom(100);

	// Registers the bridge under the name the page scripts call.
	webView.addJavascriptInterface(new JsBridge(this), "locater");

	// Page alerts become native dialogs that cannot be cancelled. OK confirms the JsResult so the
	// page's alert call returns.
	webView.setWebChromeClient(new WebChromeClient() {
	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		new AlertDialog.Builder(activityContext)
			.setTitle("SG Calendar")
			.setMessage(message)
			.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				result.confirm();
			}
			})
			.setCancelable(false)
			.create()
			.show();
			return true;
		}
	});

	initCategories();



	// The splash text is hidden after 10 seconds whether or not the page has finished loading.
	final TextView splashScreen = findViewById(R.id.splashScreen);
	new Handler().postDelayed(new Runnable() {
		public void run() {
			splashScreen.setVisibility(View.GONE);
		}
	}, 10000);

	adContainer = findViewById(R.id.ad_container);

	// Banners are shown only on HD or larger screens.
	if (!getScreenTier().equals("Lower than HD")) {
		adContainer.post(new Runnable() {
			public void run() {
				loadBannerAd();
			}
		});
	}
}
	
/**
 * Only on Android 7.0, it uses reflection to replace the picker's delegate with the spinner
 * delegate and re-initialises the date. That way spinners are shown instead of the calendar view.
 * If any reflective step fails, the exception is swallowed and the default picker stays.
 */
private static final class FixedDatePickerDialog extends DatePickerDialog {
	private FixedDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, int year, int monthOfYear,
	int dayOfMonth) {
		super(context, listener, year, monthOfYear, dayOfMonth);
			if (Build.VERSION.SDK_INT == Build.VERSION_CODES.N) {
			try {
					java.lang.reflect.Field datePickerField = findField(DatePickerDialog.class, DatePicker.class, "mDatePicker");

					DatePicker datePicker = (DatePicker) datePickerField.get(this);
					java.lang.reflect.Field delegateField = findField(DatePicker.class, Class.forName("android.widget.DatePicker$DatePickerDelegate"), "mDelegate");

					Object delegate = delegateField.get(datePicker);
					Class<?> spinnerDelegateClass = Class.forName("android.widget.DatePickerSpinnerDelegate");

					// The swap is done only when the delegate is not already the spinner type.
					if (delegate.getClass() != spinnerDelegateClass) {
						delegateField.set(datePicker, null); //removes old view
						datePicker.removeAllViews();
						java.lang.reflect.Constructor spinnerDelegateConstructor = spinnerDelegateClass.getDeclaredConstructor(DatePicker.class, Context.class, AttributeSet.class, int.class, int.class);
						spinnerDelegateConstructor.setAccessible(true);

							//create a new Spinner Delegate and insert in to the field
						Object spinnerDelegate = spinnerDelegateConstructor.newInstance(datePicker, context, null, android.R.attr.datePickerStyle, 0);
						delegateField.set(datePicker, spinnerDelegate);

						//init Datepicker as usual
						datePicker.init(year, monthOfYear, dayOfMonth, this);
						datePicker.setCalendarViewShown(false);
						datePicker.setSpinnersShown(true);
					}
				} catch (Exception ex) {
				}
			}
		}

	/**
	 * Looks up the field by name first, then falls back to the first declared field of the wanted
	 * type, and makes it accessible. Returns null when neither is found, which the constructor's
	 * catch absorbs.
	 */
	private java.lang.reflect.Field findField(Class objectClass, Class fieldClass, String expectedName) {
		try {
			java.lang.reflect.Field field = objectClass.getDeclaredField(expectedName);
			field.setAccessible(true);
			return field;
		} catch (NoSuchFieldException e) { 
		}

		for (java.lang.reflect.Field field : objectClass.getDeclaredFields()) {
			if (field.getType() == fieldClass) {
				field.setAccessible(true);
				return field;
			}
		}

		return null;
	 }
}

}

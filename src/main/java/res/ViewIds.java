package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class ViewIds {
    public static final int adContainer = R.id.ad_container;
    public static final int btnColor = R.id.btnColor;
    public static final int btnDeleteEvent = R.id.btnDelete;
    public static final int btnIcon = R.id.btnIcon;
    public static final int btnRate = R.id.btnRate;
    public static final int btnSaveEvent = R.id.btnSave;
    public static final int btnStartDayCancel = R.id.btnCancel;
    public static final int btnStartDayOK = R.id.btnOk;
    public static final int chkNotifyMe = R.id.notifyCheckBox;
    public static final int chkRepeat = R.id.repeatCheckBox;
    public static final int closeButton = R.id.closeButton;
    public static final int eventIcon = R.id.eventIcon;
    public static final int eventTitle = R.id.eventTitle;
    public static final int exit_260817_id1 = R.id.btnExit;
    public static final int exit_260817_id2 = R.id.btnCancelRate;
    public static final int icon_picker = R.id.pickerList;
    public static final int jokeText = R.id.jokeText;
    public static final int lblDateMonth = R.id.dialogTitle;
    public static final int lblDialogHeader = R.id.picker_title;
    public static final int lblScreen = R.id.aboutText;
    public static final int mnuAbout = R.id.menu_about;
    public static final int mnuCamera = R.id.menu_camera;
    public static final int mnuGoto = R.id.menu_date_picker;
    public static final int mnuHeight = R.id.menu_image_height;
    public static final int mnuIconLicense = R.id.menu_icon_license;
    public static final int mnuImage = R.id.menu_change_image;
    public static final int mnuMonth = R.id.menu_month;
    public static final int mnuMoreApps = R.id.menu_other_apps;
    public static final int mnuMyApps = R.id.menu_other_apps2;
    public static final int mnuPrivacyPolicy = R.id.menu_privacy_policy;
    public static final int mnuShare = R.id.menu_share;
    public static final int mnuStartDay = R.id.menu_start_day;
    public static final int mnuTheme = R.id.menu_apps;
    public static final int mnuTodayDate = R.id.menu_today;
    public static final int optMonday = R.id.radioMonday;
    public static final int optStartDay = R.id.radiogroupstartday;
    public static final int optSunday = R.id.radioSunday;
    public static final int optionsItem = R.id.optionsItem;
    public static final int quoteText = R.id.quoteText;
    public static final int splashScreen = R.id.splashScreen;
    public static final int txtNotes = R.id.noteInput;
    public static final int webView = R.id.webView;
    public static final int webView1 = R.id.webView1;
}

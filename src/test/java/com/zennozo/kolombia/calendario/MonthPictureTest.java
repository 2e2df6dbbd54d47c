/*
 * Tests the month picture on both screens under Robolectric: changing it through the cropper,
 * picking a bundled picture from the month picker, and setting the picture height. Before each
 * test, a media provider is registered to answer the cropper's inserts, file opens and queries.
 * Helpers send menu selections and tap views by label or by raw touch. Results are read back from
 * the web view's last loaded URL, from the page bridge's location JSON, or from NewMainActivity's
 * curState field and picture layout.
 */
package com.zennozo.kolombia.calendario;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.theartofdev.edmodo.cropper.CropImageActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class MonthPictureTest {

    /** The phone's MediaStore, which Robolectric lacks: row n is the file n.jpg in the cache, its DATA path. */
    public static class Media extends ContentProvider {
        /**
         * Rows inserted so far. Each insert takes the next id, starting at 1, so the first insert
         * gets id 1 and its file is 1.jpg in the cache.
         */
        int rows;
        public boolean onCreate() { return true; }
        public Uri insert(Uri uri, ContentValues v) { return ContentUris.withAppendedId(uri, ++rows); }
        public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
            // Opens the cache file named after the URI's last segment, in the mode the caller
            // asked for, so writes through the URI land in that file.
            return ParcelFileDescriptor.open(file(uri), ParcelFileDescriptor.parseMode(mode));
        }
        public Cursor query(Uri uri, String[] cols, String s, String[] a, String o) {
            // The row holds one value, so the caller must ask for exactly one column; MatrixCursor
            // rejects a row whose length differs from the column count.
            MatrixCursor c = new MatrixCursor(cols);
            c.addRow(new Object[]{file(uri).getPath()});
            return c;
        }
        /**
         * For example, a URI ending in 3 maps to 3.jpg in the app's cache directory.
         */
        File file(Uri uri) { return new File(getContext().getCacheDir(), uri.getLastPathSegment() + ".jpg"); }
        public String getType(Uri uri) { return null; }
        public int delete(Uri uri, String s, String[] a) { return 0; }
        public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void mediaStore() {
        // Registers Media under the authority media, so content URIs with that authority resolve
        // to this provider during the test.
        Robolectric.setupContentProvider(Media.class, "media");
    }

    /** Menu "change image", then the cropper picks the given image, crops it and reports back. */
    private static void changeImage(Activity activity, Uri picked) {
        // Selecting the item makes the activity start the cropper for a result; the test takes
        // that intent and builds the cropper itself.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_change_image));
        Intent crop = shadowOf(activity).getNextStartedActivityForResult().intent;
        // On setup the cropper starts its own request for a result, which the next line answers
        // with the picked URI.
        Activity cropper = Robolectric.buildActivity(CropImageActivity.class, crop).setup().get();
        shadowOf(cropper).receiveResult(shadowOf(cropper).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        // Taps the Recortar control, found by text or content description, so the cropper crops
        // and finishes with a result code and intent.
        press(cropper.getWindow().getDecorView(), "Recortar");
        // Hands the cropper's result back to the activity as the answer to the original crop
        // request.
        shadowOf(activity).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
    }

    private static void press(View root, String label) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, label, View.FIND_VIEWS_WITH_TEXT | View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        // Clicks the first match; throws IndexOutOfBoundsException when no view carries the label.
        found.get(0).performClick();
    }

    /** Shows the next month (no picture of its own) and comes back. */
    private static void leaveAndReturn(NewMainActivity activity) {
        View calendar = activity.findViewById(R.id.calendarView);
        press(calendar, "Mes siguiente");
        // Confirms the state really changed, so a later curState check proves the picture was
        // restored and not merely left in place.
        assertEquals("default", activity.curState);
        press(calendar, "Mes anterior");
    }

    private static Uri photo(Activity activity) throws Exception {
        File photo = new File(activity.getFilesDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            // Writes a real 40 by 30 JPEG, so the cropper gets decodable input.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        return Uri.fromFile(photo);
    }

    /** Taps picture i of the month picker the menu opened. */
    private static void pickMonthPicture(Activity activity, int i) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_month));
        // Lets the picker dialog show and lay out its grid, so a view holder exists at position i.
        ShadowLooper.idleMainLooper();
        RecyclerView grid = ShadowDialog.getLatestDialog().findViewById(R.id.pickerList);
        View item = grid.findViewHolderForAdapterPosition(i).itemView;
        // The centre of the item in the grid's coordinates, which is what the grid's
        // dispatchTouchEvent expects.
        float x = item.getX() + item.getWidth() / 2f, y = item.getY() + item.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // A down and then an up 50 ms later at the same point form a tap delivered to the grid as
        // raw touches, as a screen would send them.
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void enterHeight(Activity activity, String height) {
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.menu_image_height));
        answerHeight(height);
    }

    private static void answerHeight(String height) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(height);
        // Clicks OK, then runs the main looper so the work posted by the click finishes before the
        // caller checks results.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String lastUrl(MainActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView1)).getLastLoadedUrl();
    }

    private static String location(MainActivity activity, int month, String key) throws Exception {
        // Calls the page bridge directly with the month as given and reads one key from the JSON
        // it returns.
        return new JSONObject(activity.new JsBridge(activity).getLocation(month)).getString(key);
    }

    @Test
    public void croppedImageBecomesTheMonthPictureOnTheWebScreen() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Called only for its effect; the returned value is discarded.
        location(activity, 4, "imgpath");
        changeImage(activity, photo(activity));
        String saved = location(activity, 4, "imgpath");
        // The saved path must name a non-empty file, so the cropped image was really written.
        assertTrue(new File(saved).length() > 0);
        // The page learns of the new picture through a javascript: URL that carries the saved
        // path.
        assertEquals("javascript:changePhoto('" + saved + "')", lastUrl(activity));
    }

    @Test
    public void failedCropIsReported() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The URI points to a file that was never written, so cropping fails with
        // FileNotFoundException and the activity reports it in a toast.
        changeImage(activity, Uri.fromFile(new File(activity.getFilesDir(), "none.jpg")));
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Cropping failed: java.io.FileNotFoundException"));
    }

    @Test
    public void croppedImageBecomesTheMonthPictureOnTheNativeScreen() throws Exception {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        changeImage(activity, photo(activity));
        // On the native screen, curState holds the path of the saved picture.
        String saved = activity.curState;
        assertTrue(new File(saved).length() > 0);
        leaveAndReturn(activity);
        assertEquals(saved, activity.curState);
    }

    @Test
    public void bundledPictureFromTheMonthPicker() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        location(main, 2, "imgpath");
        pickMonthPicture(main, 7);
        // A bundled pick sends the picker position itself, here 7, to the page and stores it as
        // the month's imgpath instead of a file path.
        assertEquals("javascript:changePhoto('7')", lastUrl(main));
        assertEquals("7", location(main, 2, "imgpath"));

        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        pickMonthPicture(activity, 7);
        leaveAndReturn(activity);
        // After the round trip the native screen restores the bundled position 7 as its state.
        assertEquals("7", activity.curState);
    }

    @Test
    public void heightOnTheWebScreenIsAtLeast20() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        location(activity, 4, "height");
        // Calls setHeight off the main thread, as the page's bridge does; join waits until the
        // call returns.
        Thread bridge = new Thread(activity.new JsBridge(activity)::setHeight); // the page's button
        bridge.start();
        bridge.join();
        assertNull(ShadowAlertDialog.getLatestAlertDialog()); // shown on the UI thread, not the bridge's
        // Running the main looper now shows the dialog the bridge posted.
        ShadowLooper.idleMainLooper();
        // An answer of 5 is below the minimum, so the height sent to the page and stored is raised
        // to 20.
        answerHeight("5");
        assertEquals("javascript:changeHeight('20')", lastUrl(activity));
        assertEquals("20", location(activity, 4, "height"));
        // An empty answer leaves the stored height at 20.
        enterHeight(activity, "");
        assertEquals("20", location(activity, 4, "height"));
    }

    @Test
    public void heightOnTheNativeScreenIsAtLeast50() throws Exception {
        NewMainActivity activity = Robolectric.buildActivity(NewMainActivity.class).setup().get();
        ImageView picture = activity.findViewById(R.id.backgroundImage);
        // An answer of 30 is below the native minimum, so the picture's layout height becomes 50
        // dp converted to pixels.
        enterHeight(activity, "30");
        assertEquals(activity.dpToPx(50), picture.getLayoutParams().height);
        enterHeight(activity, "");
        // An empty answer followed by a month round trip still leaves the height at 50 dp.
        leaveAndReturn(activity);
        assertEquals(activity.dpToPx(50), picture.getLayoutParams().height);
    }
}

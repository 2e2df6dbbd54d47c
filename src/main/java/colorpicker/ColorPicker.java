/*
 * Builds and shows a dialog of colour swatches for an Activity, configured through chained setters
 * before show(). show() lays the fixed colours out as round views in a GridLayout and rings the
 * one equal to the current colour. A tap is reported through ColorPickerListener.onColorSelected
 * and a cancel through onCancel, so a listener must be set before show().
 */
package colorpicker;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.GridLayout;

import com.zennozo.kolombia.calendario.R;

/** A dialog of colour swatches in a grid; a tap on a swatch picks that colour and closes it. */
public class ColorPicker {

    public interface ColorPickerListener {
        void onColorSelected(int dialogId, int color);
        void onCancel();
    }

    /**
     * Twenty opaque ARGB colours; with the default five columns they fill four rows.
     */
    private static final int[] COLORS = {
        0xFFF44336, 0xFFE91E63, 0xFF9C27B0, 0xFF673AB7, 0xFF3F51B5,
        0xFF2196F3, 0xFF03A9F4, 0xFF00BCD4, 0xFF009688, 0xFF4CAF50,
        0xFF8BC34A, 0xFFCDDC39, 0xFFFFEB3B, 0xFFFFC107, 0xFFFF9800,
        0xFFFF5722, 0xFF795548, 0xFF9E9E9E, 0xFF607D8B, 0xFF000000
    };

    private final Activity activity;
    private ColorPickerListener listener;
    private int color;
    private boolean showAlpha;
    private int columns = 5;

    public ColorPicker(Activity activity) {
        this.activity = activity;
    }

    public ColorPicker setListener(ColorPickerListener listener) {
        this.listener = listener;
        return this;
    }

    /** The current colour, marked with a ring among the swatches. */
    public ColorPicker setColor(int color) {
        this.color = color;
        return this;
    }

    /** When false the current colour counts as opaque, so only its RGB part must match a swatch. */
    public ColorPicker setShowAlpha(boolean showAlpha) {
        this.showAlpha = showAlpha;
        return this;
    }

    public ColorPicker setColumns(int columns) {
        this.columns = columns;
        return this;
    }

    public void show() {
        // Sizes are given in dp and turned into pixels, e.g. at density 2.0 a swatch is 80 px
        // wide, with 8 px margins and 24 px grid padding.
        float density = activity.getResources().getDisplayMetrics().density;
        int size = (int) (40 * density);
        int margin = (int) (4 * density);
        // Forcing the alpha byte to FF lets a colour held without alpha, e.g. 0x00F44336, still
        // match the opaque swatch 0xFFF44336.
        int current = showAlpha ? color : color | 0xFF000000;

        GridLayout grid = new GridLayout(activity);
        grid.setColumnCount(columns);
        grid.setPadding(margin * 3, margin * 3, margin * 3, margin * 3);

        // The dialog is created before the swatches so that each swatch's click handler can
        // dismiss it.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(R.string.colorpicker_title)
                .setView(grid)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface d) {
                        listener.onCancel();
                    }
                })
                .create();

        for (final int c : COLORS) {
            GradientDrawable shape = new GradientDrawable();
            shape.setShape(GradientDrawable.OVAL);
            shape.setColor(c);
            // Only an exact ARGB match gets the ring; a colour outside the table shows no ring at
            // all.
            if (c == current) shape.setStroke(margin, Color.DKGRAY);

            View swatch = new View(activity);
            swatch.setBackground(shape);
            swatch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog is dismissed before the listener runs, and dialogId is always
                    // passed as 0.
                    dialog.dismiss();
                    listener.onColorSelected(0, c);
                }
            });
            GridLayout.LayoutParams lp = new GridLayout.LayoutParams();
            lp.width = size;
            lp.height = size;
            lp.setMargins(margin, margin, margin, margin);
            grid.addView(swatch, lp);
        }
        dialog.show();
    }
}

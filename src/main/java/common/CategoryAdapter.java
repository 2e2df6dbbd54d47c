/*
 * An ArrayAdapter over the category list using the given row layout; the Resources argument is not
 * used.
 */
package common;

import android.content.Context;
import android.content.res.Resources;
import android.widget.ArrayAdapter;

import java.util.List;

public class CategoryAdapter extends ArrayAdapter {

    public CategoryAdapter(Context context, int layoutRes, List categories, Resources resources) {
        super(context, layoutRes, categories);
    }
}

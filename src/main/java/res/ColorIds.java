package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class ColorIds {
    public static final int actionBar = R.color.colorPrimary;
    public static final int statusBar = R.color.colorPrimaryDark;
}

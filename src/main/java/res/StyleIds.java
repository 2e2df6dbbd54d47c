package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class StyleIds {
    public static final int exitDialogTheme = R.style.warnaDialog;
}

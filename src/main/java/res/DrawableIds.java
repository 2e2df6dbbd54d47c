package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class DrawableIds {
    public static final int icon = R.mipmap.ic_launcher;
}

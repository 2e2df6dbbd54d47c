package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class ArrayIds {
    public static final int fullNames = R.array.month_names;
    public static final int shortNames = R.array.month_short_names;
    public static final int symbols = R.array.weekday_symbols;
}

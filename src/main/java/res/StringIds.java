package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class StringIds {
    public static final int app_name = R.string.app_name;
    public static final int confirm_dialog_height = R.string.height_message;
    public static final int jokeHeader = R.string.joke_header;
    public static final int largeBanner = R.string.banner_ad_unit_id;
    public static final int privacyPolicyTitle = R.string.privacy_policy_title;
    public static final int quoteHeader = R.string.quote_header;
    public static final int str_choose_category = R.string.icon_title;
    public static final int str_height = R.string.height_title;
    public static final int str_monday = R.string.monday_label;
    public static final int str_month = R.string.month_title;
    public static final int str_start_day = R.string.start_day_title;
}

package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class LayoutIds {
    public static final int aboutlayout = R.layout.about_dialog;
    public static final int dialog_startday = R.layout.start_day_dialog;
    public static final int eventItem = R.layout.event_item;
    public static final int exit = R.layout.rate_dialog;
    public static final int fragment_main = R.layout.fragment_main;
    public static final int nj_dialog_event_category = R.layout.picker_dialog;
    public static final int nj_dialog_note = R.layout.event_dialog;
    public static final int privacyPolicy = R.layout.privacy_policy;
    public static final int quote = R.layout.quote;
    public static final int support_simple_spinner_dropdown_item = R.layout.support_simple_spinner_dropdown_item;
}

package res;

import com.zennozo.kolombia.calendario.R;

/** Names the code uses for its resources, as aliases into R. */
public final class MenuIds {
    public static final int main = R.menu.main_web;
    public static final int privacyPolicy = R.menu.privacy_policy;
}

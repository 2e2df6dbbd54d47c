package common;

/**
 * A note category. The key is also the name of its drawable.
 */
public class CategoryItem {

    private String key;
    private String name;
    private int iconRes;

    public CategoryItem(String key, String name, int iconRes) {
        this.key = key;
        this.name = name;
        this.iconRes = iconRes;
    }

    public String getKey() { return key; }

    public String getName() { return name; }

    public int getIconRes() { return iconRes; }
}

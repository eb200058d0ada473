package util;

// One event type: its id, name, icon and the icon's drawable name
public class IconItem {
    private String typeId;
    private String name;
    /**
     * Adapters draw with iconResId. iconKey is the same icon as a drawable name, for lookups by
     * string.
     */
    private int iconResId;
    private String iconKey;

    public IconItem(String typeId, String name, int iconResId, String iconKey) {
        this.typeId = typeId;
        this.name = name;
        this.iconResId = iconResId;
        this.iconKey = iconKey;
    }

    public String getTypeId() { return typeId; }
    public String getName() { return name; }
    public int getIconResId() { return iconResId; }
    public String getIconKey() { return iconKey; }
}

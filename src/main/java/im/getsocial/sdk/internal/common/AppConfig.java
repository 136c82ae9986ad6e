package im.getsocial.sdk.internal.common;

/**
 * The app as the server describes it: its name, icon and store page.
 */
public final class AppConfig {
    private final String name;
    private final String iconUrl;
    private final String storeUrl;

    /**
     * All fields are fixed at construction; null values are stored as given.
     */
    public AppConfig(String name, String iconUrl, String storeUrl) {
        this.name = name;
        this.iconUrl = iconUrl;
        this.storeUrl = storeUrl;
    }

    public String getName() {
        return name;
    }

    public String getIconUrl() {
        return iconUrl;
    }
}

package im.getsocial.sdk.app.init.model;

import java.util.Map;

/**
 * The app's properties as set on the server, as text values.
 */
public final class AppProperties {
    private final Map<String, String> properties;

    public AppProperties(Map<String, String> properties) {
        // Kept as given, not copied. It must not be null, since getBoolean reads it.
        this.properties = properties;
    }

    /**
     * A missing key gives the default; any other value is true only when it reads "true" (any case).
     */
    public boolean getBoolean(String key, boolean defaultValue) {
        final String value = properties.get(key);
        // "yes" or "1" give false, not the default.
        return value == null ? defaultValue : Boolean.parseBoolean(value);
    }
}

/*
 * Parses the string as a JSON object only to validate it and then discards the object. Parsed
 * keeps the original string, or null when the input is null or invalid.
 */
package im.getsocial.sdk.internal.config;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Checks a configuration sent by the server: it is usable only as a JSON object.
 */
public final class ConfigParser {
    private ConfigParser() {
    }

    public static Parsed parse(String config) {
        if (config == null) {
            return new Parsed(null);
        }
        try {
            // Throws JSONException for anything that is not a JSON object; a JSON array, for
            // example, is treated the same as no config.
            new JSONObject(config);
            return new Parsed(config);
        } catch (JSONException e) {
            return new Parsed(null);
        }
    }

    public static final class Parsed {
        private final String value;

        Parsed(String value) {
            this.value = value;
        }

        public Parsed ifPresent(Consumer consumer) {
            if (value != null) {
                consumer.accept(value);
            }
            // Returns itself so that isPresent can be chained after it.
            return this;
        }

        public boolean isPresent() {
            return value != null;
        }

        public interface Consumer {
            void accept(String value);
        }
    }
}

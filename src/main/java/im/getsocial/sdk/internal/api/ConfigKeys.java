package im.getsocial.sdk.internal.api;

/**
 * Names of the SDK settings, as the server's configuration and the app's manifest meta-data use them.
 */
public final class ConfigKeys {
    private ConfigKeys() {
    }

    public static final class Notifications {
        /**
         * True when the app handles clicked notifications itself.
         */
        public static final String CUSTOM_LISTENER = "im.getsocial.sdk.NotificationsCustomListener";

        /**
         * Not meant to be instantiated; the class only holds key names.
         */
        private Notifications() {
        }
    }
}

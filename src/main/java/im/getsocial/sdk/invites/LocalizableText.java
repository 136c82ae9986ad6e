package im.getsocial.sdk.invites;

import java.util.Locale;
import java.util.Map;

/**
 * A text in several languages, keyed by language code.
 */
public final class LocalizableText {
    private static final String FALLBACK_LANGUAGE = "en";

    private final Map<String, String> texts;

    public LocalizableText(Map<String, String> texts) {
        this.texts = texts;
    }

    /**
     * The text in the device language, else in English, else any text there is; null when there is
     * none.
     */
    public String getLocalisedString() {
        // Only the language is used, not the country: a device set to Brazilian Portuguese looks
        // up "pt".
        final String language = Locale.getDefault().getLanguage();
        if (texts.containsKey(language)) {
            return texts.get(language);
        }
        if (texts.containsKey(FALLBACK_LANGUAGE)) {
            return texts.get(FALLBACK_LANGUAGE);
        }
        // With several texts and no match, which one is returned depends on the map's iteration
        // order.
        return texts.isEmpty() ? null : texts.values().iterator().next();
    }
}

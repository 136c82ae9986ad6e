package im.getsocial.sdk.internal.localization.usecase;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.device.info.DeviceInfoProvider;

import java.util.Arrays;
import java.util.Locale;

/**
 * The language of the SDK's content: a two-letter ISO 639 code, the device's language until the
 * app sets another. A change reaches the server with the session's properties.
 */
public final class LanguageUseCase extends UseCase {
    @Inject
    LocalStorage localStorage;
    @Inject
    DeviceInfoProvider deviceInfoProvider;

    public String getLanguage() {
        String language = localStorage.getString("language");
        // With nothing stored, this follows the device locale, so the result can change when the
        // device language changes.
        return language == null ? Locale.getDefault().getLanguage() : language;
    }

    /**
     * False, and nothing changes, for a code that is not a known language.
     */
    public boolean setLanguage(String language) {
        // Locale.getISOLanguages lists lowercase two-letter codes, so "en" passes while "EN" or
        // "eng" returns false.
        if (language == null || !Arrays.asList(Locale.getISOLanguages()).contains(language)) {
            return false;
        }
        localStorage.putString("language", language);
        // Before init the value is only stored locally and no session update is sent.
        if (isInitialized()) {
            execute(() -> communicationLayer().updateSession(deviceInfoProvider.getDeviceInfo()));
        }
        return true;
    }
}

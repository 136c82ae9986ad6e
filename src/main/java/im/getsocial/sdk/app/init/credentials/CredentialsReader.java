package im.getsocial.sdk.app.init.credentials;

import im.getsocial.sdk.app.init.model.Credentials;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.core.storage.LocalStorage;

/**
 * Reads the stored user credentials; they count only for the app they were stored with.
 */
public final class CredentialsReader {
    @Inject
    LocalStorage localStorage;

    public CredentialsReader() {
        Injector.inject(this);
    }

    /**
     * appId must not be null. Null comes back when no user id is stored, or when the stored app_id
     * differs or is missing.
     */
    public Credentials read(String appId) {
        String userId = localStorage.getString("user_id");
        if (userId == null || !appId.equals(localStorage.getString("app_id"))) {
            return null;
        }
        return new Credentials(userId, localStorage.getString("user_password"));
    }
}

package im.getsocial.sdk.communities.impl.app;

import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.core.session.SessionRepository;

/**
 * Where the "app" user of app-authored content takes its name and icon from: the app info the
 * server sent when the session began.
 */
public final class AppUserSource {
    @Inject
    public SessionRepository settings;

    public AppUserSource() {
        // Injection runs in the constructor, so settings is requested each time an instance is
        // built.
        Injector.inject(this);
    }
}

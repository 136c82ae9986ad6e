package im.getsocial.sdk.internal.core.session;

import im.getsocial.sdk.app.init.model.AppProperties;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.common.AppConfig;
import im.getsocial.sdk.internal.config.repository.ConfigRepository;

/**
 * The current app id and session, and what the server said about the app when the session began.
 */
public final class SessionRepository {
    @Inject
    ConfigRepository configRepository;

    /**
     * Volatile so a write on one thread is seen by readers on another. The fields are set one by
     * one, so a reader can see a mix of old and new values.
     */
    private volatile String appId;
    private volatile String sessionId;
    private volatile AppConfig appInfo;
    private volatile AppProperties appProperties;
    private volatile boolean testDevice;

    public String getAppId() {
        return appId;
    }

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public String getSessionId() {
        return sessionId;
    }

    /**
     * Null after a reset until a new session is set.
     */
    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public AppConfig getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppConfig appInfo) {
        this.appInfo = appInfo;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public void setTestDevice(boolean testDevice) {
        this.testDevice = testDevice;
    }

    public void setAppProperties(AppProperties appProperties) {
        this.appProperties = appProperties;
    }

    /**
     * The server's configuration of the SDK goes to the config repository, which keeps it.
     */
    public void setConfig(String config) {
        configRepository.update(config);
    }
}

package im.getsocial.sdk.app.init.model;

import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.common.AppConfig;
import im.getsocial.sdk.internal.common.UploadSettings;
import im.getsocial.sdk.notifications.internal.model.NotificationSettings;

import java.util.List;

/**
 * What the server answers to a sign-in: the session, the user, and the app's settings.
 */
public final class InitResponse {
    /**
     * Filled through the setters while the response is mapped. Anything not set stays null, false
     * or 0.
     */
    private String sessionId;
    private long serverTime;
    private PrivateUser user;
    private NotificationSettings notificationsConfig;
    /**
     * False unless the server marked this device as a test device.
     */
    private boolean testDevice;
    private List<String> features;
    private AppConfig appInfo;
    private UploadSettings uploadSettings;
    /**
     * Kept as the raw text and not parsed here.
     */
    private String config;
    private AppProperties appProperties;
    /**
     * Null when the server sent no id. Callers must allow for that.
     */
    private String deviceId;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    /**
     * In milliseconds.
     */
    public void setServerTime(long serverTime) {
        this.serverTime = serverTime;
    }

    public PrivateUser getUser() {
        return user;
    }

    public void setUser(PrivateUser user) {
        this.user = user;
    }

    public NotificationSettings getNotificationsConfig() {
        return notificationsConfig;
    }

    public void setNotificationsConfig(NotificationSettings notificationsConfig) {
        this.notificationsConfig = notificationsConfig;
    }

    public boolean isTestDevice() {
        return testDevice;
    }

    public void setTestDevice(boolean testDevice) {
        this.testDevice = testDevice;
    }

    public void setFeatures(List<String> features) {
        this.features = features;
    }

    public AppConfig getAppInfo() {
        return appInfo;
    }

    public void setAppInfo(AppConfig appInfo) {
        this.appInfo = appInfo;
    }

    public void setUploadSettings(UploadSettings uploadSettings) {
        this.uploadSettings = uploadSettings;
    }

    /**
     * The SDK configuration the server keeps for the app, as JSON text.
     */
    public String getConfig() {
        return config;
    }

    public void setConfig(String config) {
        this.config = config;
    }

    /**
     * Never null once the mapper has built the response.
     */
    public AppProperties getAppProperties() {
        return appProperties;
    }

    public void setAppProperties(AppProperties appProperties) {
        this.appProperties = appProperties;
    }

    /**
     * The id the server gave this device, or null when it sent none.
     */
    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
}

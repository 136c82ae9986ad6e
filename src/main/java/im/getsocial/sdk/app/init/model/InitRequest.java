package im.getsocial.sdk.app.init.model;

import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.internal.api.SuperProperties;
import im.getsocial.sdk.internal.core.SdkEnvironment;

/**
 * What the SDK signs in with: the app, the device, and either the stored user id and password or
 * an identity (all three may be null for a new anonymous user).
 */
public final class InitRequest {
    public String appId;
    public SuperProperties deviceInfo;
    public SdkEnvironment environment;
    /**
     * userId and password come from the stored Credentials. identity is the other way to sign in.
     */
    public String userId;
    public String password;
    public Identity identity;
}

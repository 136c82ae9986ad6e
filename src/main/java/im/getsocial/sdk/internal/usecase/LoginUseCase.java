/*
 * Starts an SDK session with the backend for the app ID held by sessionRepository. It sends either
 * credentials or, in authenticate, an identity plus referrer data in one all-in-one request. A
 * successful response is copied into the session, user, time, notifications and purchase
 * repositories, and the returned user's id and password are saved to localStorage. When the server
 * answers INVALID_PASSWORD, the stored id and password are removed and the request is retried,
 * except in authenticate when an identity was supplied.
 */
package im.getsocial.sdk.internal.usecase;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.app.init.credentials.CredentialsReader;
import im.getsocial.sdk.app.init.model.Credentials;
import im.getsocial.sdk.app.init.model.InitRequest;
import im.getsocial.sdk.app.init.model.InitResponse;
import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.PrivateUserAccessor;
import im.getsocial.sdk.iap.internal.repository.IapRepository;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.analytics.sync.TimeSync;
import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.device.info.DeviceInfoProvider;
import im.getsocial.sdk.internal.core.SdkEnvironment;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.auth.model.AllInOneAuthRequest;
import im.getsocial.sdk.internal.auth.model.AllInOneAuthResult;
import im.getsocial.sdk.invites.internal.referrer.ReferrerDataCollector;
import im.getsocial.sdk.invites.internal.repository.InvitesRepository;
import im.getsocial.sdk.notifications.impl.repository.NotificationsRepository;

public final class LoginUseCase extends UseCase {
    @Inject
    DeviceInfoProvider deviceInfoProvider;
    @Inject
    TimeSync timeSync;
    @Inject
    NotificationsRepository notificationsRepository;
    @Inject
    SdkEnvironment sdkEnvironment;
    @Inject
    InvitesRepository invitesRepository;
    @Inject
    LocalStorage localStorage;
    @Inject
    IapRepository iapRepository;
    @Inject
    UserRepository userRepository;
    @Inject
    SessionRepository sessionRepository;
    @Inject
    HadesClient communicationLayer;

    public LoginUseCase() {
        // Fills the @Inject fields, so every collaborator is set as soon as the use case is
        // constructed.
        Injector.inject(this);
    }

    private static Credentials readStoredCredentials(String appId) {
        // A new CredentialsReader is made on every call; authenticate calls this again on each
        // retry.
        return new CredentialsReader().read(appId);
    }

    public final VoidResult initWithStoredCredentials() {
        String appId = sessionRepository.getAppId();
        if (appId == null) {
            // Fails with code 205 before any request is made when no app ID is held in the
            // session.
            return VoidResult.failure(new GetSocialError(205, "Stored AppID is null"));
        }
        return initSession(readStoredCredentials(appId));
    }

    public final VoidResult initWithCredentials(Credentials credentials) {
        return initSession(credentials);
    }

    public final VoidResult authenticate(boolean includeReferrer, Identity identity) {
        while (true) {
            final String appId = sessionRepository.getAppId();
            if (appId == null) {
                return VoidResult.failure(new GetSocialError(205, "App ID shouldn't be null"));
            }
            AllInOneAuthRequest authRequest = new AllInOneAuthRequest();
            final InitRequest initRequest;
            if (identity == null) {
                // Without an identity, the request reuses the credentials read for appId. With
                // one, it carries no user id or password and sends the identity instead.
                initRequest = createInitRequest(appId, readStoredCredentials(appId));
            } else {
                initRequest = createInitRequest(appId, null);
                initRequest.identity = identity;
            }
            authRequest.authRequest = initRequest;
            // includeReferrer is passed to ReferrerDataCollector.collect to build the app-open
            // part of the request.
            authRequest.appOpen = ReferrerDataCollector.collect(includeReferrer);
            final VoidResult result = communicationLayer.authenticateSdkAllInOne(authRequest)
                    .thenAccept(response -> onAuthenticated(appId, response));
            // Only an INVALID_PASSWORD failure with no identity leads to a retry. Success, any
            // other error, or a request with an identity returns the result as is.
            if (result.isSuccess() || result.getError().getCode() != ErrorCode.INVALID_PASSWORD || identity != null) {
                return result;
            }
            // Stored credentials were rejected: drop them and try again
            clearStoredCredentials();
        }
    }

    private void onAuthenticated(String appId, AllInOneAuthResult response) {
        InitResponse initResponse = response.authResult;
        applyInitResponse(initResponse, this.sdkEnvironment.getTimestamp());
        storeCredentials(appId, initResponse.getUser());
        this.invitesRepository.setReferralData(response.referralData);
        // Reset after the response's referral data has been handed to invitesRepository.
        ReferrerDataCollector.reset();
        this.invitesRepository.setInvitesConfig(response.inviteChannels);
    }

    private VoidResult initSession(Credentials credentials) {
        while (true) {
            final String appId = sessionRepository.getAppId();
            if (appId == null) {
                return VoidResult.failure(new GetSocialError(205, "App ID shouldn't be null"));
            }
            VoidResult result = communicationLayer.authenticateSdk(createInitRequest(appId, credentials))
                    .thenAccept(response -> onInitialized(appId, response));
            // Success or any error other than INVALID_PASSWORD ends the loop with that result.
            if (result.isSuccess() || result.getError().getCode() != ErrorCode.INVALID_PASSWORD) {
                return result;
            }
            // Stored credentials were rejected: drop them and try again without
            clearStoredCredentials();
            // With credentials set to null, the next pass calls createInitRequest without a userId
            // and password.
            credentials = null;
        }
    }

    private void onInitialized(String appId, InitResponse response) {
        applyInitResponse(response, this.sdkEnvironment.getTimestamp());
        storeCredentials(appId, response.getUser());
    }

    private InitRequest createInitRequest(String appId, Credentials credentials) {
        InitRequest initRequest = new InitRequest();
        initRequest.appId = appId;
        // Device info and environment are sent with every request, whether or not credentials are
        // set.
        initRequest.deviceInfo = this.deviceInfoProvider.getDeviceInfo();
        initRequest.environment = this.sdkEnvironment;
        if (credentials != null) {
            initRequest.userId = credentials.getUserId();
            initRequest.password = credentials.getPassword();
        }
        return initRequest;
    }

    private void applyInitResponse(InitResponse response, long timestamp) {
        // The session id and app data are overwritten on every successful init or authenticate,
        // replacing any earlier session.
        this.sessionRepository.setSessionId(response.getSessionId());
        this.sessionRepository.setAppInfo(response.getAppInfo());
        this.sessionRepository.setTestDevice(response.isTestDevice());
        this.sessionRepository.setConfig(response.getConfig());
        this.sessionRepository.setAppProperties(response.getAppProperties());
        this.userRepository.setUser(response.getUser());
        // The reference time is the sdkEnvironment timestamp read by the caller when the response
        // arrived, not a time taken from the response.
        this.timeSync.setReferenceTime(timestamp);
        this.notificationsRepository.setNotificationsConfig(response.getNotificationsConfig());
        // If the app properties have no track_purchases entry, it defaults to false and purchase
        // tracking is off.
        boolean trackPurchases = response.getAppProperties().getBoolean("track_purchases", false);
        this.iapRepository.setTrackPurchases(trackPurchases);
        // A null device id leaves any previously stored device_id in place.
        if (response.getDeviceId() != null) {
            logger.info("GetSocial DeviceId: " + response.getDeviceId());
            this.localStorage.putString("device_id", response.getDeviceId());
        }
    }

    private void storeCredentials(String appId, PrivateUser privateUser) {
        this.localStorage.putString("user_id", privateUser.getId());
        // The password is read through PrivateUserAccessor. clearStoredCredentials removes these
        // keys except app_id, which survives a rejected password.
        this.localStorage.putString("user_password", PrivateUserAccessor.getPassword(privateUser));
        this.localStorage.putString("app_id", appId);
    }

    private void clearStoredCredentials() {
        this.localStorage.remove("user_id");
        this.localStorage.remove("user_password");
    }
}

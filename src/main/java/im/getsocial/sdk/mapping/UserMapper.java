/*
 * Converts user and sign-in data between the SDK's model objects and the RPC message types, in
 * both directions, and holds no state apart from a logger. For sign-in, an InitRequest becomes an
 * SdkAuthRequest through toIdentityMessage and toSuperPropertiesMessage. The SdkAuthResponse is
 * unpacked by toAuthResult, which builds the signed-in user with toPrivateUser and parseBanInfo.
 * For user searches, toGetUsersRequest extends the request from toUsersCountRequest, and replies
 * come back through toUsersPage or toUsersMap, which both convert each entry with toUser.
 */
package im.getsocial.sdk.mapping;

import im.getsocial.sdk.model.UserDto;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.BanInfo;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.internal.api.SuperProperties;
import im.getsocial.sdk.internal.common.UploadSettings;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;
import im.getsocial.sdk.internal.common.AppConfig;
import im.getsocial.sdk.internal.thrift.messages.GetUsersResponse;
import im.getsocial.sdk.internal.g.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import im.getsocial.sdk.internal.rpc.messages.UserUpdateMessage;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthResponse;
import im.getsocial.sdk.internal.rpc.messages.SdkRuntime;
import im.getsocial.sdk.internal.thrift.messages.SuperPropertiesMessage;
import im.getsocial.sdk.internal.rpc.messages.ChunkSizesMessage;
import im.getsocial.sdk.internal.thrift.messages.GetUsersRequest;
import im.getsocial.sdk.internal.rpc.messages.NotificationSettingsMessage;
import im.getsocial.sdk.internal.rpc.messages.AppConfigMessage;
import im.getsocial.sdk.internal.g.messages.Platform;
import im.getsocial.sdk.internal.g.messages.IdentityMessage;
import im.getsocial.sdk.internal.api.util.Converters;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthRequest;
import im.getsocial.sdk.app.init.model.InitRequest;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserMapper {
  private static final Log log = LogFactory.getLogger(UserMapper.class);

  private UserMapper() {}

  /**
   * Copies the editable user fields one by one into an update message; the two property
   * collections are converted with toStringMap.
   */
  public static UserUpdateMessage toRequestUser(final im.getsocial.sdk.impl.user.model.UserUpdate user) {
    final UserUpdateMessage request = new UserUpdateMessage();
    request.avatarUrl = user.avatarUrl;
    request.displayName = user.displayName;
    request.avatarImage = user.avatarImage;
    request.publicProperties = toStringMap(user.publicProperties);
    request.customData = user.customData;
    request.privateProperties = toStringMap(user.privateProperties);

    return request;
  }

  /**
   * The stored user id and password, or an identity, go with the app id and the device
   * description; what is null is not sent.
   */
  public static SdkAuthRequest toSdkAuthRequest(final InitRequest request) {
    // An identity of null gives a null identity message, because toIdentityMessage returns null
    // for null input.
    final SdkAuthRequest authRequest = new SdkAuthRequest();
    authRequest.appId = request.appId;
    authRequest.userId = request.userId;
    authRequest.password = request.password;
    authRequest.identity = toIdentityMessage(request.identity);
    authRequest.superProperties = toSuperPropertiesMessage(request.deviceInfo);
    return authRequest;
  }

  /**
   * Reads each device and app value from SuperProperties. The platform is fixed to ANDROID here
   * and is not read from the input.
   */
  public static SuperPropertiesMessage toSuperPropertiesMessage(final SuperProperties superProperties) {
    final SuperPropertiesMessage message = new SuperPropertiesMessage();
    message.appPackageName = superProperties.getAppPackageName();
    message.appVersion = superProperties.getAppVersion();
    message.appVersionCode = superProperties.getAppVersionCode();
    message.appName = superProperties.getAppName();
    message.sdkRuntime = SdkRuntime.valueOf(superProperties.getSdkRuntime());
    message.sdkRuntimeVersion = superProperties.getSdkRuntimeVersion();
    message.sdkVersion = superProperties.getSdkVersion();
    message.deviceModel = superProperties.getDeviceModel();
    message.deviceManufacturer = superProperties.getDeviceManufacturer();
    message.deviceIdentifier = superProperties.getDeviceIdentifier();
    message.osVersion = superProperties.getOsVersion();
    message.platform = Platform.ANDROID;
    message.locale = superProperties.getLocale();
    message.timezone = superProperties.getTimezone();
    message.carrier = superProperties.getCarrier();
    message.networkType = superProperties.getNetworkType();
    message.advertisingId = superProperties.getAdvertisingId();
    message.installSource = superProperties.getInstallSource();
    // The install referrer is always sent as null, whatever SuperProperties holds.
    message.installReferrer = null;
    // getScreenSize() is called once for the width and again for the height.
    message.screenWidth = superProperties.getScreenSize().getWidth();
    message.screenHeight = superProperties.getScreenSize().getHeight();
    message.screenDensity = superProperties.getScreenDensity();
    message.deviceType = superProperties.getDeviceType();
    return message;
  }

  /**
   * Builds the SDK's init result from the server reply: session, server time, signed-in user,
   * notification settings, app info, upload limits, config and properties.
   */
  public static im.getsocial.sdk.app.init.model.InitResponse toAuthResult(final SdkAuthResponse initResp) {
    final im.getsocial.sdk.app.init.model.InitResponse settings = new im.getsocial.sdk.app.init.model.InitResponse();
    settings.setSessionId(initResp.sessionToken);
    settings.setServerTime(Converters.toMillis(initResp.serverTime));
    settings.setUser(toPrivateUser(initResp.user));

    NotificationSettingsMessage notifications = initResp.notificationSettings;
    // When the reply has no notification settings, isActive is false and the && stops before
    // notifications.enabled is read, so notifications come out disabled with an empty language.
    boolean isActive = notifications != null;
    boolean enabled = isActive && Converters.toBoolean((notifications.enabled));
    String language = isActive && (notifications.language != null) ? notifications.language : "";
    settings.setNotificationsConfig(new im.getsocial.sdk.notifications.internal.model.NotificationSettings(enabled, language));
    settings.setTestDevice(Converters.toBoolean(initResp.testDevice));
    settings.setFeatures(initResp.features);
    settings.setAppInfo(new AppConfig(initResp.appConfig.name, initResp.appConfig.iconUrl, initResp.appConfig.storeUrl));
    // The upload URL is paired with the maximum upload size, given to Converters.toLong together
    // with 10 * 1024 * 1024 = 10485760 as its second argument.
    final UploadSettings uploadSettings = new UploadSettings(initResp.uploadUrl, Converters.toLong(initResp.maxUploadSize, 10 * 1024 * 1024L));
    final ChunkSizesMessage sizeLimits = initResp.chunkSizes;
    // With no chunk sizes in the reply, no per-network chunk size is set. Otherwise each of the
    // four network keys gets its value through Converters.toInt, with 500 * 1024 = 512000 as the
    // second argument.
    if (sizeLimits != null) {
      uploadSettings.setChunkSize("WIFI", Converters.toInt(sizeLimits.wifi, 500 * 1024));
      uploadSettings.setChunkSize("LTE", Converters.toInt(sizeLimits.lte, 500 * 1024));
      uploadSettings.setChunkSize("3G", Converters.toInt(sizeLimits.threeG, 500 * 1024));
      uploadSettings.setChunkSize("OTHER", Converters.toInt(sizeLimits.other, 500 * 1024));
    }
    settings.setUploadSettings(uploadSettings);
    settings.setConfig(initResp.config);
    settings.setAppProperties(new im.getsocial.sdk.app.init.model.AppProperties(Converters.toMap(initResp.appProperties)));
    settings.setDeviceId(initResp.deviceId);
    return settings;
  }

  /**
   * The internal private properties are not handed to the user as properties. They only feed the
   * ban info and the friends list hash.
   */
  public static PrivateUser toPrivateUser(final PrivateUserMessage user) {
    final Map<String, String> properties = Converters.toMap(user.internalPrivateProperties);
    final PrivateUser privateUser = new PrivateUser(
        user.id,
        user.displayName,
        user.avatarUrl,
        toStringMap(user.identities),
        Converters.toMap(user.publicProperties),
        Converters.toMap(user.privateProperties),
        parseBanInfo(properties));
    // The friends list hash, verified flag and password are set through UserAccessor after
    // construction. The hash is null when "friendlist-hash" is absent.
    im.getsocial.sdk.communities.UserAccessor.setFriendsListHash(privateUser, properties.get("friendlist-hash"));
    im.getsocial.sdk.communities.UserAccessor.setVerified(privateUser, user.verified);
    im.getsocial.sdk.communities.UserAccessor.setPassword(privateUser, user.password);
    return privateUser;
  }

  /**
   * Returns null when there is no "ban_expiry" entry. For example, "ban_expiry" = "123" with
   * "ban_reason" = "spam" gives BanInfo(123, "spam"), and the reason is null if "ban_reason" is
   * absent.
   */
  private static BanInfo parseBanInfo(final Map<String, String> properties) {
    final String banExpiryAsString = properties.get("ban_expiry");
    if (banExpiryAsString == null) {
      return null;
    }

    try {
      final long banExpiryAsMs = Long.parseLong(banExpiryAsString);
      return new BanInfo(banExpiryAsMs, properties.get("ban_reason"));
    } catch (final Exception ex) {
      log.warn("Invalid expiry date: " + banExpiryAsString);
      log.error(ex);
    }

    return null;
  }

  /**
   * Maps each provider id to that provider's user id. A null list gives an empty map, and if two
   * identities share a provider id, the later one in the list wins.
   */
  public static Map<String, String> toStringMap(final List<IdentityMessage> identities){
    final Map<String, String> map = new HashMap<>();

    if(identities != null) {
      for (final IdentityMessage identity : identities) {
        map.put(identity.providerId, identity.providerUserId);
      }
    }

    return map;
  }

  public static IdentityMessage toIdentityMessage(final Identity identity) {
    // Returns null so callers can pass an absent identity straight into a message field.
    if (identity == null) {
      return null;
    }

    final IdentityMessage internalIdentity = new IdentityMessage();
    internalIdentity.accessToken = identity.getAccessToken();
    internalIdentity.providerId = identity.getProviderId();
    internalIdentity.providerUserId = identity.getProviderUserId();

    return internalIdentity;
  }

  /**
   * Converts a public user message; the identities are flattened with toStringMap.
   */
  public static User toUser(final PublicUserMessage user) {
    return new User(user.id, user.displayName, user.avatarUrl, toStringMap(user.identities),
        Converters.toMap(user.publicProperties), false);
  }

  /**
   * Only the display name, avatar URL and the four property maps are copied. The maps are assigned
   * by reference, so the message and the UserDto share the same map objects.
   */
  public static PrivateUserMessage toPrivateUserMessage(final UserDto user) {
    final PrivateUserMessage internalUser = new PrivateUserMessage();
    internalUser.displayName = user.displayName;
    internalUser.avatarUrl = user.avatarUrl;
    internalUser.publicProperties = user.publicProperties;
    internalUser.privateProperties = user.privateProperties;
    internalUser.internalPublicProperties = user.internalPublicProperties;
    internalUser.internalPrivateProperties = user.internalPrivateProperties;
    return internalUser;
  }

  public static GetUsersRequest toGetUsersRequest(final PagingQuery<UsersQuery> pagingQuery) {
    final GetUsersRequest request = toUsersCountRequest(pagingQuery.getQuery());
    // Pagination is attached after the base query is built, so toUsersCountRequest stays usable for
    // unpaged requests.
    request.pagination = Converters.toPagination(pagingQuery);

    return request;
  }

  /**
   * Carries only the search term and the filter, which UsersQueryAccessor reads from the query.
   */
  public static GetUsersRequest toUsersCountRequest(final UsersQuery query) {
    final GetUsersRequest request = new GetUsersRequest();
    request.searchTerm = query.getSearchTerm();
    request.filter = im.getsocial.sdk.communities.UsersQueryAccessor.getFilter(query);

    return request;
  }

  /**
   * Each user in the reply is converted with toUser, and the next cursor is passed on so the
   * caller can ask for the following page.
   */
  public static PagingResult<User> toUsersPage(final GetUsersResponse usersResp) {
    return Converters.toPagingResult(usersResp.users, usersResp.nextCursor, UserMapper::toUser);
  }

  /**
   * Keeps each key of the input and converts its value with toUser; an empty input gives an empty
   * map.
   */
  public static Map<String, User> toUsersMap(final Map<String, PublicUserMessage> input) {
    final Map<String, User> users = new HashMap<>();
    for (final Map.Entry<String, PublicUserMessage> entry : input.entrySet()) {
      final User user = toUser(entry.getValue());
      users.put(entry.getKey(), user);
    }
    return users;
  }
}

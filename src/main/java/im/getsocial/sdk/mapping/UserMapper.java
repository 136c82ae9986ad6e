package im.getsocial.sdk.mapping;

import im.getsocial.sdk.model.UserDto;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.communities.BanInfo;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.internal.common.ClientInfo;
import im.getsocial.sdk.internal.common.UploadSettings;
import im.getsocial.sdk.internal.common.logging.SdkLogger;
import im.getsocial.sdk.internal.common.logging.SdkLoggerFactory;
import im.getsocial.sdk.internal.common.AppConfig;
import im.getsocial.sdk.internal.rpc.messages.UsersResponseMessage;
import im.getsocial.sdk.internal.rpc.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.rpc.messages.PublicUserMessage;
import im.getsocial.sdk.internal.rpc.messages.UserUpdateMessage;
import im.getsocial.sdk.internal.rpc.messages.InitResponseMessage;
import im.getsocial.sdk.internal.rpc.messages.SdkRuntime;
import im.getsocial.sdk.internal.rpc.messages.ClientInfoMessage;
import im.getsocial.sdk.internal.rpc.messages.ChunkSizesMessage;
import im.getsocial.sdk.internal.rpc.messages.UsersQueryMessage;
import im.getsocial.sdk.internal.rpc.messages.NotificationSettingsMessage;
import im.getsocial.sdk.internal.rpc.messages.AppConfigMessage;
import im.getsocial.sdk.internal.rpc.messages.Platform;
import im.getsocial.sdk.internal.rpc.messages.IdentityMessage;
import im.getsocial.sdk.internal.util.Converters;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class UserMapper {
  private static final SdkLogger log = SdkLoggerFactory.getLogger(UserMapper.class);

  private UserMapper() {}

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

  public static ClientInfoMessage toAppInfo(final ClientInfo requestConfig) {
    final ClientInfoMessage appInfo = new ClientInfoMessage();
    appInfo.appPackageName = requestConfig.getAppPackageName();
    appInfo.appVersion = requestConfig.getAppVersion();
    appInfo.appVersionCode = requestConfig.getAppVersionCode();
    appInfo.appName = requestConfig.getAppName();
    appInfo.sdkRuntime = SdkRuntime.valueOf(requestConfig.getSdkRuntime());
    appInfo.sdkRuntimeVersion = requestConfig.getSdkRuntimeVersion();
    appInfo.sdkVersion = requestConfig.getSdkVersion();
    appInfo.deviceModel = requestConfig.getDeviceModel();
    appInfo.deviceManufacturer = requestConfig.getDeviceManufacturer();
    appInfo.deviceIdentifier = requestConfig.getDeviceIdentifier();
    appInfo.osVersion = requestConfig.getOsVersion();
    appInfo.platform = Platform.ANDROID;
    appInfo.locale = requestConfig.getLocale();
    appInfo.timezone = requestConfig.getTimezone();
    appInfo.carrier = requestConfig.getCarrier();
    appInfo.networkType = requestConfig.getNetworkType();
    appInfo.advertisingId = requestConfig.getAdvertisingId();
    appInfo.installSource = requestConfig.getInstallSource();
    appInfo.installReferrer = null;
    appInfo.screenWidth = requestConfig.getScreenSize().getWidth();
    appInfo.screenHeight = requestConfig.getScreenSize().getHeight();
    appInfo.screenDensity = requestConfig.getScreenDensity();
    appInfo.deviceType = requestConfig.getDeviceType();
    return appInfo;
  }

  public static im.getsocial.sdk.impl.user.model.SettingsDto toSettingsDto(final InitResponseMessage initResp) {
    final im.getsocial.sdk.impl.user.model.SettingsDto settings = new im.getsocial.sdk.impl.user.model.SettingsDto();
    settings.setSessionId(initResp.sessionId);
    settings.setServerTime(Converters.toMillis(initResp.serverTime));
    settings.setUser(toPrivateUser(initResp.user));

    NotificationSettingsMessage notifications = initResp.notificationSettings;
    boolean isActive = notifications != null;
    // Short-circuit evaluation keeps notifications from being dereferenced when it is null; a
    // missing block reads as disabled with an empty language.
    boolean enabled = isActive && Converters.isTrue((notifications.enabled));
    String language = isActive && (notifications.language != null) ? notifications.language : "";
    settings.setNotificationSettings(new im.getsocial.sdk.notifications.internal.model.NotificationSettings(enabled, language));
    settings.setTestDevice(Converters.isTrue(initResp.testDevice));
    settings.setFeatures(initResp.features);
    // appConfig is not null-checked, so a response without it throws NullPointerException here.
    settings.setAppConfig(new AppConfig(initResp.appConfig.name, initResp.appConfig.iconUrl, initResp.appConfig.storeUrl));
    // Upload size falls back to 10 * 1024 * 1024 = 10,485,760 bytes when the server sends none.
    final UploadSettings configCache = new UploadSettings(initResp.uploadUrl, Converters.valueOrDefault(initResp.maxUploadSize, 10 * 1024 * 1024L));
    final ChunkSizesMessage sizeLimits = initResp.chunkSizes;
    // Without a chunkSizes block no chunk size is set at all; with one, each missing network type
    // falls back to 500 * 1024 = 512,000 bytes.
    if (sizeLimits != null) {
      configCache.setChunkSize("WIFI", Converters.valueOrDefault(sizeLimits.wifi, 500 * 1024));
      configCache.setChunkSize("LTE", Converters.valueOrDefault(sizeLimits.lte, 500 * 1024));
      configCache.setChunkSize("3G", Converters.valueOrDefault(sizeLimits.threeG, 500 * 1024));
      configCache.setChunkSize("OTHER", Converters.valueOrDefault(sizeLimits.other, 500 * 1024));
    }
    settings.setUploadSettings(configCache);
    return settings;
  }

  public static PrivateUser toPrivateUser(final PrivateUserMessage user) {
    // The copy of the internal private properties is read twice, for ban info and for the
    // friends-list hash, and is not stored on the user itself.
    final Map<String, String> properties = im.getsocial.sdk.internal.common.collections.PropertyMaps.copyOf(user.internalPrivateProperties);
    final PrivateUser privateUser = new PrivateUser(
        user.id,
        user.displayName,
        user.avatarUrl,
        toStringMap(user.identities),
        im.getsocial.sdk.internal.common.collections.PropertyMaps.copyOf(user.publicProperties),
        im.getsocial.sdk.internal.common.collections.PropertyMaps.copyOf(user.privateProperties),
        parseBanInfo(properties));
    // Set after construction through an accessor because the constructor takes no such value; a
    // missing key passes null.
    im.getsocial.sdk.communities.UserAccessor.setFriendsListHash(privateUser, properties.get("friendlist-hash"));
    im.getsocial.sdk.communities.UserAccessor.setVerified(privateUser, user.verified);
    return privateUser;
  }

  /**
   * Returns null both when no ban is recorded and when ban_expiry is not a whole number, so
   * callers cannot tell those cases apart.
   */
  private static BanInfo parseBanInfo(final Map<String, String> properties) {
    final String banExpiryAsString = properties.get("ban_expiry");
    if (banExpiryAsString == null) {
      return null;
    }

    try {
      // Expects the expiry in milliseconds as a decimal long, for example "1700000000000"; any
      // other text is logged and yields no ban.
      final long banExpiryAsMs = Long.parseLong(banExpiryAsString);
      return new BanInfo(banExpiryAsMs, properties.get("ban_reason"));
    } catch (final Exception ex) {
      log.warn("Invalid expiry date: " + banExpiryAsString);
      log.error(ex);
    }

    return null;
  }

  /**
   * Maps provider id to provider user id; with duplicate provider ids the last identity wins. A
   * null list gives an empty map.
   */
  public static Map<String, String> toStringMap(final List<IdentityMessage> properties){
    final Map<String, String> map = new HashMap<>();

    if(properties != null) {
      for (final IdentityMessage identity : properties) {
        map.put(identity.providerId, identity.providerUserId);
      }
    }

    return map;
  }

  public static IdentityMessage toInternalIdentity(final Identity identity) {
    // A null identity maps to null instead of an empty message.
    if (identity == null) {
      return null;
    }

    final IdentityMessage internalIdentity = new IdentityMessage();
    internalIdentity.accessToken = identity.getAccessToken();
    internalIdentity.providerId = identity.getProviderId();
    internalIdentity.providerUserId = identity.getProviderUserId();

    return internalIdentity;
  }

  public static User toUser(final PublicUserMessage user) {
    // The last argument is always false for users built from public messages, and private
    // properties are never carried over.
    return new User(user.id, user.displayName, user.avatarUrl, toStringMap(user.identities),
        im.getsocial.sdk.internal.common.collections.PropertyMaps.copyOf(user.publicProperties), false);
  }

  /**
   * Shares the DTO's map instances instead of copying them, so later edits to either side show in
   * both; the avatar fields other than the URL are not copied.
   */
  public static PrivateUserMessage toInternalUser(final UserDto user) {
    final PrivateUserMessage internalUser = new PrivateUserMessage();
    internalUser.displayName = user.displayName;
    internalUser.avatarUrl = user.avatarUrl;
    internalUser.publicProperties = user.publicProperties;
    internalUser.privateProperties = user.privateProperties;
    internalUser.internalPublicProperties = user.internalPublicProperties;
    internalUser.internalPrivateProperties = user.internalPrivateProperties;
    return internalUser;
  }

  public static UsersQueryMessage toPagedUsersQuery(final PagingQuery<UsersQuery> pagingQuery) {
    final UsersQueryMessage usersQuery = toUsersQuery(pagingQuery.getQuery());
    // Pagination is attached after the base query is built, so toUsersQuery stays usable for
    // unpaged requests.
    usersQuery.pagination = Converters.toPagination(pagingQuery);

    return usersQuery;
  }

  public static UsersQueryMessage toUsersQuery(final UsersQuery query) {
    final UsersQueryMessage internalQuery = new UsersQueryMessage();
    internalQuery.searchTerm = query.getSearchTerm();
    internalQuery.filter = im.getsocial.sdk.communities.UsersQueryAccessor.getFilter(query);

    return internalQuery;
  }

  public static PagingResult<User> toUsersPagingResult(final UsersResponseMessage usersResp) {
    return Converters.toPagingResult(usersResp.users, usersResp.nextCursor, UserMapper::toUser);
  }

  public static Map<String, User> toUserMap(final Map<String, PublicUserMessage> input) {
    final Map<String, User> users = new HashMap<>();
    // Keeps the caller's keys as they are; a null input map throws NullPointerException.
    for (final Map.Entry<String, PublicUserMessage> entry : input.entrySet()) {
      final User user = toUser(entry.getValue());
      users.put(entry.getKey(), user);
    }
    return users;
  }
}

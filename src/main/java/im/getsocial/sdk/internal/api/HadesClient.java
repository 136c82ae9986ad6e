/*
 * Turns each public SDK operation into one remote call on a HadesApi client and wraps the outcome
 * in a CallResult or VoidResult. A public method builds a request message from SDK models through
 * the mapper classes. It then hands execute four things: a session attacher that stamps the
 * current session id onto the request, a lambda that makes the call, a call name, and a log
 * string; the response is then mapped back to SDK models. execute checks connectivity and SDK
 * initialization, opens a client per call, logs with masking and closes the client. When the
 * server reports SDK_NOT_INITIALIZED, it reauthenticates and retries once.
 */
package im.getsocial.sdk.internal.api;

import im.getsocial.sdk.ErrorCode;
import im.getsocial.sdk.GetSocialError;
import im.getsocial.sdk.common.PagingQuery;
import im.getsocial.sdk.common.PagingResult;
import im.getsocial.sdk.common.SimplePagingQuery;
import im.getsocial.sdk.communities.ActivitiesQuery;
import im.getsocial.sdk.communities.ActivityContent;
import im.getsocial.sdk.communities.AnnouncementsQuery;
import im.getsocial.sdk.communities.EntityIdsBuilder;
import im.getsocial.sdk.communities.FollowQuery;
import im.getsocial.sdk.communities.FollowersQuery;
import im.getsocial.sdk.communities.FriendsQuery;
import im.getsocial.sdk.communities.GetSocialActivity;
import im.getsocial.sdk.communities.Group;
import im.getsocial.sdk.communities.GroupContent;
import im.getsocial.sdk.communities.GroupMember;
import im.getsocial.sdk.communities.GroupsQuery;
import im.getsocial.sdk.communities.Identity;
import im.getsocial.sdk.communities.MembersQuery;
import im.getsocial.sdk.communities.Membership;
import im.getsocial.sdk.communities.PostActivityTarget;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.communities.ReactionsQuery;
import im.getsocial.sdk.communities.RemoveActivitiesQuery;
import im.getsocial.sdk.communities.RemoveGroupMembersQuery;
import im.getsocial.sdk.communities.RemoveGroupsQuery;
import im.getsocial.sdk.communities.ReportingReason;
import im.getsocial.sdk.communities.SuggestedFriend;
import im.getsocial.sdk.communities.TagsQuery;
import im.getsocial.sdk.communities.Topic;
import im.getsocial.sdk.communities.TopicsQuery;
import im.getsocial.sdk.communities.UpdateGroupMembersQuery;
import im.getsocial.sdk.communities.User;
import im.getsocial.sdk.communities.UserId;
import im.getsocial.sdk.communities.UserIdList;
import im.getsocial.sdk.communities.UserReactions;
import im.getsocial.sdk.communities.UsersQuery;
import im.getsocial.sdk.communities.entity.mapper.CommunitiesMapper;
import im.getsocial.sdk.mapping.UserMapper;
import im.getsocial.sdk.app.init.model.InitRequest;
import im.getsocial.sdk.app.init.model.InitResponse;
import im.getsocial.sdk.model.UserDto;
import im.getsocial.sdk.iap.internal.mapping.IapMapper;
import im.getsocial.sdk.iap.internal.model.IapValidationRequest;
import im.getsocial.sdk.iap.internal.model.IapValidationResult;
import im.getsocial.sdk.internal.CallResult;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.analytics.mapping.AnalyticsEventMapper;
import im.getsocial.sdk.internal.analytics.model.AnalyticsEvent;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.errors.ErrorConverter;
import im.getsocial.sdk.internal.api.hades.client.HadesClientFactory;
import im.getsocial.sdk.internal.api.hades.errors.HadesErrorMapper;
import im.getsocial.sdk.internal.api.log.Log;
import im.getsocial.sdk.internal.api.log.LogFactory;
import im.getsocial.sdk.internal.api.network.NetworkStateProvider;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.api.util.SensitiveDataMasker;
import im.getsocial.sdk.internal.auth.model.AllInOneAuthRequest;
import im.getsocial.sdk.internal.auth.model.AllInOneAuthResult;
import im.getsocial.sdk.internal.usecase.LoginUseCase;
import im.getsocial.sdk.internal.mapping.PagingMapper;
import im.getsocial.sdk.internal.thrift.messages.AddFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.AddFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.AnalyticsEventMessage;
import im.getsocial.sdk.internal.thrift.messages.AreFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.AreFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.AreMembersRequest;
import im.getsocial.sdk.internal.thrift.messages.AreMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.ClaimPromoCodeRequest;
import im.getsocial.sdk.internal.thrift.messages.ClaimPromoCodeResponse;
import im.getsocial.sdk.internal.thrift.messages.CreateActivityRequest;
import im.getsocial.sdk.internal.thrift.messages.CreateActivityResponse;
import im.getsocial.sdk.internal.thrift.messages.CreateGroupRequest;
import im.getsocial.sdk.internal.thrift.messages.CreateGroupResponse;
import im.getsocial.sdk.internal.thrift.messages.CreateInviteUrlRequest;
import im.getsocial.sdk.internal.thrift.messages.CreateInviteUrlResponse;
import im.getsocial.sdk.internal.thrift.messages.CreatePromoCodeRequest;
import im.getsocial.sdk.internal.thrift.messages.CreatePromoCodeResponse;
import im.getsocial.sdk.internal.thrift.messages.CreateReactionRequest;
import im.getsocial.sdk.internal.thrift.messages.DeleteActivitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.DeleteReactionRequest;
import im.getsocial.sdk.internal.g.messages.Platform;
import im.getsocial.sdk.internal.protocol.messages.EntityRefData;
import im.getsocial.sdk.internal.protocol.messages.EntityTypeValue;
import im.getsocial.sdk.internal.thrift.messages.FindTagsRequest;
import im.getsocial.sdk.internal.thrift.messages.FindTagsResponse;
import im.getsocial.sdk.internal.thrift.messages.FollowEntitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.FollowEntitiesResponse;
import im.getsocial.sdk.internal.thrift.messages.GetActivitiesRequest;
import im.getsocial.sdk.internal.thrift.messages.GetActivitiesResponse;
import im.getsocial.sdk.internal.thrift.messages.GetActivityByIdRequest;
import im.getsocial.sdk.internal.thrift.messages.GetActivityByIdResponse;
import im.getsocial.sdk.internal.thrift.messages.GetAnnouncementsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetAnnouncementsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetEntityFollowersRequest;
import im.getsocial.sdk.internal.thrift.messages.GetEntityFollowersResponse;
import im.getsocial.sdk.internal.thrift.messages.GetFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetGroupRequest;
import im.getsocial.sdk.internal.thrift.messages.GetGroupResponse;
import im.getsocial.sdk.internal.thrift.messages.GetGroupsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetGroupsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetMembersRequest;
import im.getsocial.sdk.internal.thrift.messages.GetMembersResponse;
import im.getsocial.sdk.internal.thrift.messages.GetNotificationsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetNotificationsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetPromoCodeRequest;
import im.getsocial.sdk.internal.thrift.messages.GetPromoCodeResponse;
import im.getsocial.sdk.internal.thrift.messages.GetReactionsRequest;
import im.getsocial.sdk.internal.g.messages.GetReactionsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetSuggestedFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.GetSuggestedFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetTopicRequest;
import im.getsocial.sdk.internal.thrift.messages.GetTopicResponse;
import im.getsocial.sdk.internal.thrift.messages.GetTopicsRequest;
import im.getsocial.sdk.internal.g.messages.GetTopicsResponse;
import im.getsocial.sdk.internal.thrift.messages.GetUsersByIdRequest;
import im.getsocial.sdk.internal.thrift.messages.GetUsersByIdResponse;
import im.getsocial.sdk.internal.thrift.messages.GetUsersRequest;
import im.getsocial.sdk.internal.thrift.messages.GetUsersResponse;
import im.getsocial.sdk.internal.thrift.messages.HadesApi;
import im.getsocial.sdk.internal.thrift.messages.HadesException;
import im.getsocial.sdk.internal.g.messages.IdentityMessage;
import im.getsocial.sdk.internal.thrift.messages.IsFollowingRequest;
import im.getsocial.sdk.internal.thrift.messages.IsFollowingResponse;
import im.getsocial.sdk.internal.thrift.messages.LatencyEvent;
import im.getsocial.sdk.internal.g.messages.NotificationsSetStatusParams;
import im.getsocial.sdk.internal.thrift.messages.Pagination;
import im.getsocial.sdk.internal.g.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.g.messages.ProcessAppOpenRequest;
import im.getsocial.sdk.internal.thrift.messages.ProcessAppOpenResponse;
import im.getsocial.sdk.internal.g.messages.PushTarget;
import im.getsocial.sdk.internal.thrift.messages.RemoveFriendsRequest;
import im.getsocial.sdk.internal.thrift.messages.RemoveFriendsResponse;
import im.getsocial.sdk.internal.thrift.messages.RemoveGroupMembersRequest;
import im.getsocial.sdk.internal.thrift.messages.RemoveGroupsRequest;
import im.getsocial.sdk.internal.thrift.messages.ReportEntityRequest;
import im.getsocial.sdk.internal.thrift.messages.ReportReason;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthAllInOneRequest;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthAllInOneResponse;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthRequest;
import im.getsocial.sdk.internal.thrift.messages.SdkAuthResponse;
import im.getsocial.sdk.internal.thrift.messages.SendNotificationRequest;
import im.getsocial.sdk.internal.thrift.messages.SuperPropertiesMessage;
import im.getsocial.sdk.internal.thrift.messages.UnfollowEntitiesRequest;
import im.getsocial.sdk.internal.g.messages.UnfollowEntitiesResponse;
import im.getsocial.sdk.internal.g.messages.UpdateActivityRequest;
import im.getsocial.sdk.internal.g.messages.UpdateActivityResponse;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersRequest;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersResponse;
import im.getsocial.sdk.internal.g.messages.UpdateGroupRequest;
import im.getsocial.sdk.internal.g.messages.UpdateGroupResponse;
import im.getsocial.sdk.internal.thrift.messages.ValidateIapResponse;
import im.getsocial.sdk.invites.LinkParams;
import im.getsocial.sdk.invites.ReferralData;
import im.getsocial.sdk.invites.ReferralUser;
import im.getsocial.sdk.invites.ReferralUsersQuery;
import im.getsocial.sdk.invites.internal.channels.InviteChannelKey;
import im.getsocial.sdk.invites.internal.mapping.InvitesMapper;
import im.getsocial.sdk.invites.internal.model.InviteUrl;
import im.getsocial.sdk.notifications.Notification;
import im.getsocial.sdk.notifications.NotificationsQuery;
import im.getsocial.sdk.notifications.SendNotificationTarget;
import im.getsocial.sdk.notifications.impl.mapping.NotificationMapper;
import im.getsocial.sdk.notifications.internal.model.NotificationPayload;
import im.getsocial.sdk.promocodes.PromoCode;
import im.getsocial.sdk.promocodes.PromoCodeContent;
import im.getsocial.sdk.promocodes.impl.mapping.PromoCodeMapper;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Holds no per-call state: every request object is created inside its public method, so concurrent
 * calls share only the injected collaborators, the static logger and the static preInitCalls set.
 */
public class HadesClient {

    /**
     * Static so the static mapping helper toAuthResult can log through the same logger as execute.
     */
    private static final Log logger = LogFactory.getLogger(HadesClient.class);
    /**
     * Asked for a fresh HadesApi client on every call, keyed by the call name. execute closes that
     * client afterwards when it is Closeable, and trackLatency asks it for a separate client of
     * its own.
     */
    private final HadesClientFactory connector;
    /**
     * Source of the session id. Attachers and send helpers read it only when the call is actually
     * sent, so a retry after reauthentication picks up the new id instead of the stale one.
     */
    private final SessionRepository session;
    /**
     * Checked first in execute. When it reports no connection, no client is created and the call
     * fails with error code 702 and a message naming the call.
     */
    private final NetworkStateProvider connectivity;
    /**
     * Consulted in execute to refuse every call whose name is not in preInitCalls until the SDK
     * reports it is initialized.
     */
    private final SdkStateProvider sdkState;

    /**
     * Matched exactly against the callName string given to execute, not against method names.
     * Membership lifts the initialization check and also masks the call's parameters and response
     * in the debug log, so renaming one of these callNames without updating this set loses both
     * effects.
     */
    private static final Set<String> preInitCalls = new HashSet<>(Arrays.asList("authenticateSdk", "authenticateSdkAllInOne"));

    /**
     * Wired by the injector; it only stores the four collaborators and does no I/O or validation.
     */
    @Inject
    HadesClient(HadesClientFactory connector,
                SessionRepository session,
                NetworkStateProvider connectivity,
                SdkStateProvider sdkState) {
        this.connector = connector;
        this.session = session;
        this.connectivity = connectivity;
        this.sdkState = sdkState;
    }

    /**
     * The init request is converted before execute runs, so the log string, which execute masks
     * because this call is in preInitCalls, is built from the converted message. NO_OP is used
     * because the request carries no session id. UserMapper.toAuthResult turns a successful
     * response into an InitResponse.
     */
    public final CallResult<InitResponse> authenticateSdk(final InitRequest request) {
        final SdkAuthRequest thriftRequest = UserMapper.toSdkAuthRequest(request);
        return execute(NO_OP, client -> sendAuthenticateSdk(thriftRequest, client), "authenticateSdk", "request: " + thriftRequest).map(UserMapper::toAuthResult);
    }

    /**
     * Static because it needs no session; the lambda in authenticateSdk only forwards the client
     * it receives from execute.
     */
    private static SdkAuthResponse sendAuthenticateSdk(SdkAuthRequest thriftRequest, HadesApi client) {
        return client.authenticateSdk(thriftRequest);
    }

    /**
     * Bundles authentication and app-open processing into one round trip. The app-open half is
     * filled field by field exactly as processAppOpen fills its own request, so a new app-open
     * field has to be added in both places to keep them consistent.
     */
    public final CallResult<AllInOneAuthResult> authenticateSdkAllInOne(final AllInOneAuthRequest request) {
        final SdkAuthAllInOneRequest thriftRequest = new SdkAuthAllInOneRequest();

        thriftRequest.authRequest = UserMapper.toSdkAuthRequest(request.authRequest);

        final ProcessAppOpenRequest appOpenRequest = new ProcessAppOpenRequest();
        appOpenRequest.fingerprint = InvitesMapper.toThriftLaunchInfo(request.appOpen.launchInfo);
        appOpenRequest.isNewInstall = request.appOpen.firstLaunch;
        appOpenRequest.referrerData = InvitesMapper.toThriftInviteChannels(request.appOpen.inviteChannels);
        appOpenRequest.deviceInfo = request.appOpen.extraParams;
        thriftRequest.appOpenRequest = appOpenRequest;

        // The callName authenticateSdkAllInOne makes execute skip its usual response log and start
        // latency tracking instead, which is why toAuthResult logs the response parts itself.
        return execute(NO_OP, client -> sendAuthenticateSdkAllInOne(thriftRequest, client), "authenticateSdkAllInOne", "request: " + thriftRequest).map(HadesClient::toAuthResult);
    }

    private static SdkAuthAllInOneResponse sendAuthenticateSdkAllInOne(SdkAuthAllInOneRequest request, HadesApi client) {
        return client.authenticateSdkAllInOne(request);
    }

    /**
     * Only the auth response is masked before logging; referral data and invite channels are
     * logged as returned. The three parts are mapped independently by their own mappers into a
     * fresh AllInOneAuthResult.
     */
    private static AllInOneAuthResult toAuthResult(SdkAuthAllInOneResponse response) {
        logger.debug("[HADES] Call `%s` response:", "authenticateSdkAllInOne");
        logger.debug("[HADES] AuthResponse: `%s`", SensitiveDataMasker.mask(response.authResponse));
        logger.debug("[HADES] ReferralData: `%s`", response.referralData);
        logger.debug("[HADES] InviteChannels: `%s`", response.inviteChannels);

        final AllInOneAuthResult result = new AllInOneAuthResult();

        result.authResult = UserMapper.toAuthResult(response.authResponse);
        result.inviteChannels = InvitesMapper.toInviteChannels(response.inviteChannels);
        result.referralData = InvitesMapper.toReferralData(response.referralData);
        return result;
    }

    /**
     * Not in preInitCalls, so unlike the all-in-one call it fails locally with SDK_NOT_INITIALIZED
     * before initialization. The session id is passed as a separate argument by sendProcessAppOpen
     * rather than set on the request, so NO_OP is enough as attacher.
     */
    public final CallResult<ReferralData> processAppOpen(final LaunchInfo launchInfo,
                                                         final boolean firstLaunch,
                                                         final Map<InviteChannelKey, Map<String, String>> inviteChannels,
                                                         final Map<String, String> extraParams) {
        final ProcessAppOpenRequest request = new ProcessAppOpenRequest();
        request.fingerprint = InvitesMapper.toThriftLaunchInfo(launchInfo);
        request.isNewInstall = firstLaunch;
        request.referrerData = InvitesMapper.toThriftInviteChannels(inviteChannels);
        request.deviceInfo = extraParams;

        return execute(NO_OP, client -> sendProcessAppOpen(request, client), "processAppOpen", "request: " + request).map(InvitesMapper::toReferralData);
    }

    private ProcessAppOpenResponse sendProcessAppOpen(ProcessAppOpenRequest request, HadesApi client) {
        return client.processAppOpen(session.getSessionId(), request);
    }

    /**
     * A null properties map leaves linkParams null instead of an empty map; any other map goes
     * through LinkParams.getStringValues. The request's own toString serves as the log string and
     * is not masked.
     */
    public final CallResult<InviteUrl> createInviteUrl(final String channelId, final Map<String, Object> properties) {
        final CreateInviteUrlRequest request = new CreateInviteUrlRequest();
        request.channelId = channelId;
        request.linkParams = properties == null ? null : LinkParams.getStringValues(properties);

        return execute(NO_OP, client -> sendCreateInviteUrl(request, client), "createInviteUrl", request.toString()).map(InvitesMapper::toInviteUrl);
    }

    private CreateInviteUrlResponse sendCreateInviteUrl(CreateInviteUrlRequest request, HadesApi client) {
        return client.createInviteUrl(session.getSessionId(), request);
    }

    /**
     * Returns VoidResult: executeVoid discards whatever the client returns and keeps only success
     * or the error.
     */
    public final VoidResult updateSession(SuperProperties properties) {
        final SuperPropertiesMessage request = UserMapper.toSuperPropertiesMessage(properties);
        return executeVoid(NO_OP, client -> sendUpdateSession(request, client), "updateSession", "properties: " + request);
    }

    private void sendUpdateSession(SuperPropertiesMessage request, HadesApi client) {
        client.updateSession(session.getSessionId(), request);
    }

    /**
     * The full user message is logged as the call's parameters, because execute masks parameters
     * only for the auth calls and addIdentity. The returned message is mapped to a PrivateUser.
     */
    public final CallResult<PrivateUser> updateUser(final UserDto user) {
        final PrivateUserMessage requestUser = UserMapper.toPrivateUserMessage(user);
        return execute(NO_OP, client -> sendUpdateUser(requestUser, client), "updateUser", "userUpdate: " + requestUser).map(UserMapper::toPrivateUser);
    }

    private PrivateUserMessage sendUpdateUser(PrivateUserMessage requestUser, HadesApi client) {
        return client.updateUser(session.getSessionId(), requestUser);
    }

    /**
     * The only non-auth call whose parameters execute masks; it is matched through the literal
     * callName addIdentity, so that string must stay as it is.
     */
    public final CallResult<PrivateUser> addIdentity(final Identity identity) {
        final IdentityMessage requestIdentity = UserMapper.toIdentityMessage(identity);
        return execute(NO_OP, client -> sendAddIdentity(requestIdentity, client), "addIdentity", "identity: " + requestIdentity).map(UserMapper::toPrivateUser);
    }

    private PrivateUserMessage sendAddIdentity(IdentityMessage requestIdentity, HadesApi client) {
        return client.addIdentity(session.getSessionId(), requestIdentity);
    }

    /**
     * Sends an identity message with only providerId set; every other identity field keeps its
     * default value.
     */
    public final CallResult<PrivateUser> removeIdentity(final String provider) {
        final IdentityMessage requestIdentity = new IdentityMessage();
        requestIdentity.providerId = provider;

        return execute(NO_OP, client -> sendRemoveIdentity(requestIdentity, client), "removeIdentity", "identity: " + requestIdentity).map(UserMapper::toPrivateUser);
    }

    private PrivateUserMessage sendRemoveIdentity(IdentityMessage requestIdentity, HadesApi client) {
        return client.removeIdentity(session.getSessionId(), requestIdentity);
    }

    /**
     * Shares the identity conversion with addIdentity, but its callName is not in the masking
     * condition, so the identity message is logged as given.
     */
    public final CallResult<PrivateUser> getPrivateUserByIdentity(final Identity identity) {
        final IdentityMessage requestIdentity = UserMapper.toIdentityMessage(identity);
        return execute(NO_OP, client -> sendGetPrivateUserByIdentity(requestIdentity, client), "getPrivateUserByIdentity", "identity: " + requestIdentity).map(UserMapper::toPrivateUser);
    }

    private PrivateUserMessage sendGetPrivateUserByIdentity(IdentityMessage requestIdentity, HadesApi client) {
        return client.getPrivateUserByIdentity(session.getSessionId(), requestIdentity);
    }

    /**
     * The log string is built from referrerId, event and customData before the call. The referrer
     * id is turned into its wire form by EntityIdsBuilder.userIdData only inside sendSetReferrer,
     * at send time.
     */
    public final VoidResult setReferrer(final UserId referrerId, final String event, final Map<String, String> customData) {
        return executeVoid(NO_OP, client -> sendSetReferrer(referrerId, event, customData, client), "setReferrer", "referrerId: " + referrerId + ", event: " + event + ", customData: " + customData);
    }

    private void sendSetReferrer(UserId referrerId, String event, Map customData, HadesApi client) {
        client.setReferrer(session.getSessionId(), EntityIdsBuilder.userIdData(referrerId), event, customData);
    }

    /**
     * The paging cursor from getNext is turned into an integer offset by PagingMapper.toInt. That
     * same offset, with the query limit, is used both for the request and for building the page.
     * The callName getReferredUsersV2 differs from the client method name; it is only the label
     * for createClient, the init check and the logs.
     */
    public final CallResult<PagingResult<ReferralUser>> getReferredUsers(final PagingQuery<ReferralUsersQuery> query) {
        final int offset = PagingMapper.toInt(query.getNext());
        final String logMessage = "event=" + query.getQuery().getEvent() + ", offset=" + offset + ", limit=" + query.getLimit();
        return execute(NO_OP, client -> sendGetReferredUsers(query, offset, client), "getReferredUsersV2", logMessage).map(list -> toReferredUsersPage(offset, query, list));
    }

    /**
     * Casts the raw query back to ReferralUsersQuery to read the event; the caller's
     * PagingQuery<ReferralUsersQuery> type is what makes this cast hold.
     */
    private List sendGetReferredUsers(PagingQuery query, int offset, HadesApi client) {
        return client.getReferredUsers(session.getSessionId(), ((ReferralUsersQuery) query.getQuery()).getEvent(), offset, query.getLimit());
    }

    /**
     * Hands InvitesMapper the returned list together with the offset and limit of the request that
     * produced it.
     */
    private static PagingResult toReferredUsersPage(int offset, PagingQuery query, List list) {
        return InvitesMapper.toReferralUsersPage(list, offset, query.getLimit());
    }

    /**
     * Same flow as getReferredUsers, sent through client.getReferrerUsers under its own callName,
     * with the same offset conversion and page building.
     */
    public final CallResult<PagingResult<ReferralUser>> getReferrerUsers(final PagingQuery<ReferralUsersQuery> query) {
        final int offset = PagingMapper.toInt(query.getNext());
        final String logMessage = "event=" + query.getQuery().getEvent() + ", offset=" + offset + ", limit=" + query.getLimit();
        return execute(NO_OP, client -> sendGetReferrerUsers(query, offset, client), "getReferrerUsers", logMessage).map(list -> toReferrerUsersPage(offset, query, list));
    }

    private List sendGetReferrerUsers(PagingQuery query, int offset, HadesApi client) {
        return client.getReferrerUsers(session.getSessionId(), ((ReferralUsersQuery) query.getQuery()).getEvent(), offset, query.getLimit());
    }

    private static PagingResult toReferrerUsersPage(int offset, PagingQuery query, List list) {
        return InvitesMapper.toReferralUsersPage(list, offset, query.getLimit());
    }

    /**
     * UserMapper builds the whole request, paging included; the attacher adds only the session id,
     * right before the request is sent.
     */
    public final CallResult<PagingResult<User>> getUsers(final PagingQuery<UsersQuery> pagingQuery) {
        final GetUsersRequest thriftRequest = UserMapper.toGetUsersRequest(pagingQuery);

        return execute(() -> attachSessionGetUsers(thriftRequest), client -> sendGetUsers(thriftRequest, client), "getUsers", thriftRequest.toString()).map(UserMapper::toUsersPage);
    }

    private void attachSessionGetUsers(GetUsersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetUsersResponse sendGetUsers(GetUsersRequest thriftRequest, HadesApi client) {
        return client.getUsers(thriftRequest);
    }

    /**
     * Reuses the users endpoint with a page limit of 1, so at most one user is requested while
     * totalCount still carries the full number of matches. For example, a query matching 250 users
     * asks for one user and extractCount returns 250. It shares the callName getUsers with the
     * paged call.
     */
    public final CallResult<Integer> getUsersCount(final UsersQuery usersQuery) {
        final GetUsersRequest thriftRequest = UserMapper.toUsersCountRequest(usersQuery);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetUsersCount(thriftRequest), client -> sendGetUsersCount(thriftRequest, client), "getUsers", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetUsersCount(GetUsersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetUsersResponse sendGetUsersCount(GetUsersRequest thriftRequest, HadesApi client) {
        return client.getUsers(thriftRequest);
    }

    /**
     * extractCount overloads are chosen by the parameter type of each method reference, so every
     * count call reads the count field of its own response type.
     */
    private static Integer extractCount(GetUsersResponse response) {
        return response.totalCount;
    }

    /**
     * The ids go in as the list EntityIdsBuilder returns, without the set conversion the friend
     * calls apply, so duplicate ids are sent as given.
     */
    public final CallResult<Map<String, User>> getUsersById(final UserIdList userIds) {
        final GetUsersByIdRequest thriftRequest = new GetUsersByIdRequest();
        thriftRequest.userIds = EntityIdsBuilder.toUserIds(userIds);

        return execute(() -> attachSessionGetUsersById(thriftRequest), client -> sendGetUsersById(thriftRequest, client), "getUsersById", thriftRequest.toString()).map(HadesClient::toUsersMap);
    }

    private void attachSessionGetUsersById(GetUsersByIdRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetUsersByIdResponse sendGetUsersById(GetUsersByIdRequest thriftRequest, HadesApi client) {
        return client.getUsersById(thriftRequest);
    }

    /**
     * Unwraps the users field of the response and hands it to UserMapper to key users by id.
     */
    private static Map toUsersMap(GetUsersByIdResponse response) {
        return UserMapper.toUsersMap(response.users);
    }

    /**
     * Copies the ids into a HashSet, so duplicates collapse and order is lost before sending. For
     * example, ids a, b, a are sent as two ids. The result is the response's count field.
     */
    public final CallResult<Integer> addFriends(final UserIdList friendIds) {
        final AddFriendsRequest thriftRequest = new AddFriendsRequest();
        thriftRequest.userIds = new HashSet<>(EntityIdsBuilder.toUserIds(friendIds));

        return execute(() -> attachSessionAddFriends(thriftRequest), client -> sendAddFriends(thriftRequest, client), "addFriends", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionAddFriends(AddFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static AddFriendsResponse sendAddFriends(AddFriendsRequest thriftRequest, HadesApi client) {
        return client.addFriends(thriftRequest);
    }

    private static Integer extractCount(AddFriendsResponse response) {
        return response.count;
    }

    /**
     * Same set conversion as addFriends, so repeated ids are sent once; the result is the
     * response's count field.
     */
    public final CallResult<Integer> removeFriends(final UserIdList friendIds) {
        final RemoveFriendsRequest thriftRequest = new RemoveFriendsRequest();
        thriftRequest.userIds = new HashSet<>(EntityIdsBuilder.toUserIds(friendIds));

        return execute(() -> attachSessionRemoveFriends(thriftRequest), client -> sendRemoveFriends(thriftRequest, client), "removeFriends", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionRemoveFriends(RemoveFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static RemoveFriendsResponse sendRemoveFriends(RemoveFriendsRequest thriftRequest, HadesApi client) {
        return client.removeFriends(thriftRequest);
    }

    private static Integer extractCount(RemoveFriendsResponse response) {
        return response.count;
    }

    /**
     * Picks the endpoint by provider. A null provider sends the ids as user ids through
     * setFriends; any other provider sends them with that provider id through setFriendsByIdentity
     * under a different callName. Either way the Integer returned by the client is the result,
     * with no mapping step.
     */
    public final CallResult<Integer> setFriends(final UserIdList friendIds) {
        final String provider = friendIds.getProvider();
        if (provider == null) {
            return execute(NO_OP, client -> sendSetFriends(friendIds, client), "setFriends", "userIds: " + friendIds.getUserIds());
        } else {
            return execute(NO_OP, client -> sendSetFriendsByIdentity(provider, friendIds, client), "setFriendsByIdentity", "providerId:" + provider + ", userIds: " + friendIds.getUserIds());
        }
    }

    /**
     * Passes friendIds.getUserIds() straight to the client, without the EntityIdsBuilder
     * conversion used by addFriends and removeFriends.
     */
    private Integer sendSetFriends(final UserIdList friendIds, HadesApi client) {
        return client.setFriends(session.getSessionId(), friendIds.getUserIds());
    }

    private Integer sendSetFriendsByIdentity(String provider, final UserIdList friendIds, HadesApi client) {
        return client.setFriendsByIdentity(session.getSessionId(), provider, friendIds.getUserIds());
    }

    /**
     * The answer map is built from thriftRequest.userIds, the deduplicated set that was actually
     * sent, not from the caller's list. So the mapper sees each id once even when the caller
     * repeats it.
     */
    public final CallResult<Map<String, Boolean>> areFriends(final UserIdList userIds) {
        final AreFriendsRequest thriftRequest = new AreFriendsRequest();
        thriftRequest.userIds = new HashSet<>(EntityIdsBuilder.toUserIds(userIds));

        return execute(() -> attachSessionAreFriends(thriftRequest), client -> sendAreFriends(thriftRequest, client), "areFriends", thriftRequest.toString()).map(response -> toAreFriendsMap(thriftRequest, response));
    }

    private void attachSessionAreFriends(AreFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static AreFriendsResponse sendAreFriends(AreFriendsRequest thriftRequest, HadesApi client) {
        return client.areFriends(thriftRequest);
    }

    private static Map toAreFriendsMap(AreFriendsRequest thriftRequest, AreFriendsResponse response) {
        return CommunitiesMapper.toAreFriendsMap(thriftRequest.userIds, response);
    }

    /**
     * Same page-limit-1 approach as getUsersCount: one friend at most is requested and totalCount
     * carries the full number. The callName getFriendsV2 is shared with getFriends.
     */
    public final CallResult<Integer> getFriendsCount(final FriendsQuery query) {
        final GetFriendsRequest thriftRequest = CommunitiesMapper.toFriendsCountRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetFriendsCount(thriftRequest), client -> sendGetFriendsCount(thriftRequest, client), "getFriendsV2", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetFriendsCount(GetFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetFriendsResponse sendGetFriendsCount(GetFriendsRequest thriftRequest, HadesApi client) {
        return client.getFriends(thriftRequest);
    }

    private static Integer extractCount(GetFriendsResponse response) {
        return response.totalCount;
    }

    /**
     * CommunitiesMapper builds the paged request from the query; only the session id is attached
     * at send time.
     */
    public final CallResult<PagingResult<User>> getFriends(final PagingQuery<FriendsQuery> query) {
        final GetFriendsRequest thriftRequest = CommunitiesMapper.toFriendsPagedRequest(query);

        return execute(() -> attachSessionGetFriends(thriftRequest), client -> sendGetFriends(thriftRequest, client), "getFriendsV2", thriftRequest.toString()).map(CommunitiesMapper::toFriendsPage);
    }

    private void attachSessionGetFriends(GetFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetFriendsResponse sendGetFriends(GetFriendsRequest thriftRequest, HadesApi client) {
        return client.getFriends(thriftRequest);
    }

    /**
     * The request carries only paging, taken from PagingMapper.toPagination, plus the session id
     * attached at send time.
     */
    public final CallResult<PagingResult<SuggestedFriend>> getSuggestedFriends(final SimplePagingQuery query) {
        final GetSuggestedFriendsRequest thriftRequest = new GetSuggestedFriendsRequest();
        thriftRequest.pagination = PagingMapper.toPagination(query);

        return execute(() -> attachSessionGetSuggestedFriends(thriftRequest), client -> sendGetSuggestedFriends(thriftRequest, client), "getSuggestedFriendsV2", thriftRequest.toString()).map(CommunitiesMapper::toSuggestedFriendsPage);
    }

    private void attachSessionGetSuggestedFriends(GetSuggestedFriendsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetSuggestedFriendsResponse sendGetSuggestedFriends(GetSuggestedFriendsRequest thriftRequest, HadesApi client) {
        return client.getSuggestedFriends(thriftRequest);
    }

    /**
     * platformId is fixed to ANDROID whatever the caller passes. sandbox is copied to iosSandbox
     * as given, and because it is a Boolean it may be null.
     */
    public final VoidResult registerPushTarget(final String token, final String language, final Boolean sandbox) {
        final PushTarget requestTarget = new PushTarget();
        requestTarget.token = token;
        requestTarget.language = language;
        requestTarget.platformId = Platform.ANDROID;
        requestTarget.iosSandbox = sandbox;

        return executeVoid(NO_OP, client -> sendRegisterPushTarget(requestTarget, client), "registerPushTarget", requestTarget.toString());
    }

    private void sendRegisterPushTarget(PushTarget requestTarget, HadesApi client) {
        client.registerPushTarget(session.getSessionId(), requestTarget);
    }

    /**
     * NotificationMapper builds the request and maps the response page; the query string in the
     * log is the request before the session id is attached.
     */
    public final CallResult<PagingResult<Notification>> getNotifications(final PagingQuery<NotificationsQuery> query) {
        final GetNotificationsRequest thriftRequest = NotificationMapper.toGetNotificationsRequest(query);

        return execute(() -> attachSessionGetNotifications(thriftRequest), client -> sendGetNotifications(thriftRequest, client), "getNotifications", "query: " + thriftRequest).map(NotificationMapper::toNotificationsPage);
    }

    private void attachSessionGetNotifications(GetNotificationsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetNotificationsResponse sendGetNotifications(GetNotificationsRequest thriftRequest, HadesApi client) {
        return client.getNotifications(thriftRequest);
    }

    /**
     * Requests at most one notification and returns totalCount. The callName getNotifications is
     * shared with the paged call.
     */
    public final CallResult<Integer> getNotificationsCount(final NotificationsQuery query) {
        final GetNotificationsRequest thriftRequest = NotificationMapper.toNotificationsCountRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetNotificationsCount(thriftRequest), client -> sendGetNotificationsCount(thriftRequest, client), "getNotifications", "query: " + thriftRequest).map(HadesClient::extractCount);
    }

    private void attachSessionGetNotificationsCount(GetNotificationsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetNotificationsResponse sendGetNotificationsCount(GetNotificationsRequest thriftRequest, HadesApi client) {
        return client.getNotifications(thriftRequest);
    }

    private static Integer extractCount(GetNotificationsResponse response) {
        return response.totalCount;
    }

    /**
     * The params hold the caller's list itself, not a copy. The status string is sent as given.
     */
    public final VoidResult setNotificationsStatus(final List<String> notificationIds, final String status) {
        final NotificationsSetStatusParams statusParams = new NotificationsSetStatusParams();
        statusParams.status = status;
        statusParams.ids = notificationIds;

        return executeVoid(NO_OP, client -> sendSetNotificationsStatus(statusParams, client), "setNotificationsStatus", statusParams.toString());
    }

    private void sendSetNotificationsStatus(NotificationsSetStatusParams statusParams, HadesApi client) {
        client.setNotificationsStatus(session.getSessionId(), statusParams);
    }

    /**
     * The flag is sent with the session id as separate arguments, so no attacher is needed.
     */
    public final VoidResult setPushNotificationsEnabled(final boolean isEnabled) {
        return executeVoid(NO_OP, client -> sendSetPushNotificationsEnabled(isEnabled, client), "setPushNotificationsEnabled", "isEnabled: " + isEnabled);
    }

    private void sendSetPushNotificationsEnabled(boolean isEnabled, HadesApi client) {
        client.setPushNotificationsEnabled(session.getSessionId(), isEnabled);
    }

    /**
     * Logs an empty parameter string. The Boolean from the client is returned directly, with no
     * mapping step.
     */
    public final CallResult<Boolean> isPushNotificationsEnabled() {
        return execute(NO_OP, client -> sendIsPushNotificationsEnabled(client), "isPushNotificationsEnabled", "");
    }

    private Boolean sendIsPushNotificationsEnabled(HadesApi client) {
        return client.isPushNotificationsEnabled(session.getSessionId());
    }

    /**
     * NotificationMapper merges content and target into one request. The lambda calls the static
     * two-argument sendNotification overload, picked by its argument types, not this public
     * method.
     */
    public final VoidResult sendNotification(final SendNotificationTarget targetQuery, final NotificationPayload notificationContent) {
        final SendNotificationRequest request = NotificationMapper.toSendNotificationRequest(notificationContent, targetQuery);

        return executeVoid(() -> attachSessionSendNotification(request), client -> sendNotification(request, client), "sendNotification", "notification: " + request);
    }

    private void attachSessionSendNotification(SendNotificationRequest request) {
        request.sessionId = session.getSessionId();
    }

    private static void sendNotification(SendNotificationRequest request, HadesApi client) {
        client.sendNotification(request);
    }

    /**
     * PromoCodeMapper builds the request from the content; the response is unwrapped by the
     * toPromoCode overload for CreatePromoCodeResponse.
     */
    public final CallResult<PromoCode> createPromoCode(final PromoCodeContent promoCodeContent) {
        final CreatePromoCodeRequest requestPromoCode = PromoCodeMapper.toCreatePromoCodeRequest(promoCodeContent);
        return execute(() -> attachSessionCreatePromoCode(requestPromoCode), client -> sendCreatePromoCode(requestPromoCode, client), "createPromoCode", "promoCode: " + requestPromoCode).map(HadesClient::toPromoCode);
    }

    private void attachSessionCreatePromoCode(CreatePromoCodeRequest requestPromoCode) {
        requestPromoCode.sessionId = session.getSessionId();
    }

    private static CreatePromoCodeResponse sendCreatePromoCode(CreatePromoCodeRequest requestPromoCode, HadesApi client) {
        return client.createPromoCode(requestPromoCode);
    }

    /**
     * Each toPromoCode overload unwraps the promoCode field of its own response type; they differ
     * only in parameter type.
     */
    private static PromoCode toPromoCode(CreatePromoCodeResponse response) {
        return PromoCodeMapper.toPromoCode(response.promoCode);
    }

    /**
     * Logs the raw code rather than the request. The callName getPromoCodeV2 is only a label; the
     * client method is getPromoCode.
     */
    public final CallResult<PromoCode> getPromoCode(final String promoCode) {
        final GetPromoCodeRequest requestPromoCode = new GetPromoCodeRequest();
        requestPromoCode.code = promoCode;
        return execute(() -> attachSessionGetPromoCode(requestPromoCode), client -> sendGetPromoCode(requestPromoCode, client), "getPromoCodeV2", "promoCode: " + promoCode).map(HadesClient::toPromoCode);
    }

    private void attachSessionGetPromoCode(GetPromoCodeRequest requestPromoCode) {
        requestPromoCode.sessionId = session.getSessionId();
    }

    private static GetPromoCodeResponse sendGetPromoCode(GetPromoCodeRequest requestPromoCode, HadesApi client) {
        return client.getPromoCode(requestPromoCode);
    }

    private static PromoCode toPromoCode(GetPromoCodeResponse response) {
        return PromoCodeMapper.toPromoCode(response.promoCode);
    }

    /**
     * Same shape as getPromoCode, sent through claimPromoCode under the callName claimPromoCodeV2.
     */
    public final CallResult<PromoCode> claimPromoCode(final String promoCode) {
        final ClaimPromoCodeRequest requestPromoCode = new ClaimPromoCodeRequest();
        requestPromoCode.code = promoCode;
        return execute(() -> attachSessionClaimPromoCode(requestPromoCode), client -> sendClaimPromoCode(requestPromoCode, client), "claimPromoCodeV2", "promoCode: " + promoCode).map(HadesClient::toPromoCode);
    }

    private void attachSessionClaimPromoCode(ClaimPromoCodeRequest requestPromoCode) {
        requestPromoCode.sessionId = session.getSessionId();
    }

    private static ClaimPromoCodeResponse sendClaimPromoCode(ClaimPromoCodeRequest requestPromoCode, HadesApi client) {
        return client.claimPromoCode(requestPromoCode);
    }

    private static PromoCode toPromoCode(ClaimPromoCodeResponse response) {
        return PromoCodeMapper.toPromoCode(response.promoCode);
    }

    /**
     * Events are converted one by one through mapList, keeping list order; a null events list
     * stays null rather than becoming empty. The cast gives mapList's raw Mapper parameter the
     * AnalyticsEvent-to-message conversion.
     */
    public final VoidResult trackAnalyticsEvents(final SuperProperties superProperties, final List<AnalyticsEvent> events) {
        final SuperPropertiesMessage properties = UserMapper.toSuperPropertiesMessage(superProperties);
        final List<AnalyticsEventMessage> thriftEvents = mapList((CallResult.Mapper<AnalyticsEvent, AnalyticsEventMessage>) AnalyticsEventMapper::toThriftEvent, events);

        return executeVoid(NO_OP, client -> sendTrackAnalyticsEvents(properties, thriftEvents, client), "trackAnalyticsEvents", "superProperties: " + properties + ", events: " + thriftEvents);
    }

    private void sendTrackAnalyticsEvents(SuperPropertiesMessage properties, List<AnalyticsEventMessage> thriftEvents, HadesApi client) {
        client.trackAnalyticsEvents(session.getSessionId(), properties, thriftEvents);
    }

    /**
     * The log string carries only checkpoint and the two flags; purchaseData and signature are
     * passed to the client but kept out of the log. noOp2 serves as attacher because the session
     * id goes in as an argument.
     */
    public final CallResult<IapValidationResult> validateIAP(final IapValidationRequest request) {
        return execute(HadesClient::noOp2, client -> sendValidateIAP(request, client), "validateIAP",
                "checkpoint: " + request.checkpoint + ", "
                        + "isSubscription: " + request.isSubscription + ", "
                        + "validateOnline: " + request.validateOnline)
                .map(IapMapper::toValidationResult);
    }

    /**
     * Six positional arguments in the order the client expects; swapping the two booleans would
     * compile without error.
     */
    private ValidateIapResponse sendValidateIAP(final IapValidationRequest request, HadesApi client) {
        return client.validateIAP(
                session.getSessionId(),
                request.purchaseData,
                request.signature,
                request.checkpoint,
                request.isSubscription,
                request.validateOnline);
    }

    /**
     * CommunitiesMapper combines content, target and text into one request; the created activity
     * comes back through toCreatedActivity.
     */
    public final CallResult<GetSocialActivity> createActivity(final ActivityContent activityContent,
                                                              final PostActivityTarget activityTarget,
                                                              final String text) {
        final CreateActivityRequest thriftRequest = CommunitiesMapper.toCreateActivityRequest(activityContent, activityTarget, text);

        return execute(() -> attachSessionCreateActivity(thriftRequest), client -> sendCreateActivity(thriftRequest, client), "createActivity", thriftRequest.toString()).map(CommunitiesMapper::toCreatedActivity);
    }

    private void attachSessionCreateActivity(CreateActivityRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static CreateActivityResponse sendCreateActivity(CreateActivityRequest thriftRequest, HadesApi client) {
        return client.createActivity(thriftRequest);
    }

    /**
     * Built from the same kind of content as createActivity plus the activity id; the response is
     * mapped by toUpdatedActivity.
     */
    public final CallResult<GetSocialActivity> updateActivity(final ActivityContent activityContent,
                                                              final String activityId,
                                                              final String text) {

        final UpdateActivityRequest thriftRequest = CommunitiesMapper.toUpdateActivityRequest(activityContent,
                activityId,
                text);

        return execute(() -> attachSessionUpdateActivity(thriftRequest), client -> sendUpdateActivity(thriftRequest, client), "updateActivity", thriftRequest.toString()).map(CommunitiesMapper::toUpdatedActivity);
    }

    private void attachSessionUpdateActivity(UpdateActivityRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static UpdateActivityResponse sendUpdateActivity(UpdateActivityRequest thriftRequest, HadesApi client) {
        return client.updateActivity(thriftRequest);
    }

    /**
     * The callName getActivitiesV2 is only a label; the client method is getActivities.
     */
    public final CallResult<PagingResult<GetSocialActivity>> getActivities(final PagingQuery<ActivitiesQuery> query) {
        final GetActivitiesRequest thriftRequest = CommunitiesMapper.toActivitiesRequest(query);

        return execute(() -> attachSessionGetActivities(thriftRequest), client -> sendGetActivities(thriftRequest, client), "getActivitiesV2", thriftRequest.toString()).map(CommunitiesMapper::toActivitiesPage);
    }

    private void attachSessionGetActivities(GetActivitiesRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetActivitiesResponse sendGetActivities(GetActivitiesRequest thriftRequest, HadesApi client) {
        return client.getActivities(thriftRequest);
    }

    /**
     * Not paged: the response is mapped to a plain list of activities.
     */
    public final CallResult<List<GetSocialActivity>> getAnnouncements(final AnnouncementsQuery query) {
        final GetAnnouncementsRequest thriftRequest = CommunitiesMapper.toAnnouncementsRequest(query);

        return execute(() -> attachSessionGetAnnouncements(thriftRequest), client -> sendGetAnnouncements(thriftRequest, client), "getAnnouncements", thriftRequest.toString()).map(CommunitiesMapper::toAnnouncements);
    }

    private void attachSessionGetAnnouncements(GetAnnouncementsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetAnnouncementsResponse sendGetAnnouncements(GetAnnouncementsRequest thriftRequest, HadesApi client) {
        return client.getAnnouncements(thriftRequest);
    }

    /**
     * The callName getActivityByID differs in case from the method name and is used as given for
     * createClient and logs.
     */
    public final CallResult<GetSocialActivity> getActivityById(final String activityId) {
        final GetActivityByIdRequest thriftRequest = new GetActivityByIdRequest();
        thriftRequest.activityId = activityId;

        return execute(() -> attachSessionGetActivityById(thriftRequest), client -> sendGetActivityById(thriftRequest, client), "getActivityByID", thriftRequest.toString()).map(CommunitiesMapper::toActivity);
    }

    private void attachSessionGetActivityById(GetActivityByIdRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetActivityByIdResponse sendGetActivityById(GetActivityByIdRequest thriftRequest, HadesApi client) {
        return client.getActivityById(thriftRequest);
    }

    /**
     * The target is built by buildActivityTarget, so reactions always refer to an activity id; the
     * reaction string is sent as given.
     */
    public final VoidResult createReaction(final String activityId, final String reaction) {
        final CreateReactionRequest thriftRequest = new CreateReactionRequest();
        thriftRequest.target = buildActivityTarget(activityId);
        thriftRequest.reaction = reaction;

        return executeVoid(() -> attachSessionCreateReaction(thriftRequest), client -> sendCreateReaction(thriftRequest, client), "createReaction", thriftRequest.toString());
    }

    private void attachSessionCreateReaction(CreateReactionRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendCreateReaction(CreateReactionRequest thriftRequest, HadesApi client) {
        client.createReaction(thriftRequest);
    }

    /**
     * Builds the same activity target shape as createReaction, with the reaction string sent as
     * given.
     */
    public final VoidResult deleteReaction(final String activityId, final String reaction) {
        final DeleteReactionRequest thriftRequest = new DeleteReactionRequest();
        thriftRequest.reaction = reaction;
        thriftRequest.target = buildActivityTarget(activityId);

        return executeVoid(() -> attachSessionDeleteReaction(thriftRequest), client -> sendDeleteReaction(thriftRequest, client), "deleteReaction", thriftRequest.toString());
    }

    private void attachSessionDeleteReaction(DeleteReactionRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendDeleteReaction(DeleteReactionRequest thriftRequest, HadesApi client) {
        client.deleteReaction(thriftRequest);
    }

    /**
     * CommunitiesMapper builds the paged request and turns the response into a page of per-user
     * reactions.
     */
    public final CallResult<PagingResult<UserReactions>> getReactions(final PagingQuery<ReactionsQuery> query) {
        final GetReactionsRequest thriftRequest = CommunitiesMapper.toReactionsRequest(query);

        return execute(() -> attachSessionGetReactions(thriftRequest), client -> sendGetReactions(thriftRequest, client), "getReactions", thriftRequest.toString()).map(CommunitiesMapper::toReactionsPage);
    }

    private void attachSessionGetReactions(GetReactionsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetReactionsResponse sendGetReactions(GetReactionsRequest thriftRequest, HadesApi client) {
        return client.getReactions(thriftRequest);
    }

    /**
     * Any reason other than INAPPROPRIATE_CONTENT, null included, is sent as SPAM. The entity id
     * is always wrapped as an activity target, so every report goes against an activity id.
     */
    public final VoidResult reportEntity(final String entity, final ReportingReason reason, final String comment) {
        final ReportEntityRequest thriftRequest = new ReportEntityRequest();
        thriftRequest.explanation = comment;
        thriftRequest.reason = reason == ReportingReason.INAPPROPRIATE_CONTENT ?
                ReportReason.INAPPROPRIATE_CONTENT :
                ReportReason.SPAM;
        thriftRequest.target = buildActivityTarget(entity);

        return executeVoid(() -> attachSessionReportEntity(thriftRequest), client -> sendReportEntity(thriftRequest, client), "reportEntityV2", thriftRequest.toString());
    }

    private void attachSessionReportEntity(ReportEntityRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendReportEntity(ReportEntityRequest thriftRequest, HadesApi client) {
        client.reportEntity(thriftRequest);
    }

    /**
     * Ids from the query are copied into a HashSet, so duplicates collapse before sending.
     */
    public final VoidResult deleteActivities(final RemoveActivitiesQuery query) {
        final DeleteActivitiesRequest thriftRequest = new DeleteActivitiesRequest();
        thriftRequest.activityIds = new HashSet<>(EntityIdsBuilder.toActivityIds(query));

        return executeVoid(() -> attachSessionDeleteActivities(thriftRequest), client -> sendDeleteActivities(thriftRequest, client), "deleteActivities", thriftRequest.toString());
    }

    private void attachSessionDeleteActivities(DeleteActivitiesRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendDeleteActivities(DeleteActivitiesRequest thriftRequest, HadesApi client) {
        client.deleteActivities(thriftRequest);
    }

    /**
     * The callName findTagsV2 is only a label; the client method is findTags.
     */
    public final CallResult<List<String>> findTags(final TagsQuery query) {
        final FindTagsRequest thriftRequest = CommunitiesMapper.toFindTagsRequest(query);

        return execute(() -> attachSessionFindTags(thriftRequest), client -> sendFindTags(thriftRequest, client), "findTagsV2", thriftRequest.toString()).map(CommunitiesMapper::toTags);
    }

    private void attachSessionFindTags(FindTagsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static FindTagsResponse sendFindTags(FindTagsRequest thriftRequest, HadesApi client) {
        return client.findTags(thriftRequest);
    }

    /**
     * Requests at most one topic, like the other count calls, but reads totalNumber instead of
     * totalCount from the topics response.
     */
    public final CallResult<Integer> getTopicsCount(final TopicsQuery query) {
        final GetTopicsRequest thriftRequest = CommunitiesMapper.toTopicsRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetTopicsCount(thriftRequest), client -> sendGetTopicsCount(thriftRequest, client), "getTopics", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetTopicsCount(GetTopicsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetTopicsResponse sendGetTopicsCount(GetTopicsRequest thriftRequest, HadesApi client) {
        return client.getTopics(thriftRequest);
    }

    private static Integer extractCount(GetTopicsResponse response) {
        return response.totalNumber;
    }

    /**
     * Shares the callName getTopics with getTopicsCount.
     */
    public final CallResult<PagingResult<Topic>> getTopics(final PagingQuery<TopicsQuery> query) {
        final GetTopicsRequest thriftRequest = CommunitiesMapper.toTopicsPagedRequest(query);

        return execute(() -> attachSessionGetTopics(thriftRequest), client -> sendGetTopics(thriftRequest, client), "getTopics", thriftRequest.toString()).map(CommunitiesMapper::toTopicsPage);
    }

    private void attachSessionGetTopics(GetTopicsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetTopicsResponse sendGetTopics(GetTopicsRequest thriftRequest, HadesApi client) {
        return client.getTopics(thriftRequest);
    }

    /**
     * Returns the response's count field.
     */
    public final CallResult<Integer> followEntities(final FollowQuery query) {
        final FollowEntitiesRequest thriftRequest = CommunitiesMapper.toFollowRequest(query);

        return execute(() -> attachSessionFollowEntities(thriftRequest), client -> sendFollowEntities(thriftRequest, client), "followEntities", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionFollowEntities(FollowEntitiesRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static FollowEntitiesResponse sendFollowEntities(FollowEntitiesRequest thriftRequest, HadesApi client) {
        return client.followEntities(thriftRequest);
    }

    private static Integer extractCount(FollowEntitiesResponse response) {
        return response.count;
    }

    /**
     * Returns the response's totalFollowedEntitiesCount field, not the count field that
     * followEntities reads.
     */
    public final CallResult<Integer> unfollowEntities(final FollowQuery query) {
        final UnfollowEntitiesRequest thriftRequest = CommunitiesMapper.toUnfollowRequest(query);

        return execute(() -> attachSessionUnfollowEntities(thriftRequest), client -> sendUnfollowEntities(thriftRequest, client), "unfollowEntities", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionUnfollowEntities(UnfollowEntitiesRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static UnfollowEntitiesResponse sendUnfollowEntities(UnfollowEntitiesRequest thriftRequest, HadesApi client) {
        return client.unfollowEntities(thriftRequest);
    }

    private static Integer extractCount(UnfollowEntitiesResponse response) {
        return response.totalFollowedEntitiesCount;
    }

    /**
     * The answer map is built from thriftRequest.ids, the ids CommunitiesMapper placed in the
     * request from the query, paired with the response.
     */
    public final CallResult<Map<String, Boolean>> isFollowing(final UserId userId,
                                                              final FollowQuery query) {
        final IsFollowingRequest thriftRequest = CommunitiesMapper.toIsFollowingRequest(query, userId);

        return execute(() -> attachSessionIsFollowing(thriftRequest), client -> sendIsFollowing(thriftRequest, client), "isFollowing", thriftRequest.toString()).map(response -> toFollowingMap(thriftRequest, response));
    }

    private void attachSessionIsFollowing(IsFollowingRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static IsFollowingResponse sendIsFollowing(IsFollowingRequest thriftRequest, HadesApi client) {
        return client.isFollowing(thriftRequest);
    }

    private static Map toFollowingMap(IsFollowingRequest thriftRequest, IsFollowingResponse response) {
        return CommunitiesMapper.toFollowingMap(thriftRequest.ids, response);
    }

    /**
     * CommunitiesMapper builds the paged request and turns the response into a page of users.
     */
    public final CallResult<PagingResult<User>> getEntityFollowers(final PagingQuery<FollowersQuery> query) {
        final GetEntityFollowersRequest thriftRequest = CommunitiesMapper.toFollowersRequest(query);

        return execute(() -> attachSessionGetEntityFollowers(thriftRequest), client -> sendGetEntityFollowers(thriftRequest, client), "getEntityFollowers", thriftRequest.toString()).map(CommunitiesMapper::toFollowersPage);
    }

    private void attachSessionGetEntityFollowers(GetEntityFollowersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetEntityFollowersResponse sendGetEntityFollowers(GetEntityFollowersRequest thriftRequest, HadesApi client) {
        return client.getEntityFollowers(thriftRequest);
    }

    /**
     * Requests at most one follower and returns totalCount; the callName getEntityFollowers is
     * shared with the paged call.
     */
    public final CallResult<Integer> getEntityFollowersCount(final FollowersQuery query) {
        final GetEntityFollowersRequest thriftRequest = CommunitiesMapper.toFollowersCountRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetEntityFollowersCount(thriftRequest), client -> sendGetEntityFollowersCount(thriftRequest, client), "getEntityFollowers", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetEntityFollowersCount(GetEntityFollowersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetEntityFollowersResponse sendGetEntityFollowersCount(GetEntityFollowersRequest thriftRequest, HadesApi client) {
        return client.getEntityFollowers(thriftRequest);
    }

    private static Integer extractCount(GetEntityFollowersResponse response) {
        return response.totalCount;
    }

    /**
     * The response's topic field is unwrapped by toTopic and mapped by CommunitiesMapper.
     */
    public final CallResult<Topic> getTopic(final String id) {
        final GetTopicRequest thriftRequest = new GetTopicRequest();
        thriftRequest.topicId = id;

        return execute(() -> attachSessionGetTopic(thriftRequest), client -> sendGetTopic(thriftRequest, client), "getTopic", thriftRequest.toString()).map(HadesClient::toTopic);
    }

    private void attachSessionGetTopic(GetTopicRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetTopicResponse sendGetTopic(GetTopicRequest thriftRequest, HadesApi client) {
        return client.getTopic(thriftRequest);
    }

    private static Topic toTopic(GetTopicResponse response) {
        return CommunitiesMapper.toTopic(response.topic);
    }

    /**
     * Each group call unwraps the group field of its own response type through a matching toGroup
     * overload.
     */
    public final CallResult<Group> createGroup(final GroupContent groupContent,
                                               final String text) {
        final CreateGroupRequest thriftRequest = CommunitiesMapper.toCreateGroupRequest(groupContent, text);

        return execute(() -> attachSessionCreateGroup(thriftRequest), client -> sendCreateGroup(thriftRequest, client), "createGroup", thriftRequest.toString()).map(HadesClient::toGroup);
    }

    private void attachSessionCreateGroup(CreateGroupRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static CreateGroupResponse sendCreateGroup(CreateGroupRequest thriftRequest, HadesApi client) {
        return client.createGroup(thriftRequest);
    }

    private static Group toGroup(CreateGroupResponse response) {
        return CommunitiesMapper.toGroup(response.group);
    }

    /**
     * CommunitiesMapper builds the request from the group id, content and text; the group comes
     * back through the UpdateGroupResponse overload of toGroup.
     */
    public final CallResult<Group> updateGroup(final String id,
                                               final GroupContent groupContent,
                                               final String text) {

        final UpdateGroupRequest thriftRequest = CommunitiesMapper.toUpdateGroupRequest(id,
                groupContent,
                text);

        return execute(() -> attachSessionUpdateGroup(thriftRequest), client -> sendUpdateGroup(thriftRequest, client), "updateGroup", thriftRequest.toString()).map(HadesClient::toGroup);
    }

    private void attachSessionUpdateGroup(UpdateGroupRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static UpdateGroupResponse sendUpdateGroup(UpdateGroupRequest thriftRequest, HadesApi client) {
        return client.updateGroup(thriftRequest);
    }

    private static Group toGroup(UpdateGroupResponse response) {
        return CommunitiesMapper.toGroup(response.group);
    }

    /**
     * Only the group id and session id are set on the request.
     */
    public final CallResult<Group> getGroup(final String id) {
        final GetGroupRequest thriftRequest = new GetGroupRequest();
        thriftRequest.groupId = id;

        return execute(() -> attachSessionGetGroup(thriftRequest), client -> sendGetGroup(thriftRequest, client), "getGroup", thriftRequest.toString()).map(HadesClient::toGroup);
    }

    private void attachSessionGetGroup(GetGroupRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetGroupResponse sendGetGroup(GetGroupRequest thriftRequest, HadesApi client) {
        return client.getGroup(thriftRequest);
    }

    private static Group toGroup(GetGroupResponse response) {
        return CommunitiesMapper.toGroup(response.group);
    }

    /**
     * Ids from EntityIdsBuilder.toGroupIds are used as returned, without a set conversion.
     */
    public final VoidResult removeGroups(final RemoveGroupsQuery query) {
        final RemoveGroupsRequest thriftRequest = new RemoveGroupsRequest();
        thriftRequest.groupIds = EntityIdsBuilder.toGroupIds(query);

        return executeVoid(() -> attachSessionRemoveGroups(thriftRequest), client -> sendRemoveGroups(thriftRequest, client), "removeGroups", thriftRequest.toString());
    }

    private void attachSessionRemoveGroups(RemoveGroupsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendRemoveGroups(RemoveGroupsRequest thriftRequest, HadesApi client) {
        client.removeGroups(thriftRequest);
    }

    /**
     * CommunitiesMapper builds the paged request and maps the response into a page of groups.
     */
    public final CallResult<PagingResult<Group>> getGroups(final PagingQuery<GroupsQuery> query) {
        final GetGroupsRequest thriftRequest = CommunitiesMapper.toGroupsPagedRequest(query);

        return execute(() -> attachSessionGetGroups(thriftRequest), client -> sendGetGroups(thriftRequest, client), "getGroups", thriftRequest.toString()).map(CommunitiesMapper::toGroupsPage);
    }

    private void attachSessionGetGroups(GetGroupsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetGroupsResponse sendGetGroups(GetGroupsRequest thriftRequest, HadesApi client) {
        return client.getGroups(thriftRequest);
    }

    /**
     * Requests at most one group and returns totalCount; the callName getGroups is shared with the
     * paged call.
     */
    public final CallResult<Integer> getGroupsCount(final GroupsQuery query) {
        final GetGroupsRequest thriftRequest = CommunitiesMapper.toGroupsRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetGroupsCount(thriftRequest), client -> sendGetGroupsCount(thriftRequest, client), "getGroups", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetGroupsCount(GetGroupsRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetGroupsResponse sendGetGroupsCount(GetGroupsRequest thriftRequest, HadesApi client) {
        return client.getGroups(thriftRequest);
    }

    private static Integer extractCount(GetGroupsResponse response) {
        return response.totalCount;
    }

    /**
     * Returns the affected members as a plain list, not a page.
     */
    public final CallResult<List<GroupMember>> updateMembers(final UpdateGroupMembersQuery query) {
        final UpdateGroupMembersRequest thriftRequest = CommunitiesMapper.toUpdateMembersRequest(query);

        return execute(() -> attachSessionUpdateMembers(thriftRequest), client -> sendUpdateMembers(thriftRequest, client), "updateMembers", thriftRequest.toString()).map(CommunitiesMapper::toGroupMembers);
    }

    private void attachSessionUpdateMembers(UpdateGroupMembersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static UpdateGroupMembersResponse sendUpdateMembers(UpdateGroupMembersRequest thriftRequest, HadesApi client) {
        return client.updateMembers(thriftRequest);
    }

    /**
     * CommunitiesMapper builds the whole request; only success or failure is reported.
     */
    public final VoidResult removeMembers(final RemoveGroupMembersQuery query) {
        final RemoveGroupMembersRequest thriftRequest = CommunitiesMapper.toRemoveMembersRequest(query);

        return executeVoid(() -> attachSessionRemoveMembers(thriftRequest), client -> sendRemoveMembers(thriftRequest, client), "removeMembers", thriftRequest.toString());
    }

    private void attachSessionRemoveMembers(RemoveGroupMembersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static void sendRemoveMembers(RemoveGroupMembersRequest thriftRequest, HadesApi client) {
        client.removeMembers(thriftRequest);
    }

    /**
     * CommunitiesMapper builds the paged request and maps the response into a page of members.
     */
    public final CallResult<PagingResult<GroupMember>> getMembers(final PagingQuery<MembersQuery> query) {
        final GetMembersRequest thriftRequest = CommunitiesMapper.toMembersPagedRequest(query);

        return execute(() -> attachSessionGetMembers(thriftRequest), client -> sendGetMembers(thriftRequest, client), "getMembers", thriftRequest.toString()).map(CommunitiesMapper::toMembersPage);
    }

    private void attachSessionGetMembers(GetMembersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetMembersResponse sendGetMembers(GetMembersRequest thriftRequest, HadesApi client) {
        return client.getMembers(thriftRequest);
    }

    /**
     * The membership map is built from the response alone; the ids are sent as the list
     * EntityIdsBuilder returns.
     */
    public final CallResult<Map<String, Membership>> areMembers(final String groupId,
                                                                final UserIdList userIds) {
        final AreMembersRequest thriftRequest = new AreMembersRequest();
        thriftRequest.groupId = groupId;
        thriftRequest.userIds = EntityIdsBuilder.toUserIds(userIds);

        return execute(() -> attachSessionAreMembers(thriftRequest), client -> sendAreMembers(thriftRequest, client), "areMembers", thriftRequest.toString()).map(CommunitiesMapper::toMemberships);
    }

    private void attachSessionAreMembers(AreMembersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static AreMembersResponse sendAreMembers(AreMembersRequest thriftRequest, HadesApi client) {
        return client.areMembers(thriftRequest);
    }

    /**
     * Requests at most one member and returns totalCount; the callName getMembers is shared with
     * the paged call.
     */
    public final CallResult<Integer> getMembersCount(final MembersQuery query) {
        final GetMembersRequest thriftRequest = CommunitiesMapper.toMembersCountRequest(query);
        thriftRequest.pagination = new Pagination();
        thriftRequest.pagination.limit = 1;

        return execute(() -> attachSessionGetMembersCount(thriftRequest), client -> sendGetMembersCount(thriftRequest, client), "getMembers", thriftRequest.toString()).map(HadesClient::extractCount);
    }

    private void attachSessionGetMembersCount(GetMembersRequest thriftRequest) {
        thriftRequest.sessionId = session.getSessionId();
    }

    private static GetMembersResponse sendGetMembersCount(GetMembersRequest thriftRequest, HadesApi client) {
        return client.getMembers(thriftRequest);
    }

    private static Integer extractCount(GetMembersResponse response) {
        return response.totalCount;
    }

    /**
     * Sets typeValue to EntityTypeValue.ACTIVITY.value for every caller; the id is copied as
     * given, null included.
     */
    private static EntityRefData buildActivityTarget(String entity) {
        final EntityRefData target = new EntityRefData();
        target.id = entity;
        target.typeValue = EntityTypeValue.ACTIVITY.value;
        return target;
    }

    /**
     * Returns null for a null list and an empty list for an empty one. Otherwise it returns a new
     * ArrayList sized to the input, with each mapped item at the same index; the input list is not
     * modified.
     */
    private static List mapList(CallResult.Mapper mapper, List list) {
        if (list == null) {
            return null;
        }

        final List result = new ArrayList(list.size());
        for (Object item : list) {
            result.add(mapper.map(item));
        }
        return result;
    }

    /**
     * Default entry point for calls that return a value; it always allows one reauthentication
     * retry.
     */
    private <T> CallResult<T> execute(Runnable sessionAttacher,
                                      ResponseCall<T> responseCall,
                                      final String callName,
                                      final String callParams) {
        return execute(sessionAttacher, responseCall, callName, callParams, true);
    }

    /**
     * Runs through the same execute path. The null value a VoidResponseCall produces is dropped
     * and only success or the error is kept.
     */
    private VoidResult executeVoid(Runnable sessionAttacher, VoidResponseCall responseCall, final String callName, final String callParams) {
        final CallResult call = execute(sessionAttacher, responseCall, callName, callParams, true);
        if (call.isSuccess()) {
            return VoidResult.success();
        } else {
            return VoidResult.failure(call.getError());
        }
    }

    /**
     * Steps run in a fixed order: local checks, client creation, parameter logging, session attach
     * and call, close, then success logging. tryReauthenticate limits the recursion to one retry:
     * the retry passes false, so a second SDK_NOT_INITIALIZED from the server is returned as a
     * failure.
     */
    private <T> CallResult<T> execute(Runnable sessionAttacher,
                                      ResponseCall<T> responseCall,
                                      final String callName,
                                      final String callParams,
                                      final boolean tryReauthenticate) {
        // Connectivity is checked before initialization, so an offline, uninitialized SDK gets the
        // no-Internet failure rather than SDK_NOT_INITIALIZED.
        if (!connectivity.isConnected()) {
            return CallResult.failure(new GetSocialError(702, "Can not call " + callName + " without Internet"));
        }
        // only the authentication calls may run before the SDK is initialized
        if (!preInitCalls.contains(callName) && !sdkState.isInitialized()) {
            return CallResult.failure(new GetSocialError(ErrorCode.SDK_NOT_INITIALIZED, "Can not call " + callName + " before SDK is initialized"));
        }
        // connectStart times client creation only; the call is timed separately from callStart.
        final long connectStart = System.currentTimeMillis();

        // Decided before the call and used after it to choose between latency tracking and the
        // normal response log.
        final boolean allInOneCall = "authenticateSdkAllInOne".equals(callName);
        final HadesApi rawClient;
        try {
            rawClient = connector.createClient(callName);
        } catch (IOException e) {
            // On a connection failure nothing is sent and no reauthentication is tried; the
            // IOException goes through ErrorConverter.
            final long latency = System.currentTimeMillis() - connectStart;
            logger.debug("[HADES] Connect to Hades(%d ms) failed, exception: [ %s ]", latency, e);
            return CallResult.failure(ErrorConverter.fromException(e));
        }
        final long connectLatency = System.currentTimeMillis() - connectStart;
        logger.debug("[HADES] Connect to Hades(%d ms) succeeded", connectLatency);
        // Only the two auth calls and addIdentity have their parameters masked; every other call
        // logs callParams as given. A call that puts sensitive data into its callParams string
        // therefore needs to be added to this condition.
        String logParams = (preInitCalls.contains(callName) || "addIdentity".equals(callName))
                ? SensitiveDataMasker.mask(callParams)
                : callParams;
        logger.debug("[HADES] Call `%s` with params: [ %s ]", callName, logParams);
        // Taken after logging, so log formatting does not count toward callLatency.
        final long callStart = System.currentTimeMillis();

        final T response;
        try {
            // callParams was built before this point, so the session id never reaches the log
            sessionAttacher.run();
            response = responseCall.call(rawClient);
        } catch (HadesException thriftError) {
            final long callLatency = System.currentTimeMillis() - callStart;
            // The server error is converted first so its code can be compared against
            // SDK_NOT_INITIALIZED.
            final GetSocialError error = HadesErrorMapper.toGetSocialError(thriftError);
            logger.info("[HADES] Call `%s`(%d ms) failed, response: [ %s ]", callName, callLatency, thriftError);
            if (tryReauthenticate && error.getCode() == ErrorCode.SDK_NOT_INITIALIZED) {
                logger.info("[HADES] Session expired, reauthenticate again");
                // Runs on the calling thread and returns before the retry starts.
                new LoginUseCase().initWithStoredCredentials();
                logger.info("[HADES] Reauthentication succeeded, retry call " + callName);
                // The retry reruns every local check and the session attacher, so the request
                // picks up whatever session id is current after reauthentication. Because this
                // return sits in a catch, the finally block closes the first client only after the
                // retry has finished.
                return execute(sessionAttacher, responseCall, callName, callParams, false);
            }
            return CallResult.failure(error);
        } catch (Exception ex) {
            final long callLatency = System.currentTimeMillis() - callStart;
            logger.info("[HADES] Call `%s`(%d ms) failed, error: [ %s ]", callName, callLatency, ex.getMessage());
            logger.info(ex);
            return CallResult.failure(ErrorConverter.fromException(ex));
        } finally {
            // Runs on every exit from the try, success or failure. A close error is only logged
            // and never changes the returned result.
            if (rawClient instanceof Closeable) {
                try {
                    ((Closeable) rawClient).close();
                } catch (IOException e) {
                    logger.info("Can not close the client:");
                    logger.debug(e);
                }
            }
        }
        // Measured after the finally block, so on success it includes the time spent closing the
        // client.
        final long callLatency = System.currentTimeMillis() - callStart;

        // Latency tracking happens only when the all-in-one call succeeds, since every failure
        // path has already returned.
        if (allInOneCall) {
            logger.debug("[HADES] Call `%s`(%d ms) succeeded", callName, callLatency);
            // Falls back to an empty token when the response is not an all-in-one response or its
            // authResponse is null, so trackLatency always receives a non-null string.
            final String sessionToken = response instanceof SdkAuthAllInOneResponse
                    && ((SdkAuthAllInOneResponse) response).authResponse != null
                    ? ((SdkAuthAllInOneResponse) response).authResponse.sessionToken
                    : "";
            // Reported on a new background thread per successful all-in-one call, so the caller
            // gets its result without waiting for the latency report.
            new Thread(() -> trackLatency(connectLatency, callLatency, sessionToken)).start();
        } else {
            // Masking applies to auth responses and to PrivateUserMessage, which every identity and
            // user-update call returns. Other responses are logged in full.
            Object logResponse = (preInitCalls.contains(callName) || response instanceof PrivateUserMessage)
                    ? SensitiveDataMasker.mask(response)
                    : response;
            logger.debug("[HADES] Call `%s`(%d ms) succeeded, response: [ %s ]", callName, callLatency, logResponse);
        }
        // For void calls response is null, so this is a success with a null value, which
        // executeVoid then discards.
        return CallResult.success(response);
    }

    /**
     * Always labels the event authenticateSdkAllInOne, matching its only caller. It bypasses
     * execute, so no connectivity or initialization check and no client close happen here.
     */
    private void trackLatency(long connectLatency, long callLatency, String sessionToken) {
        LatencyEvent latencyEvent = new LatencyEvent();
        latencyEvent.methodName = "authenticateSdkAllInOne";
        latencyEvent.connectLatency = connectLatency;
        latencyEvent.callLatency = callLatency;
        latencyEvent.sessionToken = sessionToken;

        // Masked before logging because the event carries the session token.
        logger.info("[HADES] Track latency: " + SensitiveDataMasker.mask(latencyEvent));

        try {
            // Any exception, client creation included, is caught and only logged, so a failed
            // report never reaches the authentication result.
            connector.createClient("trackLatency").trackLatency(latencyEvent);
        } catch (Exception ex) {
            logger.info("[HADES] Failed to track latency: " + ex);
            logger.debug(ex);
        }
    }

    /**
     * Attacher for calls whose session id travels as a separate argument, or that need none at
     * all.
     */
    private static final Runnable NO_OP = HadesClient::noOp;

    private static void noOp(){}
    /**
     * Same empty body as noOp; validateIAP passes it as its attacher through a method reference.
     */
    private static void noOp2(){}

    /**
     * One remote call against a client created by execute; whatever it throws is caught and
     * converted by execute.
     */
    private interface ResponseCall<T> {
        T call(HadesApi rawClient);
    }

    /**
     * Lets a void lambda stand in where execute expects a ResponseCall: the lambda implements
     * callVoid, and the default call method runs it and returns null.
     */
    interface VoidResponseCall extends ResponseCall<Void> {
        @Override
        default Void call(HadesApi rawClient) {
            // Any exception from callVoid propagates unchanged to execute's catch blocks.
            callVoid(rawClient);
            return null;
        }

        void callVoid(HadesApi rawClient);
    }
}

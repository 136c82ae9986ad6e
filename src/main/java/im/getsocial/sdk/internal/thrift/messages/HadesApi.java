/*
 * Declares the remote calls of one server and implements them with a blocking HTTP client. Each
 * Client method wraps its arguments in a Writer lambda built from the private field helpers. It
 * passes that lambda to call, together with the wire type it expects back and a Reader for that
 * type. call encodes the whole request in memory, posts it, checks the HTTP status and walks the
 * reply fields, then returns the result, returns null or throws. A Client holds only its url and
 * opens a fresh connection for every call, so calls share no other state.
 */
package im.getsocial.sdk.internal.thrift.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.FieldHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.ListHeader;
import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import im.getsocial.sdk.internal.core.serialization.util.FieldSkipper;
import im.getsocial.sdk.internal.g.messages.GetReactionsResponse;
import im.getsocial.sdk.internal.g.messages.GetTopicsResponse;
import im.getsocial.sdk.internal.g.messages.IdentityMessage;
import im.getsocial.sdk.internal.g.messages.NotificationsSetStatusParams;
import im.getsocial.sdk.internal.g.messages.PrivateUserMessage;
import im.getsocial.sdk.internal.g.messages.ProcessAppOpenRequest;
import im.getsocial.sdk.internal.g.messages.PushTarget;
import im.getsocial.sdk.internal.g.messages.UnfollowEntitiesResponse;
import im.getsocial.sdk.internal.g.messages.UpdateActivityRequest;
import im.getsocial.sdk.internal.g.messages.UpdateActivityResponse;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersRequest;
import im.getsocial.sdk.internal.g.messages.UpdateGroupMembersResponse;
import im.getsocial.sdk.internal.g.messages.UpdateGroupRequest;
import im.getsocial.sdk.internal.g.messages.UpdateGroupResponse;
import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.function.BiConsumer;

/**
 * The server's calls. A failed call throws the HadesException the server sent; an I/O problem
 * throws UncheckedIOException.
 */
public interface HadesApi {
	/**
	 * Every method maps to one POST whose body names the method. Methods that take a leading
	 * sessionId send it as argument 1 and the remaining parameters from 2 on, in order.
	 * Single-request methods send the request as argument 1.
	 */
	SdkAuthResponse authenticateSdk(SdkAuthRequest request);
	SdkAuthAllInOneResponse authenticateSdkAllInOne(SdkAuthAllInOneRequest request);
	ProcessAppOpenResponse processAppOpen(String sessionId, ProcessAppOpenRequest request);
	CreateInviteUrlResponse createInviteUrl(String sessionId, CreateInviteUrlRequest request);
	/**
	 * Void calls still read the whole reply, so a HadesException sent in field 1 is thrown.
	 */
	void updateSession(String sessionId, SuperPropertiesMessage properties);
	PrivateUserMessage updateUser(String sessionId, PrivateUserMessage user);
	PrivateUserMessage addIdentity(String sessionId, IdentityMessage identity);
	PrivateUserMessage removeIdentity(String sessionId, IdentityMessage identity);
	PrivateUserMessage getPrivateUserByIdentity(String sessionId, IdentityMessage identity);
	void setReferrer(String sessionId, String referrerId, String event, Map<String, String> customData);
	/**
	 * offset and limit are always sent, zero included, because the int helper has no null case.
	 */
	List<ReferredUserData> getReferredUsers(String sessionId, String event, int offset, int limit);
	List<ReferredUserData> getReferrerUsers(String sessionId, String event, int offset, int limit);
	GetUsersResponse getUsers(GetUsersRequest request);
	GetUsersByIdResponse getUsersById(GetUsersByIdRequest request);
	AddFriendsResponse addFriends(AddFriendsRequest request);
	RemoveFriendsResponse removeFriends(RemoveFriendsRequest request);
	/**
	 * Null when the reply holds no field 0 of i32 type; otherwise the server's value, boxed.
	 */
	Integer setFriends(String sessionId, List<String> userIds);
	Integer setFriendsByIdentity(String sessionId, String providerId, List<String> userIds);
	AreFriendsResponse areFriends(AreFriendsRequest request);
	GetFriendsResponse getFriends(GetFriendsRequest request);
	GetSuggestedFriendsResponse getSuggestedFriends(GetSuggestedFriendsRequest request);
	void registerPushTarget(String sessionId, PushTarget target);
	GetNotificationsResponse getNotifications(GetNotificationsRequest request);
	void setNotificationsStatus(String sessionId, NotificationsSetStatusParams params);
	void setPushNotificationsEnabled(String sessionId, boolean enabled);
	/**
	 * Boxed so that a reply without a boolean field 0 can return null.
	 */
	Boolean isPushNotificationsEnabled(String sessionId);
	void sendNotification(SendNotificationRequest request);
	CreatePromoCodeResponse createPromoCode(CreatePromoCodeRequest request);
	GetPromoCodeResponse getPromoCode(GetPromoCodeRequest request);
	ClaimPromoCodeResponse claimPromoCode(ClaimPromoCodeRequest request);
	void trackAnalyticsEvents(String sessionId, SuperPropertiesMessage properties, List<AnalyticsEventMessage> events);
	ValidateIapResponse validateIAP(String sessionId, String purchaseData, String signature, String checkpoint, boolean isSubscription, boolean validateOnline);
	CreateActivityResponse createActivity(CreateActivityRequest request);
	UpdateActivityResponse updateActivity(UpdateActivityRequest request);
	GetActivitiesResponse getActivities(GetActivitiesRequest request);
	GetAnnouncementsResponse getAnnouncements(GetAnnouncementsRequest request);
	GetActivityByIdResponse getActivityById(GetActivityByIdRequest request);
	void createReaction(CreateReactionRequest request);
	void deleteReaction(DeleteReactionRequest request);
	GetReactionsResponse getReactions(GetReactionsRequest request);
	void reportEntity(ReportEntityRequest request);
	void deleteActivities(DeleteActivitiesRequest request);
	FindTagsResponse findTags(FindTagsRequest request);
	GetTopicsResponse getTopics(GetTopicsRequest request);
	FollowEntitiesResponse followEntities(FollowEntitiesRequest request);
	UnfollowEntitiesResponse unfollowEntities(UnfollowEntitiesRequest request);
	IsFollowingResponse isFollowing(IsFollowingRequest request);
	GetEntityFollowersResponse getEntityFollowers(GetEntityFollowersRequest request);
	GetTopicResponse getTopic(GetTopicRequest request);
	CreateGroupResponse createGroup(CreateGroupRequest request);
	UpdateGroupResponse updateGroup(UpdateGroupRequest request);
	GetGroupResponse getGroup(GetGroupRequest request);
	void removeGroups(RemoveGroupsRequest request);
	GetGroupsResponse getGroups(GetGroupsRequest request);
	UpdateGroupMembersResponse updateMembers(UpdateGroupMembersRequest request);
	void removeMembers(RemoveGroupMembersRequest request);
	GetMembersResponse getMembers(GetMembersRequest request);
	AreMembersResponse areMembers(AreMembersRequest request);
	void trackLatency(LatencyEvent event);

	/**
	 * One HTTP POST per call to the server url. The body is the method name followed by the
	 * arguments as one struct (argument k is field k, null arguments left out). The reply is one
	 * struct: field 0 the result, field 1 a HadesException, which is thrown.
	 */
	public static final class Client implements HadesApi {
		/**
		 * Wire type codes for argument headers and for matching the reply's field 0. VOID is never
		 * matched, because void calls pass a null reader.
		 */
		private static final byte VOID = 0;
		private static final byte BOOL = 2;
		private static final byte I32 = 8;
		private static final byte STRUCT = 12;
		private static final byte LIST = 15;

		/**
		 * Endpoint of every call. Each call opens its own connection to it and disconnects
		 * afterwards.
		 */
		private final String url;

		/**
		 * The url is not checked here. A malformed one surfaces on the first call as a
		 * MalformedURLException wrapped in UncheckedIOException.
		 */
		public Client(String url) {
			this.url = url;
		}

		@Override
		public SdkAuthResponse authenticateSdk(SdkAuthRequest request) {
			// Most methods have this single-request shape. The request is argument 1, and the
			// reply's field 0 is decoded with SdkAuthResponse.read only when its type is STRUCT.
			return call("authenticateSdk", p -> struct(p, 1, request, SdkAuthRequest::write), STRUCT, SdkAuthResponse::read);
		}

		@Override
		public SdkAuthAllInOneResponse authenticateSdkAllInOne(SdkAuthAllInOneRequest request) {
			return call("authenticateSdkAllInOne", p -> struct(p, 1, request, SdkAuthAllInOneRequest::write), STRUCT, SdkAuthAllInOneResponse::read);
		}

		@Override
		public ProcessAppOpenResponse processAppOpen(String sessionId, ProcessAppOpenRequest request) {
			// Two arguments. With sessionId "s" and a null request, the argument struct holds only
			// field 1 "s" before the stop marker.
			return call("processAppOpen", p -> { string(p, 1, sessionId); struct(p, 2, request, ProcessAppOpenRequest::write); }, STRUCT, ProcessAppOpenResponse::read);
		}

		@Override
		public CreateInviteUrlResponse createInviteUrl(String sessionId, CreateInviteUrlRequest request) {
			return call("createInviteUrl", p -> { string(p, 1, sessionId); struct(p, 2, request, CreateInviteUrlRequest::write); }, STRUCT, CreateInviteUrlResponse::read);
		}

		@Override
		public void updateSession(String sessionId, SuperPropertiesMessage properties) {
			call("updateSession", p -> { string(p, 1, sessionId); struct(p, 2, properties, SuperPropertiesMessage::write); }, VOID, null);
		}

		@Override
		public PrivateUserMessage updateUser(String sessionId, PrivateUserMessage user) {
			return call("updateUser", p -> { string(p, 1, sessionId); struct(p, 2, user, PrivateUserMessage::write); }, STRUCT, PrivateUserMessage::read);
		}

		@Override
		public PrivateUserMessage addIdentity(String sessionId, IdentityMessage identity) {
			return call("addIdentity", p -> { string(p, 1, sessionId); struct(p, 2, identity, IdentityMessage::write); }, STRUCT, PrivateUserMessage::read);
		}

		@Override
		public PrivateUserMessage removeIdentity(String sessionId, IdentityMessage identity) {
			return call("removeIdentity", p -> { string(p, 1, sessionId); struct(p, 2, identity, IdentityMessage::write); }, STRUCT, PrivateUserMessage::read);
		}

		@Override
		public PrivateUserMessage getPrivateUserByIdentity(String sessionId, IdentityMessage identity) {
			return call("getPrivateUserByIdentity", p -> { string(p, 1, sessionId); struct(p, 2, identity, IdentityMessage::write); }, STRUCT, PrivateUserMessage::read);
		}

		@Override
		public void setReferrer(String sessionId, String referrerId, String event, Map<String, String> customData) {
			// customData goes as field 4, a string map. An empty map still sends field 4 with a
			// count of 0; a null map sends nothing.
			call("setReferrer", p -> { string(p, 1, sessionId); string(p, 2, referrerId); string(p, 3, event); stringMap(p, 4, customData); }, VOID, null);
		}

		@Override
		public List<ReferredUserData> getReferredUsers(String sessionId, String event, int offset, int limit) {
			// The result is a list, so field 0 is accepted only with LIST type and is then decoded
			// by readReferredUsers.
			return call("getReferredUsers", p -> { string(p, 1, sessionId); string(p, 2, event); i32(p, 3, offset); i32(p, 4, limit); }, LIST, Client::readReferredUsers);
		}

		@Override
		public List<ReferredUserData> getReferrerUsers(String sessionId, String event, int offset, int limit) {
			// Same arguments and reader as getReferredUsers; only the method name in the body
			// differs.
			return call("getReferrerUsers", p -> { string(p, 1, sessionId); string(p, 2, event); i32(p, 3, offset); i32(p, 4, limit); }, LIST, Client::readReferredUsers);
		}

		@Override
		public GetUsersResponse getUsers(GetUsersRequest request) {
			return call("getUsers", p -> struct(p, 1, request, GetUsersRequest::write), STRUCT, GetUsersResponse::read);
		}

		@Override
		public GetUsersByIdResponse getUsersById(GetUsersByIdRequest request) {
			return call("getUsersById", p -> struct(p, 1, request, GetUsersByIdRequest::write), STRUCT, GetUsersByIdResponse::read);
		}

		@Override
		public AddFriendsResponse addFriends(AddFriendsRequest request) {
			return call("addFriends", p -> struct(p, 1, request, AddFriendsRequest::write), STRUCT, AddFriendsResponse::read);
		}

		@Override
		public RemoveFriendsResponse removeFriends(RemoveFriendsRequest request) {
			return call("removeFriends", p -> struct(p, 1, request, RemoveFriendsRequest::write), STRUCT, RemoveFriendsResponse::read);
		}

		@Override
		public Integer setFriends(String sessionId, List<String> userIds) {
			// The Reader is Protocol::readInt, and its int is boxed into the Integer result.
			return call("setFriends", p -> { string(p, 1, sessionId); stringList(p, 2, userIds); }, I32, Protocol::readInt);
		}

		@Override
		public Integer setFriendsByIdentity(String sessionId, String providerId, List<String> userIds) {
			return call("setFriendsByIdentity", p -> { string(p, 1, sessionId); string(p, 2, providerId); stringList(p, 3, userIds); }, I32, Protocol::readInt);
		}

		@Override
		public AreFriendsResponse areFriends(AreFriendsRequest request) {
			return call("areFriends", p -> struct(p, 1, request, AreFriendsRequest::write), STRUCT, AreFriendsResponse::read);
		}

		@Override
		public GetFriendsResponse getFriends(GetFriendsRequest request) {
			return call("getFriends", p -> struct(p, 1, request, GetFriendsRequest::write), STRUCT, GetFriendsResponse::read);
		}

		@Override
		public GetSuggestedFriendsResponse getSuggestedFriends(GetSuggestedFriendsRequest request) {
			return call("getSuggestedFriends", p -> struct(p, 1, request, GetSuggestedFriendsRequest::write), STRUCT, GetSuggestedFriendsResponse::read);
		}

		@Override
		public void registerPushTarget(String sessionId, PushTarget target) {
			// Void call with two arguments. A null target leaves only the session id in the
			// argument struct.
			call("registerPushTarget", p -> { string(p, 1, sessionId); struct(p, 2, target, PushTarget::write); }, VOID, null);
		}

		@Override
		public GetNotificationsResponse getNotifications(GetNotificationsRequest request) {
			return call("getNotifications", p -> struct(p, 1, request, GetNotificationsRequest::write), STRUCT, GetNotificationsResponse::read);
		}

		@Override
		public void setNotificationsStatus(String sessionId, NotificationsSetStatusParams params) {
			call("setNotificationsStatus", p -> { string(p, 1, sessionId); struct(p, 2, params, NotificationsSetStatusParams::write); }, VOID, null);
		}

		@Override
		public void setPushNotificationsEnabled(String sessionId, boolean enabled) {
			// enabled is written whether true or false, since bool has no null case.
			call("setPushNotificationsEnabled", p -> { string(p, 1, sessionId); bool(p, 2, enabled); }, VOID, null);
		}

		@Override
		public Boolean isPushNotificationsEnabled(String sessionId) {
			// Field 0 is read only when it carries the BOOL type; otherwise the result is null.
			return call("isPushNotificationsEnabled", p -> string(p, 1, sessionId), BOOL, Protocol::readBoolean);
		}

		@Override
		public void sendNotification(SendNotificationRequest request) {
			call("sendNotification", p -> struct(p, 1, request, SendNotificationRequest::write), VOID, null);
		}

		@Override
		public CreatePromoCodeResponse createPromoCode(CreatePromoCodeRequest request) {
			return call("createPromoCode", p -> struct(p, 1, request, CreatePromoCodeRequest::write), STRUCT, CreatePromoCodeResponse::read);
		}

		@Override
		public GetPromoCodeResponse getPromoCode(GetPromoCodeRequest request) {
			return call("getPromoCode", p -> struct(p, 1, request, GetPromoCodeRequest::write), STRUCT, GetPromoCodeResponse::read);
		}

		@Override
		public ClaimPromoCodeResponse claimPromoCode(ClaimPromoCodeRequest request) {
			return call("claimPromoCode", p -> struct(p, 1, request, ClaimPromoCodeRequest::write), STRUCT, ClaimPromoCodeResponse::read);
		}

		@Override
		public void trackAnalyticsEvents(String sessionId, SuperPropertiesMessage properties, List<AnalyticsEventMessage> events) {
			// events becomes field 3, a list of structs written one by one through structList.
			call("trackAnalyticsEvents", p -> { string(p, 1, sessionId); struct(p, 2, properties, SuperPropertiesMessage::write); structList(p, 3, events, AnalyticsEventMessage::write); }, VOID, null);
		}

		@Override
		public ValidateIapResponse validateIAP(String sessionId, String purchaseData, String signature, String checkpoint, boolean isSubscription, boolean validateOnline) {
			// Six arguments numbered in parameter order. Any of the four strings may be left out,
			// but the booleans at 5 and 6 are always sent.
			return call("validateIAP", p -> { string(p, 1, sessionId); string(p, 2, purchaseData); string(p, 3, signature); string(p, 4, checkpoint);
				bool(p, 5, isSubscription); bool(p, 6, validateOnline); }, STRUCT, ValidateIapResponse::read);
		}

		@Override
		public CreateActivityResponse createActivity(CreateActivityRequest request) {
			return call("createActivity", p -> struct(p, 1, request, CreateActivityRequest::write), STRUCT, CreateActivityResponse::read);
		}

		@Override
		public UpdateActivityResponse updateActivity(UpdateActivityRequest request) {
			return call("updateActivity", p -> struct(p, 1, request, UpdateActivityRequest::write), STRUCT, UpdateActivityResponse::read);
		}

		@Override
		public GetActivitiesResponse getActivities(GetActivitiesRequest request) {
			return call("getActivities", p -> struct(p, 1, request, GetActivitiesRequest::write), STRUCT, GetActivitiesResponse::read);
		}

		@Override
		public GetAnnouncementsResponse getAnnouncements(GetAnnouncementsRequest request) {
			return call("getAnnouncements", p -> struct(p, 1, request, GetAnnouncementsRequest::write), STRUCT, GetAnnouncementsResponse::read);
		}

		@Override
		public GetActivityByIdResponse getActivityById(GetActivityByIdRequest request) {
			return call("getActivityById", p -> struct(p, 1, request, GetActivityByIdRequest::write), STRUCT, GetActivityByIdResponse::read);
		}

		@Override
		public void createReaction(CreateReactionRequest request) {
			call("createReaction", p -> struct(p, 1, request, CreateReactionRequest::write), VOID, null);
		}

		@Override
		public void deleteReaction(DeleteReactionRequest request) {
			call("deleteReaction", p -> struct(p, 1, request, DeleteReactionRequest::write), VOID, null);
		}

		@Override
		public GetReactionsResponse getReactions(GetReactionsRequest request) {
			return call("getReactions", p -> struct(p, 1, request, GetReactionsRequest::write), STRUCT, GetReactionsResponse::read);
		}

		@Override
		public void reportEntity(ReportEntityRequest request) {
			call("reportEntity", p -> struct(p, 1, request, ReportEntityRequest::write), VOID, null);
		}

		@Override
		public void deleteActivities(DeleteActivitiesRequest request) {
			call("deleteActivities", p -> struct(p, 1, request, DeleteActivitiesRequest::write), VOID, null);
		}

		@Override
		public FindTagsResponse findTags(FindTagsRequest request) {
			return call("findTags", p -> struct(p, 1, request, FindTagsRequest::write), STRUCT, FindTagsResponse::read);
		}

		@Override
		public GetTopicsResponse getTopics(GetTopicsRequest request) {
			return call("getTopics", p -> struct(p, 1, request, GetTopicsRequest::write), STRUCT, GetTopicsResponse::read);
		}

		@Override
		public FollowEntitiesResponse followEntities(FollowEntitiesRequest request) {
			return call("followEntities", p -> struct(p, 1, request, FollowEntitiesRequest::write), STRUCT, FollowEntitiesResponse::read);
		}

		@Override
		public UnfollowEntitiesResponse unfollowEntities(UnfollowEntitiesRequest request) {
			return call("unfollowEntities", p -> struct(p, 1, request, UnfollowEntitiesRequest::write), STRUCT, UnfollowEntitiesResponse::read);
		}

		@Override
		public IsFollowingResponse isFollowing(IsFollowingRequest request) {
			return call("isFollowing", p -> struct(p, 1, request, IsFollowingRequest::write), STRUCT, IsFollowingResponse::read);
		}

		@Override
		public GetEntityFollowersResponse getEntityFollowers(GetEntityFollowersRequest request) {
			return call("getEntityFollowers", p -> struct(p, 1, request, GetEntityFollowersRequest::write), STRUCT, GetEntityFollowersResponse::read);
		}

		@Override
		public GetTopicResponse getTopic(GetTopicRequest request) {
			return call("getTopic", p -> struct(p, 1, request, GetTopicRequest::write), STRUCT, GetTopicResponse::read);
		}

		@Override
		public CreateGroupResponse createGroup(CreateGroupRequest request) {
			return call("createGroup", p -> struct(p, 1, request, CreateGroupRequest::write), STRUCT, CreateGroupResponse::read);
		}

		@Override
		public UpdateGroupResponse updateGroup(UpdateGroupRequest request) {
			return call("updateGroup", p -> struct(p, 1, request, UpdateGroupRequest::write), STRUCT, UpdateGroupResponse::read);
		}

		@Override
		public GetGroupResponse getGroup(GetGroupRequest request) {
			return call("getGroup", p -> struct(p, 1, request, GetGroupRequest::write), STRUCT, GetGroupResponse::read);
		}

		@Override
		public void removeGroups(RemoveGroupsRequest request) {
			call("removeGroups", p -> struct(p, 1, request, RemoveGroupsRequest::write), VOID, null);
		}

		@Override
		public GetGroupsResponse getGroups(GetGroupsRequest request) {
			return call("getGroups", p -> struct(p, 1, request, GetGroupsRequest::write), STRUCT, GetGroupsResponse::read);
		}

		@Override
		public UpdateGroupMembersResponse updateMembers(UpdateGroupMembersRequest request) {
			return call("updateMembers", p -> struct(p, 1, request, UpdateGroupMembersRequest::write), STRUCT, UpdateGroupMembersResponse::read);
		}

		@Override
		public void removeMembers(RemoveGroupMembersRequest request) {
			call("removeMembers", p -> struct(p, 1, request, RemoveGroupMembersRequest::write), VOID, null);
		}

		@Override
		public GetMembersResponse getMembers(GetMembersRequest request) {
			return call("getMembers", p -> struct(p, 1, request, GetMembersRequest::write), STRUCT, GetMembersResponse::read);
		}

		@Override
		public AreMembersResponse areMembers(AreMembersRequest request) {
			return call("areMembers", p -> struct(p, 1, request, AreMembersRequest::write), STRUCT, AreMembersResponse::read);
		}

		@Override
		public void trackLatency(LatencyEvent event) {
			// trackLatency passes no session id; the event is its only argument.
			call("trackLatency", p -> struct(p, 1, event, LatencyEvent::write), VOID, null);
		}

		/**
		 * Writes all argument fields of one call. call adds the argument struct's stop marker
		 * afterwards, so a Writer writes none of its own.
		 */
		private interface Writer {
			void write(Protocol protocol);
		}

		/**
		 * Decodes the value that follows the reply's field 0 header. It must consume all of that
		 * value, or the next header read by call starts in the middle of it.
		 */
		private interface Reader<T> {
			T read(Protocol protocol);
		}

		/**
		 * Posts the method name and the arguments, and returns field 0 of the reply when it has
		 * the result's type (null for a void call, a null result, or a missing field).
		 */
		private <T> T call(String method, Writer arguments, byte resultType, Reader<T> resultReader) {
			// The body is built in memory first so that its exact length is known before the
			// connection is opened.
			ByteArrayOutputStream body = new ByteArrayOutputStream();
			Protocol request = new Protocol(body);
			// The body is the method name, then the argument fields, then the stop marker. The
			// arguments form one struct with no header of their own.
			request.writeString(method);
			arguments.write(request);
			request.writeFieldStop();
			// Flushed before body.size() is taken, so any bytes the Protocol still holds are
			// counted in the length.
			request.flush();
			HttpURLConnection connection = null;
			try {
				// A new URL and connection for each call; this class pools and reuses nothing.
				connection = (HttpURLConnection) new URL(url).openConnection();
				connection.setRequestMethod("POST");
				connection.setDoOutput(true);
				connection.setRequestProperty("Content-Type", "application/octet-stream");
				// Fixed-length streaming uses the buffered size as Content-Length. A 40-byte body
				// is declared as 40 and streamed without the connection buffering it again.
				connection.setFixedLengthStreamingMode(body.size());
				// Closing the output stream completes the request body before the status is
				// requested.
				try (OutputStream out = connection.getOutputStream()) {
					body.writeTo(out);
				}
				int status = connection.getResponseCode();
				// Any status other than 200 becomes an IOException and leaves the method as
				// UncheckedIOException. The reply body is then not parsed.
				if (status != HttpURLConnection.HTTP_OK) {
					throw new IOException("Call " + method + " answered with HTTP status " + status);
				}
				// The input stream is closed here, before the finally block disconnects.
				try (InputStream in = new BufferedInputStream(connection.getInputStream())) {
					Protocol reply = new Protocol(in);
					// Both start null, so a reply holding only the stop marker returns null.
					T value = null;
					HadesException error = null;
					// Every field is either decoded or skipped. This keeps the stream lined up on
					// the next header until the type-0 marker.
					for (FieldHeader field = reply.readFieldHeader(); field.type != 0; field = reply.readFieldHeader()) {
						// Field 0 counts only when there is a reader and the type matches. A void
						// call passes null and skips any field 0. A field 0 of another type is
						// skipped rather than misread, which leaves the result null.
						if (field.id == 0 && resultReader != null && field.type == resultType) {
							value = resultReader.read(reply);
						} else if (field.id == 1 && field.type == STRUCT) {
							// If field 1 appears twice, the later one wins. Reading goes on to the
							// stop marker before anything is thrown.
							error = HadesException.read(reply);
						} else {
							FieldSkipper.skip(reply, field.type);
						}
					}
					// An error takes precedence over a result read from the same reply.
					if (error != null) {
						throw error;
					}
					return value;
				}
			} catch (IOException e) {
				// Covers a malformed url, connection failures and a non-200 status, so the
				// interface methods need no throws clause.
				throw new UncheckedIOException(e);
			} finally {
				// Runs on every exit, including a thrown HadesException. connection is still null
				// only when the URL or openConnection failed.
				if (connection != null) {
					connection.disconnect();
				}
			}
		}

		private static List<ReferredUserData> readReferredUsers(Protocol protocol) {
			// Reads a list header, then one ReferredUserData for each counted element. A count of
			// 0 gives an empty list.
			ListHeader header = protocol.readListHeader();
			List<ReferredUserData> list = new ArrayList<ReferredUserData>(header.size);
			for (int i = 0; i < header.size; ++i) {
				list.add(ReferredUserData.read(protocol));
			}
			return list;
		}

		/**
		 * Uses type code 11, the code the response readers check for strings. A null value writes
		 * nothing.
		 */
		private static void string(Protocol protocol, int id, String value) {
			if (value != null) {
				protocol.writeFieldHeader(id, (byte) 11);
				protocol.writeString(value);
			}
		}

		/**
		 * Always written, since an int has no null. An offset of 0 still goes on the wire.
		 */
		private static void i32(Protocol protocol, int id, int value) {
			protocol.writeFieldHeader(id, I32);
			protocol.writeInt(value);
		}

		private static void bool(Protocol protocol, int id, boolean value) {
			protocol.writeFieldHeader(id, BOOL);
			protocol.writeBoolean(value);
		}

		/**
		 * Writes the STRUCT header, then the writer supplies the nested fields and its closing
		 * marker, as the request classes' write methods do.
		 */
		private static <X> void struct(Protocol protocol, int id, X value, BiConsumer<Protocol, X> writer) {
			if (value != null) {
				protocol.writeFieldHeader(id, STRUCT);
				writer.accept(protocol, value);
			}
		}

		private static void stringMap(Protocol protocol, int id, Map<String, String> value) {
			if (value != null) {
				protocol.writeFieldHeader(id, (byte) 13);
				// The header carries the key type, the value type (both 11) and the count. Entries
				// then follow as key, value in the map's iteration order.
				protocol.writeMapHeader((byte) 11, (byte) 11, value.size());
				for (Map.Entry<String, String> entry : value.entrySet()) {
					protocol.writeString(entry.getKey());
					protocol.writeString(entry.getValue());
				}
			}
		}

		private static void stringList(Protocol protocol, int id, List<String> value) {
			if (value != null) {
				protocol.writeFieldHeader(id, LIST);
				// The element type 11 and the list size go first, then each string bare, without a
				// field header.
				protocol.writeListHeader((byte) 11, value.size());
				for (String element : value) {
					protocol.writeString(element);
				}
			}
		}

		private static <X> void structList(Protocol protocol, int id, List<X> value, BiConsumer<Protocol, X> writer) {
			if (value != null) {
				protocol.writeFieldHeader(id, LIST);
				// Elements carry no field header of their own. The STRUCT element code tells the
				// decoder that each one is a full struct.
				protocol.writeListHeader(STRUCT, value.size());
				for (X element : value) {
					writer.accept(protocol, element);
				}
			}
		}
	}
}

/*
 * Plain holder of profile update fields: strings plus public and private string-to-string property
 * maps.
 */
package im.getsocial.sdk.internal.rpc.messages;

import java.util.Map;

public final class UserUpdateMessage {
	public String avatarUrl;
	public String displayName;
	public String avatarImage;
	public Map<String, String> publicProperties;
	public String customData;
	public Map<String, String> privateProperties;
}

/*
 * A bare holder of a map from string keys to boolean flag values.
 */
package im.getsocial.sdk.internal.protocol.messages;

import java.util.Map;

public final class GroupFlagsData {
	public Map<String, Boolean> flags;
}

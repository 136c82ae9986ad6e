/*
 * Carries a list of ids and a status string, and writes them as a tagged struct through Protocol.
 * Nothing here reads this type back. equals compares only ids and status, while hashCode and
 * toString also reserve places for isRead and appId.
 */
package im.getsocial.sdk.internal.g.messages;

import im.getsocial.sdk.internal.core.serialization.protocol.Protocol;
import java.util.List;

public final class NotificationsSetStatusParams {
	public List<String> ids;
	public String status;

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof NotificationsSetStatusParams)) return false;
		NotificationsSetStatusParams other = (NotificationsSetStatusParams) o;
		return 
			(this.ids == other.ids || (this.ids != null && this.ids.equals(other.ids))) &&
			(this.status == other.status || (this.status != null && this.status.equals(other.status)))
		;
	}

	@Override
	public final int hashCode() {
		int result = 0x1000193;
		// List.hashCode depends on element order, so the same ids in another order usually hash
		// differently.
		result = (result ^ (this.ids == null ? 0 : this.ids.hashCode())) * -2128831035;
		// isRead and appId are always null
		result = (result ^ 0) * -2128831035;
		result = (result ^ 0) * -2128831035;
		result = (result ^ (this.status == null ? 0 : this.status.hashCode())) * -2128831035;
		return result;
	}

	@Override 
	public final String toString() {
		return "THNotificationsSetStatusParams{" + 
			"ids=" + this.ids +
			", isRead=" + null +
			", appId=" + (String) null +
			", status=" + this.status +
		"}";
	}

	public static void write(Protocol protocol, NotificationsSetStatusParams object) {
		if (object.ids != null) { 
			protocol.writeFieldHeader(1, (byte) 15); // list
			// The strings inside the list have no headers of their own. The list header gives
			// element type 11 and the count; for example, ids of ["a","b"] writes a header of (11,
			// 2) followed by the two strings.
			protocol.writeListHeader((byte) 11, object.ids.size()); // of strings
			for (String _item : object.ids) {
				protocol.writeString(_item);
			}
		}
		if (object.status != null) { 
			// status is written under field id 4, so write never emits ids 2 or 3.
			protocol.writeFieldHeader(4, (byte) 11);
			protocol.writeString(object.status);
		}
		protocol.writeFieldStop();
	}
}

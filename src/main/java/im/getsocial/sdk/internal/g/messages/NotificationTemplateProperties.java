/*
 * Has no fields, so any two instances are equal, and hashCode returns one constant to match. All
 * instances therefore act as a single value in sets and maps.
 */
package im.getsocial.sdk.internal.g.messages;

public final class NotificationTemplateProperties {

	@Override
	public final boolean equals(final Object o) {
		if (this == o) return true;
		if (o == null) return false;
		if (!(o instanceof NotificationTemplateProperties)) return false;
		return true;
	}

	@Override
	public final int hashCode() {
		// both fields are always null, so the hash is constant
		return 1174645723;
	}

	@Override 
	public final String toString() {
		return "THNotificationTemplateProperties{" + 
			"pushNotificationOptions=" + null +
			", saveToNotificationsCenter=" + null +
		"}";
	}

}

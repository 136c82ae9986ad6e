/*
 * PushTarget holds one push destination: a token, a language, a platform and a nullable sandbox
 * flag, all public and mutable. Equality and hashing cover all four fields null-safely, so two
 * targets with the same values match in hash-based collections. write puts a target onto a
 * Protocol as numbered fields 1 to 4, leaving out any null field and ending with a stop marker so
 * a reader knows where the struct ends.
 */
package im.getsocial.sdk.internal.g.messages;

public final class PushTarget {
	public Platform platformId;
	public String token;
	public String language;
	public Boolean iosSandbox;

	@Override
	public final boolean equals(Object other) {
		if (this == other)
			return true;
		if (other == null)
			return false;
		if (!(other instanceof PushTarget))
			return false;
		PushTarget that = (PushTarget) other;

		// A field matches when both references are the same, including both null, or when equals
		// agrees; a null on only one side makes the targets unequal.
		if (!(this.token == that.token || (this.token != null && this.token.equals(that.token))))
			return false;
		if (!(this.language == that.language || (this.language != null && this.language.equals(that.language))))
			return false;
		if (!(this.platformId == that.platformId || (this.platformId != null && this.platformId.equals(that.platformId))))
			return false;
		if (!(this.iosSandbox == that.iosSandbox || (this.iosSandbox != null && this.iosSandbox.equals(that.iosSandbox))))
			return false;

		return true;
	}

	@Override
	public final int hashCode() {
		// xor-then-multiply over every field, null counting as 0
		int hashCode = 0x1000193;

		// Fields are folded in a fixed order, so an all-null target hashes to the seed multiplied
		// four times, with int overflow wrapping.
		hashCode = (hashCode ^ (this.token == null ? 0 : this.token.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.language == null ? 0 : this.language.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.platformId == null ? 0 : this.platformId.hashCode())) * -2128831035;
		hashCode = (hashCode ^ (this.iosSandbox == null ? 0 : this.iosSandbox.hashCode())) * -2128831035;

		return hashCode;
	}

	@Override
	public final String toString() {
		StringBuilder sb = new StringBuilder();
		sb.append("THPushTarget");
		sb.append("{");

		sb.append("token=");
		sb.append(this.token);

		sb.append(", ");
		sb.append("language=");
		sb.append(this.language);

		sb.append(", ");
		sb.append("platformId=");
		sb.append(this.platformId);

		sb.append(", ");
		sb.append("iosSandbox=");
		sb.append(this.iosSandbox);

		sb.append("}");
		return sb.toString();
	}

	public static void write(final im.getsocial.sdk.internal.core.serialization.protocol.Protocol oprot, final PushTarget struct) {
		// A null field is left out rather than sent as a default, so the reader sees it as
		// missing; the byte after the id goes with the write call below it, e.g. 11 with
		// writeString.
		if (struct.token != null) {
			oprot.writeFieldHeader(1, (byte) 11);
			oprot.writeString(struct.token);
		}

		if (struct.language != null) {
			oprot.writeFieldHeader(2, (byte) 11);
			oprot.writeString(struct.language);
		}

		if (struct.platformId != null) {
			oprot.writeFieldHeader(3, (byte) 8);
			// The platform is sent as its int value, not its name.
			oprot.writeInt(struct.platformId.value);
		}

		if (struct.iosSandbox != null) {
			oprot.writeFieldHeader(4, (byte) 2);
			oprot.writeBoolean(struct.iosSandbox.booleanValue());
		}

		oprot.writeFieldStop();
	}
}

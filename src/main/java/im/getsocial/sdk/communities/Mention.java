/*
 * Immutable record of one mention; the constructor sets every field and nothing is validated.
 */
package im.getsocial.sdk.communities;

/**
 * A mention of a user or of the app in an activity's text.
 */
public final class Mention {
    public enum Type {
        USER,
        APP
    }

    private final int userId;
    /**
     * Stored as given; nothing here checks the offset against the length of the text.
     */
    private final int position;
    private final String text;
    private final Type type;

    public Mention(int userId, int position, String text, Type type) {
        this.userId = userId;
        this.position = position;
        this.text = text;
        this.type = type;
    }

    public int getUserId() {
        return userId;
    }

    public int getPosition() {
        return position;
    }

    public String getText() {
        return text;
    }

    public Type getType() {
        return type;
    }
}

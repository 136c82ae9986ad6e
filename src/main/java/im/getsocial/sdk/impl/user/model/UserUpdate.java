package im.getsocial.sdk.impl.user.model;

import im.getsocial.sdk.internal.g.messages.IdentityMessage;

import java.util.List;

/**
 * The changes of one user update as UserMapper.toRequestUser takes them; the property changes
 * arrive as provider/value pairs.
 */
public final class UserUpdate {
    /**
     * All fields start null, and the lists are not created here.
     */
    public String avatarUrl;
    public String displayName;
    public String avatarImage;
    public String customData;
    public List<IdentityMessage> publicProperties;
    public List<IdentityMessage> privateProperties;
}

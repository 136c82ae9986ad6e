package im.getsocial.sdk.communities;

import im.getsocial.sdk.model.UserDto;

/**
 * Turns a public UserUpdate into the UserDto that the update call sends.
 */
public final class UserUpdateSerializer {
    private UserUpdateSerializer() {
    }

    public static UserDto serialize(UserUpdate update) {
        final UserDto user = new UserDto();
        user.displayName = update.displayName;
        user.avatarUrl = update.avatarUrl;
        // putAll copies the entries, so later changes to the UserUpdate do not reach the returned
        // dto.
        user.publicProperties.putAll(update.publicProperties);
        user.privateProperties.putAll(update.privateProperties);
        return user;
    }
}

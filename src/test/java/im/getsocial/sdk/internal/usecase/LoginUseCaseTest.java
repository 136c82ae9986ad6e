/*
 * Checks sign-in: it must leave a session and store the user id, a password and the app id. When
 * the stored password is rejected, authenticate must clear it and sign in again, which yields a
 * different user and a new stored password.
 */
package im.getsocial.sdk.internal.usecase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.communities.PrivateUser;

import org.junit.Test;

public class LoginUseCaseTest extends StandInTest {

    @Test
    public void signInStoresSessionUserAndCredentials() {
        PrivateUser user = signIn();

        assertNotNull(session.getSessionId());
        assertNotNull(user.getId());
        assertEquals(user.getId(), storage.getString("user_id"));
        assertNotNull(storage.getString("user_password"));
        assertEquals(APP_ID, storage.getString("app_id"));
    }

    @Test
    public void rejectedStoredPasswordIsClearedAndSignInRetried() {
        String firstUser = signIn().getId();
        // Overwriting the stored password makes the server reject sign-in for the stored user id.
        storage.putString("user_password", "wrong");

        ok(new LoginUseCase().authenticate(false, null));

        String secondUser = users.getUser().getId();
        assertNotEquals(firstUser, secondUser);
        assertEquals(secondUser, storage.getString("user_id"));
        assertNotEquals("wrong", storage.getString("user_password"));
    }
}

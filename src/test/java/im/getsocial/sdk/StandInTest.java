package im.getsocial.sdk;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;

import im.getsocial.sdk.app.init.repository.UserRepository;
import im.getsocial.sdk.communities.PrivateUser;
import im.getsocial.sdk.internal.CallResult;
import im.getsocial.sdk.internal.VoidResult;
import im.getsocial.sdk.internal.api.HadesClient;
import im.getsocial.sdk.internal.api.SdkStateProvider;
import im.getsocial.sdk.internal.api.injection.Inject;
import im.getsocial.sdk.internal.api.injection.Injector;
import im.getsocial.sdk.internal.core.session.SessionRepository;
import im.getsocial.sdk.internal.core.storage.LocalStorage;
import im.getsocial.sdk.internal.core.usecase.UseCase;
import im.getsocial.sdk.internal.usecase.LoginUseCase;
import im.getsocial.stubs.StandInServer;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the backend stand-in for each test, points the SDK's server address setting at it and
 * lets the host create the SDK's start class, so every call crosses the real wire.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class StandInTest {
    protected static final String APP_ID = "test-app";

    protected StandInServer backend;
    protected Application app;

    @Inject
    protected HadesClient client;
    @Inject
    protected SessionRepository session;
    @Inject
    protected SdkStateProvider sdkState;
    @Inject
    protected UserRepository users;
    @Inject
    protected LocalStorage storage;

    @Before
    public void startSdk() {
        // A new backend for each test, so no server state carries over between tests.
        backend = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ApplicationInfo info = shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).applicationInfo;
        // New metadata replaces what the manifest had. A test that removes an entry changes only
        // this test's bundle.
        info.metaData = new Bundle();
        info.metaData.putString("im.getsocial.sdk.ServerUrl", backend.address());
        info.metaData.putString("im.getsocial.sdk.AppId", APP_ID);
        // Creating the provider starts the SDK, so the metadata must be in place before this line.
        Robolectric.setupContentProvider(GetSocialInitProvider.class);
        Injector.inject(this);
    }

    @After
    public void stopBackend() {
        backend.stop();
    }

    /**
     * Signs a user in the way the SDK's init does and marks the SDK initialized.
     */
    protected PrivateUser signIn() {
        session.setAppId(APP_ID);
        VoidResult result = new LoginUseCase().authenticate(true, null);
        assertTrue(String.valueOf(result.getError()), result.isSuccess());
        // Without this, every call except sign in fails with SDK_NOT_INITIALIZED (see
        // onlySignInCallsRunBeforeInit).
        sdkState.setInitialized(true);
        return users.getUser();
    }

    /**
     * Runs the main looper until the condition holds, for work the SDK does on its worker thread.
     */
    protected static void await(BooleanSupplier condition) {
        // Gives up after 10 000 ms. Each round runs pending main looper tasks, checks, then sleeps
        // 10 ms, so there are at most about 1000 rounds.
        for (long end = System.currentTimeMillis() + 10_000; System.currentTimeMillis() < end; ) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // An interrupt fails the test instead of being ignored.
                throw new AssertionError(e);
            }
        }
        fail("condition not reached in 10 s");
    }

    /** Waits until the SDK's worker has run what it was given and the main thread what that posted. */
    protected static void drainWorker() {
        boolean[] done = {false};
        new UseCase() {
            {
                executeRequest(VoidResult::success, () -> done[0] = true, null);
            }
        };
        await(() -> done[0]);
    }

    /**
     * The error goes into the assertion message, so a failed call shows its cause.
     */
    protected static <T> T value(CallResult<T> result) {
        assertTrue(String.valueOf(result.getError()), result.isSuccess());
        return result.getValue();
    }

    protected static void ok(VoidResult result) {
        assertTrue(String.valueOf(result.getError()), result.isSuccess());
    }
}

/*
 * Validates one purchase twice, before and after the backend is told to accept its data, so
 * validity comes from the server's answer.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.iap.internal.model.IapValidationRequest;

import org.junit.Test;

public class HadesClientPurchaseTest extends StandInTest {

    @Test
    public void purchaseIsValidOnlyOnceTheServerAcceptsIt() {
        signIn();
        IapValidationRequest request = new IapValidationRequest();
        request.purchaseData = "{\"orderId\":\"o-1\",\"productId\":\"gems\",\"purchaseTime\":1700000000}";
        request.signature = "sig";

        assertFalse(value(client.validateIAP(request)).isValid());
        // Acceptance is keyed by the exact purchase data string.
        backend.markPurchaseValid(request.purchaseData);
        assertTrue(value(client.validateIAP(request)).isValid());
    }
}

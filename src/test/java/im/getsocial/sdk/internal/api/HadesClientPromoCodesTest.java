/*
 * Creates a named promo code and one whose code the server generates, and fetches each back. A
 * claim raises the count only for the claimed code, and claiming an unknown code fails.
 */
package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.promocodes.PromoCode;
import im.getsocial.sdk.promocodes.PromoCodeContent;

import java.util.Map;

import org.junit.Test;

public class HadesClientPromoCodesTest extends StandInTest {

    @Test
    public void createdCodesAreFoundAndClaimsCounted() {
        String me = signIn().getId();
        // 5 is the max claim count. The last two arguments stay null.
        PromoCode created = value(client.createPromoCode(new PromoCodeContent("SPRING", Map.of("gift", "gems"), 5, null, null)));
        assertEquals("SPRING", created.getCode());
        assertEquals(5, created.getMaxClaimCount());
        assertEquals(Map.of("gift", "gems"), created.getProperties());
        assertEquals(me, created.getCreator().getId());
        // With every field null, the server picks the code.
        String generated = value(client.createPromoCode(new PromoCodeContent(null, null, null, null, null))).getCode();
        assertNotNull(generated);
        assertEquals(generated, value(client.getPromoCode(generated)).getCode());

        assertEquals(1, value(client.claimPromoCode("SPRING")).getClaimCount());
        assertEquals(1, value(client.getPromoCode("SPRING")).getClaimCount());
        assertEquals(0, value(client.getPromoCode(generated)).getClaimCount());
        assertFalse(client.claimPromoCode("UNKNOWN").isSuccess());
    }
}

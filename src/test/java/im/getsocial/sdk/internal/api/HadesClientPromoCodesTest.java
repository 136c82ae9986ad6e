package im.getsocial.sdk.internal.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import im.getsocial.sdk.StandInTest;
import im.getsocial.sdk.promocodes.PromoCode;
import im.getsocial.sdk.promocodes.PromoCodeContent;

import org.junit.Test;

public class HadesClientPromoCodesTest extends StandInTest {

    @Test
    public void createdCodesAreFoundAndClaimsCounted() {
        signIn();
        assertEquals("SPRING", value(client.createPromoCode(new PromoCodeContent("SPRING", null, 5, null, null))).getCode());
        String generated = value(client.createPromoCode(new PromoCodeContent(null, null, null, null, null))).getCode();
        assertNotNull(generated);
        assertEquals(generated, value(client.getPromoCode(generated)).getCode());

        assertEquals(1, value(client.claimPromoCode("SPRING")).getClaimCount());
        assertEquals(2, value(client.claimPromoCode("SPRING")).getClaimCount());
        PromoCode spring = value(client.getPromoCode("SPRING"));
        assertEquals(2, spring.getClaimCount());
        assertEquals(0, value(client.getPromoCode(generated)).getClaimCount());
        assertFalse(client.claimPromoCode("UNKNOWN").isSuccess());
    }
}

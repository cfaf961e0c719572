package com.zenbera.ysq.manager;

import org.junit.Test;

import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

/**
 * The trade number.
 */
public class PayManagerTest {

    /** An MD5 hex of fresh random bytes: 32 lowercase hex characters, new each call. */
    @Test
    public void tradeNumberIsFreshMd5Hex() {
        String a = PayManager.genOutTradNo();
        String b = PayManager.genOutTradNo();
        assertTrue(a, a.matches("[0-9a-f]{32}"));
        assertNotEquals(a, b);
    }
}

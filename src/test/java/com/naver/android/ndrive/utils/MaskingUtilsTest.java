/*
 * Checks the three masks on fixed inputs: an email keeps the two characters before the @ and its
 * domain, a phone number loses its hyphens, and a user ID keeps its first four characters.
 */
package com.naver.android.ndrive.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class MaskingUtilsTest {

    @Test
    public void masksAllButTheStartOfEachPart() {
        assertEquals("ab****@example.com", MaskingUtils.maskEmail("abcdef@example.com"));
        assertEquals("01012**56**", MaskingUtils.maskPhoneNumber("010-1234-5678"));
        assertEquals("user*****", MaskingUtils.maskUserId("user12345"));
    }
}

/*
 * Tests that ObjectKey compares by its wrapped value and writes that value's text into a
 * disk-cache digest.
 */
package app.cache.keys;

import static org.junit.Assert.*;

import java.security.MessageDigest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ObjectKeyTest {
    @Test
    public void equalValuesGiveEqualKeysAndTheDigestOfTheirTextNullIsRefused() throws Exception {
        ObjectKey key = new ObjectKey(42L);
        assertEquals(key, new ObjectKey(42L));
        assertEquals(key.hashCode(), new ObjectKey(42L).hashCode());
        assertNotEquals(key, new ObjectKey(43L));
        MessageDigest digest = MessageDigest.getInstance("SHA-256");
        key.updateDiskCacheKey(digest);
        // The digest must equal SHA-256 of the UTF-8 text 42, so the key writes the value's
        // decimal text rather than its binary form.
        assertArrayEquals(MessageDigest.getInstance("SHA-256").digest("42".getBytes("UTF-8")), digest.digest());
        assertThrows(NullPointerException.class, () -> new ObjectKey(null));
    }
}

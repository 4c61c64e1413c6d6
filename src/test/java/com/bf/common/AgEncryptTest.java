/*
 * Checks AgEncrypt between instances built with arguments 1 and 2. The ciphertext keeps the
 * plaintext length, the same input encrypts to the same output, and after both sides call genNewAg
 * with an identical 32-byte key the output changes but still decrypts.
 */
package com.bf.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AgEncryptTest {

	@Test
	public void eachFrameRestartsFromTheIvAndDecryptsWithTheNewKey() throws Exception {
		byte[] plain = "13103 frame body".getBytes("GB2312");
		AgEncrypt client = new AgEncrypt(1);
		AgEncrypt server = new AgEncrypt(2);
		byte[] first = client.encrypt(plain);
		assertEquals(plain.length, first.length);
		// Getting equal output from two consecutive calls shows that no state carries over between
		// encrypt calls.
		assertArrayEquals(first, client.encrypt(plain));
		assertArrayEquals(plain, server.decrypt(first));

		// Both sides must receive the same new key, or the server could not decrypt the second
		// frame.
		byte[] key = new byte[32];
		Arrays.fill(key, (byte) 7);
		client.genNewAg(key);
		server.genNewAg(key);
		byte[] second = client.encrypt(plain);
		assertFalse(Arrays.equals(first, second));
		assertArrayEquals(plain, server.decrypt(second));
	}
}

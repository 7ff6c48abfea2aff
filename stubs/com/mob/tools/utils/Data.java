// Stand-in for Mob's data helper (com.mob.tools.utils.Data, not served): AES-128 (ECB) with the
// given 16-character key; the text is zero-filled to whole blocks, which the reader trims off.
package com.mob.tools.utils;

import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.SecretKeySpec;

public class Data {

	public static byte[] AES128Encode(String key, String data) throws UnsupportedEncodingException,
			InvalidKeyException, NoSuchAlgorithmException, NoSuchPaddingException, BadPaddingException,
			IllegalBlockSizeException, ShortBufferException {
		byte[] src = data.getBytes("UTF-8");
		byte[] in = Arrays.copyOf(src, (src.length + 15) / 16 * 16);
		Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
		cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
		byte[] out = new byte[cipher.getOutputSize(in.length)];
		cipher.doFinal(in, 0, in.length, out, 0);
		return out;
	}

	public static String AES128Decode(String key, byte[] data) {
		try {
			Cipher cipher = Cipher.getInstance("AES/ECB/NoPadding");
			cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes("UTF-8"), "AES"));
			return new String(cipher.doFinal(data), "UTF-8");
		} catch (Exception e) {
			throw new IllegalArgumentException("AES128 decode failed", e);
		}
	}
}

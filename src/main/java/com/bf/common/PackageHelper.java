/*
 * Builds and parses little-endian binary packets. The no-argument constructor opens an in-memory
 * writer for the insert methods, and getData returns the bytes written so far, in call order. The
 * byte-array constructor opens a reader for the get methods, which consume the input in order.
 * Strings are GB2312 bytes, either behind a one-byte or 0xFF-plus-short length prefix or in
 * fixed-width fields padded with NULs.
 */
package com.bf.common;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

public class PackageHelper {
	public int lenth;
	public int cmd;
	private ByteArrayOutputStream baos;
	private DataOutputStream dos;

	ByteArrayInputStream bais;

	DataInputStream dis;

	/**
	 * Only the insert methods and getData work on this instance, since the input streams stay
	 * null.
	 */
	public PackageHelper() {
		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
	}

	/**
	 * Only the get and skip methods work on this instance, since the output streams stay null.
	 */
	public PackageHelper(byte[] val) {
		bais = new ByteArrayInputStream(val);
		dis = new DataInputStream(bais);
	}

	/**
	 * The buffer is copied before the streams are closed, so call this once, after the last
	 * insert.
	 */
	public byte[] getData() throws IOException {
		byte[] data = baos.toByteArray();
		dos.close();
		baos.close();
		return data;
	}

	public void clearData() throws Exception {
		dis.close();
		bais.close();
	}

	/**
	 * Writes the lowest byte first: 0x12345678 becomes 78 56 34 12.
	 */
	public void insertInt(int val) throws Exception {
		byte[] tmp = intToBytes(val);
		dos.write(tmp);
	}

	/**
	 * Reads four bytes with the first as the lowest, mirroring insertInt.
	 */
	public int getInt() throws Exception {
		byte[] tmp = new byte[4];
		dis.read(tmp);
		return bytesToInt(tmp);
	}

	/**
	 * The value is cut to 16 bits and written low byte first: 0x1234 becomes 34 12.
	 */
	public void insertShort(int val) throws Exception {
		byte[] tmp = shortToBytes((short) val);
		dos.write(tmp);
	}

	/**
	 * The first byte is the low half: bytes 34 12 give 0x1234, and the result is signed.
	 */
	public short getShort() throws Exception {
		byte[] tmp = new byte[2];
		dis.read(tmp);
		return (short) (tmp[0] & 0xff | (tmp[1] & 0xff) << 8);
	}

	public void insertByteArrary(byte[] val) throws Exception {
		dos.write(val);
	}

	/**
	 * How many bytes are read is set by the length of the caller's array.
	 */
	public void getByteArrary(byte[] val) throws Exception {
		dis.read(val);
	}

	/**
	 * Writes a length (one byte, or 0xFF then a two-byte length for 255 or more), then GB2312
	 * bytes. Strings shorter than maxLen keep their full
	 * encoded length, which can exceed maxLen for two-byte characters; longer ones are cut to
	 * maxLen bytes.
	 */
	public void insertString(String str, int maxLen) throws Exception {
		if (maxLen <= 0 || str == null) {
			// With null or maxLen <= 0 an empty string is written: a zero length byte and no body.
			dos.write(0);
		} else {
			byte[] pack = null;
			if (str.length() < maxLen) {
				if (str.length() > 0) {
					try {
						// The prefix counts encoded bytes, not characters: "中文" with maxLen 10
						// writes the length 4 and then four bytes.
						writeLength(str.getBytes("GB2312").length);
						pack = new byte[str.getBytes("GB2312").length];
						System.arraycopy(str.getBytes("GB2312"), 0, pack, 0,
								str.getBytes("GB2312").length);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.arraycopy(str.getBytes(), 0, pack, 0,
								str.length());
					}
				} else {
					dos.write(0);
				}
			} else {
				// Lengths of 255 or more use the 0xFF marker and a two-byte length.
				writeLength(maxLen);
				// Characters are counted against maxLen but bytes are copied: "abcdef" with maxLen
				// 4 writes the length 4 and then "abcd".
				pack = new byte[maxLen];
				try {
					System.arraycopy(str.getBytes("GB2312"), 0, pack, 0, maxLen);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					System.arraycopy(str.getBytes(), 0, pack, 0, maxLen);
				}
			}
			if (pack != null) {
				dos.write(pack);
			}
		}
	}

	private void writeLength(int len) throws IOException {
		// 254 is written as the single byte FE. 300 (0x012C) is written as FF 2C 01. 255 is
		// written as FF FF 00, so a reader can tell the marker from a real length.
		if (len >= 0xff) {
			dos.write(0xff);
			dos.write(shortToBytes((short) len));
		} else {
			dos.write(len);
		}
	}

	/**
	 * Reads a fixed-width field and cuts it at the first NUL: an 8-byte field holding "ab" and six
	 * zeros returns "ab".
	 */
	public String getString(int length) throws Exception {

		byte[] str = new byte[length];
		dis.read(str);
		String res = null;
		try {
			res = new String(str, "gb2312");
			int index = res.indexOf("\0");
			if (index != -1) {
				res = res.substring(0, index);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			res = new String(str);
			int index = res.indexOf("\0");
			if (index != -1) {
				res = res.substring(0, index);
			}
		}
		return res;
	}

	public void skipRead(int count) throws IOException {
		dis.skipBytes(count);
	}

	/**
	 * Reads the prefix written by insertString. A first byte of 0xFF means the real length is the
	 * unsigned short that follows.
	 */
	public String getString() throws Exception {
		int length = getByte() & 0xff;
		if (length == 0xff) {
			length = getShort() & 0xffff;
		}
		byte[] str = new byte[length];
		dis.read(str);
		String res = null;
		try {
			res = new String(str, "gb2312");
			int index = res.indexOf("\0");
			if (index != -1) {
				res = res.substring(0, index);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
			res = new String(str);
			int index = res.indexOf("\0");
			if (index != -1) {
				res = res.substring(0, index);
			}
		}
		return res;
	}

	public void insertByte(int val) throws Exception {
		byte[] tmp = new byte[] { (byte) val };
		dos.write(tmp);
	}

	/**
	 * The byte comes back signed, so callers that want a count mask it with 0xff.
	 */
	public byte getByte() throws Exception {
		byte[] tmp = new byte[1];
		dis.read(tmp);
		return tmp[0];
	}

	public void insertLong(long val) throws Exception {
		byte[] tmp = longToBytes(val);
		dos.write(tmp);
	}

	public long getLong() throws Exception {
		byte[] tmp = new byte[8];
		dis.read(tmp);
		return bytesToLong(tmp);
	}

	/**
	 * Writes eight bytes, lowest first, in the same order as intToBytes.
	 */
	private byte[] longToBytes(long num) {
		byte[] b = new byte[8];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (num >>> (i * 8));
		}
		return b;
	}

	/**
	 * Walks from the last byte to the first, shifting left each time, so b[0] ends up as the
	 * lowest byte: {01,00,...,00} gives 1.
	 */
	private long bytesToLong(byte[] b) {
		int mask = 0xff;
		long temp = 0;
		long res = 0;
		for (int i = 7; i >= 0; i--) {
			res <<= 8;
			temp = b[i] & mask;
			res |= temp;
		}
		return res;
	}

	private byte[] intToBytes(int num) {
		byte[] b = new byte[4];
		for (int i = 0; i < b.length; i++) {
			b[i] = (byte) (num >>> (i * 8));// write >> read <<
		}
		return b;
	}

	/**
	 * The short is widened to int before the shift, and only the low 16 bits are kept.
	 */
	private byte[] shortToBytes(short num) {
		byte[] b = new byte[2];
		for (short i = 0; i < b.length; i++) {
			b[i] = (byte) (num >>> (i * 8));// write >> read <<
		}
		return b;
	}

	private int bytesToInt(byte[] b) {
		int mask = 0xff;
		int temp = 0;
		int res = 0;
		for (int i = 3; i >= 0; i--) {
			res <<= 8;
			temp = b[i] & mask;
			res |= temp;
		}
		return res;
	}

	/**
	 * Writes no prefix when the string is shorter than maxLen, only the GB2312 bytes. When it is
	 * cut, one byte holding maxLen comes first. A null string or a maxLen of 0 or less writes
	 * nothing.
	 */
	public void insertString_2(String str, int maxLen) throws Exception {
		if (!(maxLen <= 0 || str == null)) {
			byte[] pack = null;
			if (str.length() < maxLen) {
				if (str.length() > 0) {
					try {
						pack = new byte[str.getBytes("GB2312").length];
						System.arraycopy(str.getBytes("GB2312"), 0, pack, 0,
								str.getBytes("GB2312").length);
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
						System.arraycopy(str.getBytes(), 0, pack, 0,
								str.length());
					}
				} else {
					dos.write(0);
				}
			} else {
				dos.write(maxLen);
				pack = new byte[maxLen];
				try {
					System.arraycopy(str.getBytes("GB2312"), 0, pack, 0, maxLen);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					System.arraycopy(str.getBytes(), 0, pack, 0, maxLen);
				}
			}
			if (pack != null) {
				dos.write(pack);
			}
		}
	}
}

/*
 * Computes the 32-byte SM3 hash of a byte array. hash pads the message to whole 64-byte blocks and
 * starts an eight-word state from IV. It runs compress over each block in order, updating that
 * state in place, then writes the state out big-endian. rotl, p0 and p1 are the bit-mixing helpers
 * that compress uses.
 */
package com.raltafen.frame.util;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

/**
 * SM3 密码杂凑算法（GB/T 32905-2016），输出 32 字节。
 */
public class SM3 {

	private static final int[] IV = { 0x7380166f, 0x4914b2b9, 0x172442d7, 0xda8a0600, 0xa96f30bc, 0x163138aa,
			0xe38dee4d, 0xb0fb0e4e };

	public static byte[] hash(byte[] data) throws IOException {
		// 填充：补 1 比特和 0，末尾 64 位大端消息比特长度，总长为 512 比特的整数倍
		ByteArrayOutputStream padded = new ByteArrayOutputStream();
		padded.write(data);
		padded.write(0x80);
		// Pads until 8 bytes remain in the block. A 3-byte input becomes 3 + 1 + 52 zeros = 56
		// bytes, one block with the length added. A 56-byte input reaches 57 bytes, so it needs 63
		// zeros to reach 120, then two blocks.
		while (padded.size() % 64 != 56) {
			padded.write(0);
		}
		// The count is done in long so that inputs over 256 MB do not overflow int.
		long bits = (long) data.length * 8;
		for (int i = 7; i >= 0; i--) {
			// Length bytes go most significant first (big-endian).
			padded.write((int) (bits >>> (i * 8)));
		}
		byte[] m = padded.toByteArray();
		// Cloned so that compress never alters the shared IV array.
		int[] v = IV.clone();
		for (int off = 0; off < m.length; off += 64) {
			compress(v, m, off);
		}
		byte[] out = new byte[32];
		for (int i = 0; i < 8; i++) {
			for (int j = 0; j < 4; j++) {
				// Each state word is written most significant byte first, giving bytes 4i to 4i+3
				// of the output.
				out[i * 4 + j] = (byte) (v[i] >>> (24 - j * 8));
			}
		}
		return out;
	}

	private static void compress(int[] v, byte[] m, int off) {
		// Message expansion: w holds the 16 block words plus 52 derived ones, and w1[j] = w[j] ^
		// w[j+4] for the 64 rounds.
		int[] w = new int[68];
		int[] w1 = new int[64];
		for (int j = 0; j < 16; j++) {
			int p = off + j * 4;
			w[j] = ((m[p] & 0xff) << 24) | ((m[p + 1] & 0xff) << 16) | ((m[p + 2] & 0xff) << 8) | (m[p + 3] & 0xff);
		}
		for (int j = 16; j < 68; j++) {
			w[j] = p1(w[j - 16] ^ w[j - 9] ^ rotl(w[j - 3], 15)) ^ rotl(w[j - 13], 7) ^ w[j - 6];
		}
		for (int j = 0; j < 64; j++) {
			w1[j] = w[j] ^ w[j + 4];
		}
		int a = v[0], b = v[1], c = v[2], d = v[3], e = v[4], f = v[5], g = v[6], h = v[7];
		for (int j = 0; j < 64; j++) {
			// Round constant: one value for rounds 0–15 and another for rounds 16–63.
			int t = j < 16 ? 0x79cc4519 : 0x7a879d8a;
			int ss1 = rotl(rotl(a, 12) + e + rotl(t, j % 32), 7);
			int ss2 = ss1 ^ rotl(a, 12);
			// Rounds 0–15 use plain XOR, and later rounds use majority (ff) and choice (gg)
			// functions.
			int ff = j < 16 ? a ^ b ^ c : (a & b) | (a & c) | (b & c);
			int gg = j < 16 ? e ^ f ^ g : (e & f) | (~e & g);
			int tt1 = ff + d + ss2 + w1[j];
			int tt2 = gg + h + ss1 + w[j];
			d = c;
			c = rotl(b, 9);
			b = a;
			a = tt1;
			h = g;
			g = rotl(f, 19);
			f = e;
			e = p0(tt2);
		}
		// XORing the round output into the old state gives the next chaining value.
		v[0] ^= a;
		v[1] ^= b;
		v[2] ^= c;
		v[3] ^= d;
		v[4] ^= e;
		v[5] ^= f;
		v[6] ^= g;
		v[7] ^= h;
	}

	private static int rotl(int x, int n) {
		// Java masks shift counts to 5 bits, so for n = 0 this gives x | x = x; rotl(t, j % 32)
		// relies on that at rounds 0 and 32.
		return (x << n) | (x >>> (32 - n));
	}

	private static int p0(int x) {
		return x ^ rotl(x, 9) ^ rotl(x, 17);
	}

	private static int p1(int x) {
		return x ^ rotl(x, 15) ^ rotl(x, 23);
	}
}

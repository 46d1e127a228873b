/*
 * Wraps an input stream and decrypts it in 8-byte blocks, passing each block to BlockCipherEngine
 * in decrypt mode with the subkeys and tables from a CipherKeySchedule. read() refills an
 * eight-int block buffer whenever position reaches 8, and the bulk read and skip methods are built
 * on it one byte at a time. One byte of lookahead in nextByte shows when the current block is the
 * last one, so its padding can be cut off. In mode 2, each decrypted block is XORed with the
 * previous ciphertext block, starting from the supplied IV.
 */
package app.bindings;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class DecryptingInputStream extends FilterInputStream {
    private final int rounds;
    private CipherKeySchedule cipher;
    private int position;
    private int mode;
    private int nextByte;
    private int[] iv;
    private int[] block;
    private int[] savedBlock;
    private int[] output;

    public DecryptingInputStream(InputStream insIn, int[] key, byte[] iv, int rounds, boolean longRounds, int mode) throws IOException {
        super(insIn);
        // Rounds are clamped to the range 3 to 16; for example, 20 becomes 16 and 1 becomes 3.
        this.rounds = Math.min(Math.max(rounds, 3), 16);
        this.block = new int[8];
        this.iv = new int[8];
        this.savedBlock = new int[8];
        this.output = new int[2];
        // Starting at 8 forces the first read() to decrypt a block.
        this.position = 8;
        this.mode = mode;
        if (mode == 2)
            System.arraycopy(toUnsignedInts(iv), 0, this.iv, 0, 8);
        this.cipher = new CipherKeySchedule(key, this.rounds, true, longRounds);
        // Reading one byte ahead lets read() tell whether the stream is empty and whether the
        // coming block is the final one.
        this.nextByte = in.read();
    }

    public int read() throws IOException {
        if (position == 8) {
            if (nextByte == -1) {
                // At end of input the whole block becomes -1, so every later read returns
                // end-of-stream.
                Arrays.fill(block, -1);
            } else {
                block[0] = nextByte;
                for (int i = 1; i < 8; i++)
                    block[i] = in.read();
                // mode 2 chains each block with the previous ciphertext block
                if (mode == 2)
                    System.arraycopy(block, 0, savedBlock, 0, block.length);
                // Packs bytes 0 to 3 big-endian into one int; for example, 0x12, 0x34, 0x56, 0x78
                // gives 0x12345678.
                int a = (block[0] << 24 & ~0xFFFFFF)
                        + (block[1] << 16 & 0xFF0000)
                        + (block[2] << 8 & 0xFF00)
                        + (block[3] & 0xFF);
                int b = (block[4] << 24 & ~0xFFFFFF)
                        + (block[5] << 16 & 0xFF0000)
                        + (block[6] << 8 & 0xFF00)
                        + (block[7] & 0xFF);
                // In decrypt mode the engine reverses the shared subkey array for the call and
                // reverses it back before returning.
                BlockCipherEngine.crypt(a, b, false, rounds, cipher.subkeys, cipher.sBoxes, output);
                a = output[0];
                b = output[1];
                // Unpacks the two output ints back into big-endian bytes, each from 0 to 255.
                block[0] = a >>> 24;
                block[1] = a >> 16 & 0xFF;
                block[2] = a >> 8 & 0xFF;
                block[3] = a & 0xFF;
                block[4] = b >>> 24;
                block[5] = b >> 16 & 0xFF;
                block[6] = b >> 8 & 0xFF;
                block[7] = b & 0xFF;
                if (mode == 2) {
                    for (int i = 0; i < 8; i++)
                        block[i] = block[i] ^ iv[i] & 0xFF;
                    // The saved ciphertext of this block becomes the chaining value for the next
                    // block.
                    System.arraycopy(savedBlock, 0, iv, 0, savedBlock.length);
                }
                nextByte = in.read();
                // the last byte of the final block gives the padding length
                if (nextByte == -1) {
                    // For example, a final byte of 3 gives lpos 5, so bytes 5 to 7 become -1 and
                    // only five bytes are returned. A value of 0 removes nothing, and a value
                    // above 8 makes lpos negative, so fill throws.
                    int lpos = 8 - block[7];
                    Arrays.fill(block, lpos, 8, -1);
                }
            }
            position = 0;
        }
        return block[position++];
    }

    public int read(byte[] rv, int offset, int len) throws IOException {
        if (len == 0)
            return 0;
        int value = read();
        // Returns -1 only when no byte at all is available; hitting end-of-stream later returns
        // the count read so far.
        if (value == -1)
            return -1;
        rv[offset] = (byte) value;
        for (int i = 1; i < len; i++) {
            value = read();
            if (value == -1)
                return i;
            rv[offset + i] = (byte) value;
        }
        return len;
    }

    public long skip(long n) throws IOException {
        long i = 0L;
        // Skips by decrypting one byte at a time and returns the number actually skipped, which is
        // less than n at end of stream.
        while (i < n && read() != -1)
            i++;
        return i;
    }

    public int available() {
        // Counts only the bytes left in the current decrypted block, not those still in the
        // underlying stream.
        return 8 - position;
    }

    public boolean markSupported() {
        return false;
    }

    private static int[] toUnsignedInts(byte[] arr) {
        int[] rv = new int[arr.length];
        for (int i = 0; i < rv.length; i++)
            rv[i] = arr[i] & 0xFF;
        return rv;
    }
}

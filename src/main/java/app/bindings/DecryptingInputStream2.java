/*
 * Lazily decrypts the wrapped stream eight bytes at a time. The constructor clamps the round
 * count, derives four key words from two input words and a variant, and reads one byte ahead.
 * read() decrypts a new block only when the current one is used up, then hands out its bytes one
 * at a time. The bulk read and skip are built on read(), so every byte passes through the same
 * block state.
 */
package app.bindings;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

// Decrypts a stream of 8-byte blocks; mode 3 chains each block with the previous ciphertext block.
public class DecryptingInputStream2 extends FilterInputStream {
    /**
     * (√5 − 1)·2^15 is about 40503.5. The cast truncates it to 40503, which does not fit a short
     * and wraps to −25033; every round uses that value.
     */
    private static final short goldenRatioConstant = (short) ((Math.sqrt(5) - 1.0) * Math.pow(2, 15));
    /**
     * Starts at 8, meaning the block is used up, so the first read() decrypts a block. Buffer
     * entries are 0–255, or −1 for end of stream and for stripped padding.
     */
    private int bufferPos = 8;
    private int[] blockBuffer = new int[8];
    private int[] chainIv = new int[8];
    private int[] previousBuffer = new int[8];

    private int rounds;
    private int keyLow;
    private int keyMix1;
    private int keyMix2;
    private int keyHigh;
    private int mode;
    private int nextByte;

    private static int[] toIntArray(byte[] bytes) {
        int[] result = new int[bytes.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = (int) bytes[i] & 0xFF;
        }
        return result;
    }

    public DecryptingInputStream2(InputStream delegate, int[] keyWords, int variant, byte[] iv, int roundCount, int mode) {
        super(delegate);
        try {
            // Clamped to the range 5..16, so 0 becomes 5 and 32 becomes 16.
            rounds = Math.min(Math.max(roundCount, 5), 16);
            this.mode = mode;

            // The IV is copied only in mode 3. Other modes never read iv, so it may be null for
            // them.
            if (mode == 3) {
                chainIv = toIntArray(iv);
            }

            // The mask stops the second word's sign bit from spreading. Without it, keyWords[1] =
            // −1 would set all 64 bits.
            long keyLong = (long) keyWords[0] << 32 | (long) keyWords[1] & 0xFFFFFFFFL;
            if (variant == 0) {
                keyLow = (int) keyLong;
                keyMix1 = (int) (((keyLong >> 3) * goldenRatioConstant) >> 32);
                keyMix2 = (int) (keyLong >> 32);
                keyHigh = (int) ((keyLong >> 3) + goldenRatioConstant);
            } else {
                keyLow = (int) keyLong;
                keyMix1 = (int) keyLong * variant;
                keyMix2 = (int) keyLong ^ variant;
                keyHigh = (int) (keyLong >> 32);
            }

            // Read one byte ahead so the last block can be recognised and its padding stripped.
            nextByte = in.read();
        } catch (Throwable t) {
            // rethrow never returns. It throws t unchanged, which lets a checked IOException from
            // in.read() leave the constructor without being declared.
            throw rethrow(t);
        }
    }

    @Override
    public int read() throws IOException {
        if (bufferPos == 8) {
            if (nextByte == -1) {
                Arrays.fill(blockBuffer, -1);
            } else {
                blockBuffer[0] = nextByte;
                for (int i = 1; i < 8; i++) {
                    blockBuffer[i] = in.read();
                }

                if (mode == 3) {
                    System.arraycopy(blockBuffer, 0, previousBuffer, 0, blockBuffer.length);
                }

                int left = (blockBuffer[0] << 24 & 0xFF000000) + (blockBuffer[1] << 16 & 0x00FF0000)
                         + (blockBuffer[2] << 8 & 0x0000FF00) + (blockBuffer[3] & 0x000000FF);
                int right = (blockBuffer[4] << 24 & 0xFF000000) + (blockBuffer[5] << 16 & 0x00FF0000)
                          + (blockBuffer[6] << 8 & 0x0000FF00) + (blockBuffer[7] & 0x000000FF);

                for (int i = 0; i < rounds; i++) {
                    // Precedence matters here: + binds tighter than ^, so each line computes (k·c
                    // + x) ^ ((x<<4) + a) ^ ((x>>>5) + b), with int overflow wrapping. The factor
                    // k runs from rounds down to 1, and right is undone before left in each round.
                    right -= goldenRatioConstant * (rounds - i) + left ^ (left << 4) + keyMix2 ^ (left >>> 5) + keyHigh;
                    left -= goldenRatioConstant * (rounds - i) + right ^ (right << 4) + keyLow ^ (right >>> 5) + keyMix1;
                }

                blockBuffer[0] = left >>> 24;
                blockBuffer[1] = left >> 16 & 0xFF;
                blockBuffer[2] = left >> 8 & 0xFF;
                blockBuffer[3] = left & 0xFF;
                blockBuffer[4] = right >>> 24;
                blockBuffer[5] = right >> 16 & 0xFF;
                blockBuffer[6] = right >> 8 & 0xFF;
                blockBuffer[7] = right & 0xFF;

                // The decrypted block is XORed with the previous ciphertext block, or with the IV
                // for the first block. The ciphertext of this block, saved before decryption, then
                // becomes the next chain value.
                if (mode == 3) {
                    for (int i = 0; i < 8; i++) {
                        blockBuffer[i] = (blockBuffer[i] ^ chainIv[i]) & 0xFF;
                    }
                    System.arraycopy(previousBuffer, 0, chainIv, 0, previousBuffer.length);
                }

                nextByte = in.read();
                if (nextByte == -1) {
                    // The lookahead showed this is the final block. Its last decrypted byte counts
                    // the trailing pad bytes: 3 marks positions 5–7 as −1, and 8 hides the whole
                    // block. A value above 8 gives a negative start index, and Arrays.fill throws.
                    int paddingLength = 8 - blockBuffer[7];
                    Arrays.fill(blockBuffer, paddingLength, 8, -1);
                }
            }
            bufferPos = 0;
        }
        return blockBuffer[bufferPos++];
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) {
            return 0;
        }

        int total;
        if ((total = read()) == -1) {
            return -1;
        } else {
            buffer[offset] = (byte) total;

            int i;
            for (i = 1; i < length; ++i) {
                if ((total = read()) == -1) {
                    break;
                }

                buffer[offset + i] = (byte) total;
            }

            return i;
        }
    }

    @Override
    public long skip(long count) throws IOException {
        // Bytes are decrypted rather than skipped in the underlying stream, because later blocks
        // depend on the block state. Returns fewer than count at end of stream.
        long skipped = 0L;

        while (skipped < count && read() != -1) {
            ++skipped;
        }

        return skipped;
    }

    @Override
    public int available() {
        // Counts what is left in the current block, including any −1 padding markers. Returns 0
        // before the first read.
        return 8 - bufferPos;
    }

    @Override
    public boolean markSupported() {
        return false;
    }

    private static <T extends Throwable> RuntimeException rethrow(Throwable t) throws T {
        throw (T) t;
    }
}

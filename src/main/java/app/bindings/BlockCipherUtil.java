package app.bindings;

/**
 * Feistel block cipher over the substitution tables of {@link CipherTables}: sixteen rounds on
 * two 32-bit words.
 */
public final class BlockCipherUtil {
  /**
   * Reverses in place. With 18 keys, index 0 swaps with 17.
   */
  static void reverseArray(int[] symmetricKey) {
    for (int i = 0; i < symmetricKey.length / 2; i++) {
      int holdValue = symmetricKey[i];
      symmetricKey[i] = symmetricKey[symmetricKey.length - i - 1];
      symmetricKey[symmetricKey.length - i - 1] = holdValue;
    }
  }

  /**
   * Encrypts or decrypts one block of four characters, packed into two integers.
   *
   * @param characterBlock    four characters; replaced in place by the result
   * @param symmetricKey      the round keys (indices 0 to 17 are used)
   * @param isEncryptionBlock true to encrypt; false to decrypt, which runs the round keys in
   *                          reverse order
   * @return the two result words
   */
  public static int[] processBlock(char[] characterBlock, int[] symmetricKey,
                                   boolean isEncryptionBlock) {
    // Each char fills 16 bits, so two chars make one word. For example, chars 0x0001 and 0x0002
    // give 0x00010002.
    int integer0 = characterBlock[0] << 16;
    integer0 |= characterBlock[1];

    int integer1 = characterBlock[2] << 16;
    integer1 |= characterBlock[3];

    // flip the symmetric key
    if (!isEncryptionBlock) {
      // Decryption uses the same rounds with the keys reversed.
      reverseArray(symmetricKey);
    }
    for (int i = 0; i < 16; i++) {
      int swap = integer0 ^ symmetricKey[i];
      integer0 = integer1 ^ roundFunction(swap);
      integer1 = swap;
    }
    // The halves come out in swapped order, which lets the reversed keys undo the rounds.
    int outputLow = integer0 ^ symmetricKey[16];
    int outputHigh = integer1 ^ symmetricKey[17];
    int[] output = {outputHigh, outputLow};

    characterBlock[0] = (char) (outputHigh >>> 16);
    characterBlock[1] = (char) outputHigh;
    characterBlock[2] = (char) (outputLow >>> 16);
    characterBlock[3] = (char) outputLow;

    // flip the symmetric key
    if (!isEncryptionBlock) {
      // Restores the caller's key order, because the array is shared and was reversed in place.
      reverseArray(symmetricKey);
    }
    return output;
  }

  static int roundFunction(int integer) {
    // Each byte, from 0 to 255, indexes one of the four tables.
    int firstMT = integer >>> 24;
    int secondMT = integer >>> 16 & 255;
    int thirdMT = integer >>> 8 & 255;
    int fourthMT = integer & 255;
    int firstSum = CipherTables.instance.sBoxes[0][firstMT] + CipherTables.instance.sBoxes[1][secondMT];
    return (CipherTables.instance.sBoxes[2][thirdMT] ^ firstSum) + CipherTables.instance.sBoxes[3][fourthMT];
  }
}

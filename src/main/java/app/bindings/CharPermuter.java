package app.bindings;

/**
 * Character permute implementation.
 * <p>
 * Characters whose bit in the mask is set fill the first four slots; the others follow from
 * index four, spilling into the first slots once the rest is full.
 */
public final class CharPermuter {
  public static char[] permute(long mask, char[] letters) {
    int lowerBit = 0;
    int upperBit = 4;
    char[] rest = new char[letters.length];
    for (int i = 0; i < letters.length; i++) {
      // The last test sends letters to the low slots once the upper ones are full. With four or
      // fewer letters, all of them go low in order.
      if ((mask >>> i & 1L) == 1L && lowerBit < 4 || upperBit >= rest.length) {
        rest[lowerBit] = letters[i];
        lowerBit++;
      } else {
        rest[upperBit] = letters[i];
        upperBit++;
      }
    }
    return rest;
  }
}

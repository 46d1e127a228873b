package app.bindings;

public final class TeaDecipher {
  // 16 rounds of TEA-style decryption on two 16-bit halves, written back in place.
  public static void decipher(char[] input, char k0, char k1, char k2, char k3) {
    char b0 = input[0];
    char b1 = input[1];
    char delta = 0x9E37;
    // This is sixteen times delta, truncated to 16 bits, so sum comes back to 0 after the 16 loop
    // subtractions.
    char sum = (char) (delta << 4);

    for (int i = 0; i < 16; i++) {
      b1 -= (b0 << 4) + k2 ^ b0 + sum ^ (b0 >>> 5) + k3;
      b0 -= (b1 << 4) + k0 ^ b1 + sum ^ (b1 >>> 5) + k1;
      sum -= delta;
    }

    input[0] = b0;
    input[1] = b1;
  }
}

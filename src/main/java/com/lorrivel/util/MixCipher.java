package com.lorrivel.util;

public final class MixCipher {

    // Multiply-with-carry step: the remainder goes into blob, the carry into key.
    public static void mixStep(char[] blob, char[] key, int index) {
        char value = (char) ((blob[index % 4] * 32718 + key[(index + 2) % 4]) % '\uFFFF');
        key[(index + 3) % 4] = (char) ((blob[(index + 3) % 4] * 32718 + key[(index + 2) % 4]) / '\uFFFF');
        // Written last because the carry above must still read this slot's old value.
        blob[(index + 3) % 4] = value;
    }

}

package com.lorrivel.util;

public final class BitPermuter {

    // Chars whose bit in parEx is set fill the first four slots, the rest follow.
    public static char[] permute(long parEx, char[] dataBleb) {
        char[] res = new char[dataBleb.length];
        int col0 = 0;
        int col1 = 4;
        for (int i = 0; i < dataBleb.length; i++) {
            // Once the tail is full, later chars go to the front whatever their bit. Inputs of
            // four chars or fewer keep their order.
            if ((((parEx >>> i & 1L) == 1L) && (col0 < 4)) || (col1 >= res.length)) {
                res[col0] = dataBleb[i];
                col0++;
            } else {
                res[col1] = dataBleb[i];
                col1++;
            }
        }
        return res;
    }

}

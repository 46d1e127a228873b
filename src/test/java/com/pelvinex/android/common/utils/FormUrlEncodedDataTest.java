package com.pelvinex.android.common.utils;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

public class FormUrlEncodedDataTest {

    @Test
    public void formPairsSortByNameThenValueAndKeepTheirText() {
        List<FormUrlEncodedData> pairs = new ArrayList<>(Arrays.asList(
                new FormUrlEncodedData("scope", "b"), new FormUrlEncodedData("grant_type", "password"),
                new FormUrlEncodedData("scope", "a"), new FormUrlEncodedData("sig", "ab==")));
        Collections.sort(pairs);
        assertEquals("[grant_type=password, scope=a, scope=b, sig=ab==]", pairs.toString());
    }
}

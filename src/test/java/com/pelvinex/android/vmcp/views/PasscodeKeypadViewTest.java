package com.pelvinex.android.vmcp.views;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.view.View;

import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;

/** The app's resources load: the keypad inflates its layout and its binding wires every key. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PasscodeKeypadViewTest {

    @Test
    public void keysReportTheirDigitAndDelete() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PasscodeKeypadView keypad = new PasscodeKeypadView(activity);
        activity.setContentView(keypad);
        final List<String> keys = new ArrayList<>();
        keypad.setKeyPadActionListener(new PasscodeKeypadView.OnKeyPadActionListener() {
            @Override
            public void onKey(String keyTapped) {
                keys.add(keyTapped);
            }

            @Override
            public void onInputDeleteClick() {
                keys.add("delete");
            }
        });
        int[] ids = {R.id.key_5, R.id.key_0, R.id.key_delete};
        for (int id : ids) {
            View key = keypad.findViewById(id);
            key.performClick();
            // ButterKnife's DebouncingOnClickListener takes the next click once its posted reset has run.
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
        }
        assertEquals(java.util.Arrays.asList("5", "0", "delete"), keys);
    }
}

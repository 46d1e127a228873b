package com.tordaria.ingosdk.android.ui.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * Base of the host app's own view in the decline dialog; the SDK builds the class passed to
 * initIngoSdk through its (Context) constructor.
 */
public class DeclineView extends FrameLayout {

    public DeclineView(Context context) {
        super(context);
    }
}

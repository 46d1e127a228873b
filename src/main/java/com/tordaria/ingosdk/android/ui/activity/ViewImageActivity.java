/*
 * Decodes image bytes passed in an intent extra and shows them fit-centered in a zoomable
 * TouchImageView with the action bar hidden. It finishes at once if the extra is absent.
 */
package com.tordaria.ingosdk.android.ui.activity;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.ImageView;

import com.tordaria.ingosdk.android.R;
import com.tordaria.ingosdk.android.constants.SdkIntentExtras;
import com.tordaria.ingosdk.android.ui.view.TouchImageView;

public class ViewImageActivity extends AbstractIngoActivity {

    TouchImageView touchImageView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_view_image);

        Intent intent = getIntent();
        // The image arrives as raw encoded bytes under this extra key.
        byte[] imageAsBytes = intent.getByteArrayExtra(SdkIntentExtras.EXTRA_TRANSACTION_DATA);

        getSupportActionBar().hide();

        // A missing extra closes the activity immediately instead of showing an empty viewer.
        if (imageAsBytes != null) {
            touchImageView.setImageBitmap(BitmapFactory.decodeByteArray(imageAsBytes, 0, imageAsBytes.length));
            touchImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        } else {
            finish();
        }

    }

    /**
     * onCreate uses this view right after setContentView, so it must be bound by then.
     */
    @Override
    protected void gatherViews() {
        touchImageView = (TouchImageView) findViewById(R.id.activity_view_image);
    }
}

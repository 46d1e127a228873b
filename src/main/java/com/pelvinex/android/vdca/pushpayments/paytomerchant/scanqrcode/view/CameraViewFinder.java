/*
 * Draws a half-transparent dark frame over the camera preview and leaves a clear window whose
 * edges are set by four margins. The constructor that takes attributes reads the margins and the
 * square flag from the layout and prepares the paint. onDraw then fills the four strips around the
 * window on every draw.
 */
package com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;

public class CameraViewFinder extends View {
    Paint paint;
    private float marginStart;
    private float marginTop;
    private float marginEnd;
    private float marginBottom;
    /**
     * When set, onDraw recomputes marginBottom so that the window's height equals its width.
     */
    boolean isSquare;

    Context context;

    public CameraViewFinder(Context context) {
        super(context);
    }

    public CameraViewFinder(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (attrs != null) {
            // Margins not given in the layout fall back to the default dimensions, and start and
            // end share the same side default.
            TypedArray attributes = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CameraViewFinder, 0, 0);
            marginTop = attributes.getDimension(R.styleable.CameraViewFinder_marginTop,
                    context.getResources().getDimension(R.dimen.default_camera_margin_top));
            marginBottom = attributes.getDimension(R.styleable.CameraViewFinder_marginBottom,
                    context.getResources().getDimension(R.dimen.default_camera_margin_bottom));
            marginStart = attributes.getDimension(R.styleable.CameraViewFinder_marginStart,
                    context.getResources().getDimension(R.dimen.default_camera_margin_side));
            marginEnd = attributes.getDimension(R.styleable.CameraViewFinder_marginEnd,
                    context.getResources().getDimension(R.dimen.default_camera_margin_side));
            isSquare = attributes.getBoolean(R.styleable.CameraViewFinder_isSquare, false);
        }
        // The two-argument getColor also takes a theme and needs a newer API level, so older
        // versions use the one-argument form.
        if (Utility.isVersionPostLollipop())
            paint.setColor(getResources().getColor(R.color.charcoal_black, null));
        else
            paint.setColor(getResources().getColor(R.color.charcoal_black));
        // An alpha of 127 out of 255 makes the fill about half transparent, so the preview shows
        // through the frame.
        paint.setAlpha(127);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = canvas.getWidth();
        int height = canvas.getHeight();

        // derive the bottom margin so that the cut-out is as tall as it is wide
        if (isSquare) {
            // Example: width 1080, height 1920, top margin 300 and side margins of 90 give a
            // window 900 wide, so marginBottom becomes 1920 - 300 - 900 = 720 and the window is
            // 900 tall.
            marginBottom = height - marginTop - (width - marginStart - marginEnd);
        }

        // The top and bottom strips span the full width, while the side strips run only between
        // them, so no area is painted twice.
        canvas.drawRect(0, 0, width, marginTop, paint); //top view
        canvas.drawRect(0, marginTop, marginStart, height - marginBottom, paint); //left view
        canvas.drawRect(width - marginEnd, marginTop, width, height - marginBottom, paint); //right view
        canvas.drawRect(0, height - marginBottom, width, height, paint); //bottom view
    }
}

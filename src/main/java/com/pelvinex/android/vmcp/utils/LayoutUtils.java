/*
 * Stateless helpers for views and the display: bitmap conversion, status bar color, dp/px
 * conversion, width buckets, drawable transitions and shapes, soft keyboard and focus control, and
 * per-device layout params. The dp helpers scale by densityDpi over 160.
 * getDeviceWidthInStandardFormat and setLayoutParamsToView build on them, and
 * setLayoutParamsToView also chooses its value set through hasSoftKeys. The focus helpers call the
 * keyboard helper, and the delayed variant posts to a Handler on the calling thread.
 */
package com.pelvinex.android.vmcp.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.os.Handler;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.content.ContextCompat;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.pelvinex.android.common.utils.Utility;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.model.LayoutParamValues;

public class LayoutUtils {

    /**
     * Returns the drawable's own bitmap, not a copy, when it is a BitmapDrawable holding one.
     * Otherwise it draws the drawable into a new ARGB_8888 bitmap. The drawable must not be null.
     */
    public static Bitmap convertDrawableToBitmap(final Drawable drawable){
        if (drawable instanceof BitmapDrawable){
            BitmapDrawable bitmapDrawable = (BitmapDrawable) drawable;
            if (bitmapDrawable.getBitmap() != null) {
                return bitmapDrawable.getBitmap();
            }
        }

        Bitmap bitmap;
        // Drawables with no intrinsic size report -1, as a ColorDrawable does, so they are drawn
        // into a 1x1 bitmap holding their single color.
        if(drawable.getIntrinsicWidth() <= 0 || drawable.getIntrinsicHeight() <= 0) {
            bitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888); //Single color bitmap will be created of 1x1 pixel
        } else {
            bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(bitmap);
        // Resets the drawable's bounds to fill the canvas. This changes the caller's drawable
        // object, not a copy.
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static void setStatusBarColor(Activity activity, int color) {
        // Does nothing when Utility.isVersionPostKitKat() is false or when the activity or its
        // window is null. The TargetApi annotation only silences lint for the Lollipop-level call.
        if (Utility.isVersionPostKitKat() && activity!=null &&  activity.getWindow()!=null) {
            activity.getWindow().setStatusBarColor(color);
        }
    }

    public static void setStatusBarColorBasedOnBackground(Activity activity) {
        // Always applies the default_status_bar_color resource; nothing about the current
        // background is read.
        int defaultColorStatusBar = ContextCompat.getColor(activity, R.color.default_status_bar_color);
        setStatusBarColor(activity,defaultColorStatusBar);
    }

    public static void updateIssuerBackgroundImage(ViewGroup viewGroup, int resourceId) {
        // A null view group is ignored.
        if (viewGroup!=null) {
            viewGroup.setBackgroundResource(resourceId);
        }
    }

    public static float convertDpToPixel(float dp, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Scales by densityDpi / 160. A 480 dpi screen gives 3, so 16 dp becomes 48 px. The float
        // result is not rounded.
        float px = dp * ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return px;
    }

    public static float convertPixelsToDp(float px, Context context){
        Resources resources = context.getResources();
        DisplayMetrics metrics = resources.getDisplayMetrics();
        // Inverse of the dp conversion: 1080 px at 480 dpi gives 360 dp.
        float dp = px / ((float)metrics.densityDpi / DisplayMetrics.DENSITY_DEFAULT);
        return dp;
    }

    public static int getDeviceWidthInStandardFormat(Activity context) {
        //Get Device Width in dp
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // widthPixels follows the current orientation, so the result can change on rotation.
        float deviceWidthDp = LayoutUtils.convertPixelsToDp(displayMetrics.widthPixels, context);


        int layoutAdjustmentFactor;
        // Returns 400 for widths from 400 dp up to, but not including, 420 dp. Returns 360 when
        // the width truncates to 360 (360 to under 361 dp), and 0 otherwise. For example, 1080 px
        // at 420 dpi is about 411.4 dp and gives 400; 720 px at 320 dpi is 360 dp and gives 360;
        // 392.7 dp gives 0.
        if (deviceWidthDp >= 400 && deviceWidthDp < 420) {
            //Keeping extra margins for devices between 400 and 420 default dpi
            layoutAdjustmentFactor = 400;
        } else if ((int) deviceWidthDp == 360) {
            layoutAdjustmentFactor = 360;
        } else {
            layoutAdjustmentFactor = 0;
        }
        return layoutAdjustmentFactor;
    }

    public static void imageViewTransitionBetweenDrawables(ImageView imageView, Drawable drawableToTransitionTo, int delayInMillis) {
        final Drawable[] drawables = new Drawable[2];
        // The view's current drawable becomes the start layer. delayInMillis is passed to
        // startTransition as the fade's duration, and the fade starts at once.
        drawables[0] = imageView.getDrawable();
        drawables[1] = drawableToTransitionTo;

        TransitionDrawable transitionDrawable = new TransitionDrawable(drawables);
        // With cross-fade on, the first layer fades out while the second fades in, instead of the
        // second being drawn over an opaque first.
        transitionDrawable.setCrossFadeEnabled(true);
        imageView.setImageDrawable(transitionDrawable);
        transitionDrawable.startTransition(delayInMillis);
    }

    public static boolean isAppOneColorSystem(Context context) {
        int primaryColor = ContextCompat.getColor(context, R.color.default_primary);
        int secondaryColor = ContextCompat.getColor(context, R.color.default_secondary);
        // True when both color resources resolve to the same ARGB value.
        return primaryColor == secondaryColor;
    }

    /**
     * The two color arguments are resource ids resolved here. Radius and stroke width are used as
     * pixels, without conversion.
     */
    public static GradientDrawable getRectangleDrawable(Context context, int fillColorId, float radius, int strokeWidth, int strokeColorId) {
        int fillColor = ContextCompat.getColor(context, fillColorId);
        GradientDrawable background = new GradientDrawable();
        background.setShape(GradientDrawable.RECTANGLE);
        background.setColor(fillColor);
        background.setCornerRadius(radius);
        background.setStroke(strokeWidth, ContextCompat.getColor(context, strokeColorId));
        return background;
    }

    public static int getStatusBarHeight(Context ctx) {
        int result = 0;
        // Looks up the platform's own status_bar_height dimension by name. The result stays 0 when
        // no such identifier is found.
        int resourceId = ctx.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = ctx.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }

    public static void showOrHideSoftKeyboard(View view, boolean show) {
        // Does nothing for a null view or when the input method service is unavailable. Hiding
        // uses the view's window token.
        if (view != null) {
            InputMethodManager inputMethodManager = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager != null) {
                if (show) {
                    inputMethodManager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
                } else {
                    inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                }
            }
        }
    }

    public static boolean hasSoftKeys(WindowManager windowManager, Context context){
        boolean hasSoftKeys;

        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics realDisplayMetrics = new DisplayMetrics();
        display.getRealMetrics(realDisplayMetrics);

        int realHeight = realDisplayMetrics.heightPixels;
        int realWidth = realDisplayMetrics.widthPixels;

        DisplayMetrics displayMetrics = new DisplayMetrics();
        display.getMetrics(displayMetrics);

        int displayHeight = displayMetrics.heightPixels;
        int displayWidth = displayMetrics.widthPixels;

        // Any gap between the full display height and the height available to the app counts as
        // soft keys; for example, 1920 real against 1794 usable gives true. Only heights are
        // compared, so a gap in width alone gives false.
        hasSoftKeys =  (realHeight - displayHeight) > 0;

        return hasSoftKeys;
    }

    public static void setLayoutParamsToView(Activity activity, View view, final LayoutParamValues layoutConfiguration){
        // The view's params must be MarginLayoutParams, or the cast throws ClassCastException. Any
        // value not overridden keeps its current setting.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
        int topMargin = layoutParams.topMargin;
        int bottomMargin = layoutParams.bottomMargin;
        int leftMargin = layoutParams.leftMargin;
        int rightMargin = layoutParams.rightMargin;
        int height = layoutParams.height;
        int width = layoutParams.width;

        // Chooses the soft-key value set or the plain one; the two sets are never mixed.
        if (hasSoftKeys(activity.getWindowManager(), activity)) {
            // -1 means keep the current margin. Any other value is in dp and is converted and
            // truncated, so 8 at 3x density becomes 24 px.
            if (layoutConfiguration.getTopMarginSoftKeys() != -1) {
                topMargin = (int) convertDpToPixel(layoutConfiguration.getTopMarginSoftKeys(), activity);
            }
            if (layoutConfiguration.getBottomMarginSoftKeys() != -1) {
                bottomMargin = (int) convertDpToPixel(layoutConfiguration.getBottomMarginSoftKeys(), activity);
            }
            if (layoutConfiguration.getLeftMarginSoftKeys() != -1) {
                leftMargin = (int) convertDpToPixel(layoutConfiguration.getLeftMarginSoftKeys(), activity);
            }
            if (layoutConfiguration.getRightMarginSoftKeys() != -1) {
                rightMargin = (int) convertDpToPixel(layoutConfiguration.getRightMarginSoftKeys(), activity);
            }
            // Height and width use -10, not -1, as their keep marker.
            if (layoutConfiguration.getHeightSoftKeys() != -10) {
                height = (int) convertDpToPixel(layoutConfiguration.getHeightSoftKeys(), activity);
            }
            if (layoutConfiguration.getWidthSoftKeys() != -10) {
                width = (int) convertDpToPixel(layoutConfiguration.getWidthSoftKeys(), activity);
            }
        }else {
            if (layoutConfiguration.getTopMargin() != -1) {
                topMargin = (int) convertDpToPixel(layoutConfiguration.getTopMargin(), activity);
            }
            if (layoutConfiguration.getBottomMargin() != -1) {
                bottomMargin = (int) convertDpToPixel(layoutConfiguration.getBottomMargin(), activity);
            }
            if (layoutConfiguration.getLeftMargin() != -1) {
                leftMargin = (int) convertDpToPixel(layoutConfiguration.getLeftMargin(), activity);
            }
            if (layoutConfiguration.getRightMargin() != -1) {
                rightMargin = (int) convertDpToPixel(layoutConfiguration.getRightMargin(), activity);
            }
            if (layoutConfiguration.getHeight() != -10) {
                height = (int) convertDpToPixel(layoutConfiguration.getHeight(), activity);
            }
            if (layoutConfiguration.getWidth() != -10) {
                width = (int) convertDpToPixel(layoutConfiguration.getWidth(), activity);
            }
        }

        // Writes the results back into the same params object read at the start.
        layoutParams.setMargins(leftMargin, topMargin, rightMargin, bottomMargin);
        layoutParams.height = height;
        layoutParams.width = width;
    }

    public static Drawable getDrawableFromVectorDrawable(int vectorDrawableId, Context context){
        // Inflates with the context's theme so theme attributes resolve. Returns null if the
        // resource cannot be inflated.
        return VectorDrawableCompat.create(context.getResources(), vectorDrawableId, context.getTheme());
    }

    public static void setFocusOnView(final View view){
        if(view != null) {
            // Focus is cleared and then requested again. Only EditText views also get the soft
            // keyboard shown.
            view.clearFocus();
            view.requestFocus();
            if (view instanceof EditText) {
                showOrHideSoftKeyboard(view, true);
            }
        }
    }

    public static void setFocusOnViewWithDelay(final View view, int delayMilis) {
        // new Handler() binds to the calling thread's Looper, so this must be called from a thread
        // that has one, such as the main thread. The view stays referenced until the delay has
        // passed.
        final Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                setFocusOnView(view);
            }
        }, delayMilis);
    }

    public static int getViewPaddingEndForLocale(Context context, TextView textView) {
        float measuredTextViewWidth = textView.getPaint().measureText(textView.getText().toString());
        // Start plus end padding, already in pixels, plus the text's drawn width. E.g. paddings 24
        // and 24 px with 100 px of text give 48 + 100 = 148.
        int padding = (int) ((textView.getPaddingStart() + textView.getPaddingEnd()) + measuredTextViewWidth);

        return padding;
    }
}

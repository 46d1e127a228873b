package com.pelvinex.android.vmcp.views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.PorterDuff;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.Transformation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;
import com.pelvinex.android.vmcp.R;

/*
 * Card view showing rounded card art, loadable through Picasso, that can be
 * flipped in 3d space to show a second drawable.
 */
public class RoundedCardArtView extends CardView implements Target {

	/**
	 * Rotates the view 180 degrees about its center and swaps to toDrawable once, at the midpoint,
	 * when the view is edge-on.
	 */
	public class FlipAnimator extends Animation {
		private Camera camera;
		private float centerX, centerY;
		private boolean visibilitySwapped;
		private Drawable toDrawable;

		/**
		 * Call before each start of the animation, because the drawable is swapped at most once
		 * per call.
		 */
		public void setToDrawable(Drawable toDrawable) {
			this.toDrawable = toDrawable;
			// When swapping drawable, visibility has to be reset
			visibilitySwapped = false;
		}

		FlipAnimator() {
			// Keeps the last frame's transformation after the animation ends. At interpolatedTime
			// 1 the rotation is back to 0, so the view ends face-on.
			this.setFillAfter(true);
		}

		@Override
		public void initialize(int width, int height, int parentWidth,
				int parentHeight) {
			// Initialization and center point calculations
			super.initialize(width, height, parentWidth, parentHeight);

			this.camera = new Camera();
			// Integer division: a 301 px wide view pivots at x = 150.
			this.centerX = width / 2;
			this.centerY = height / 2;
		}

		@Override
		protected void applyTransformation(float interpolatedTime,
				Transformation t) {
			// Compute current rotation value (point at which to show flipped
			// bitmap instead)
			final double piTime = Math.PI * interpolatedTime;
			// Equals 180 * interpolatedTime, since the PI factors cancel. At 0.25 this gives 45
			// degrees.
			float rotation = (float) (180.0 * piTime / Math.PI);
			if (isRotationReversed) {
				rotation *= -1;
			}
			// Past the midpoint the angle is shifted by 180 so the new drawable faces front
			// instead of mirrored. At 0.75, 135 becomes -45 (or -135 becomes 45 when reversed),
			// reaching 0 at the end.
			if (interpolatedTime >= 0.50f) {
				if (isRotationReversed) {
					rotation += 180.0f;
				} else {
					rotation -= 180.0f;
				}
				// Only the first frame past the midpoint swaps the drawable. Later frames would
				// only reapply rounding and overlay.
				if (!visibilitySwapped) {
					setImageDrawable(toDrawable);
					visibilitySwapped = true;
				}
			}

			// Obtain the underlying matrix representing the transformable
			// "drawn" region of this View
			Matrix matrix = t.getMatrix();

			// Move the camera along the z axis, furthest at the middle of the
			// animation
			camera.save();
			// Depth is 0 at start and end and 400 at the midpoint, so the card moves back while
			// edge-on.
			camera.translate(0.0f, 0.0f,
					(float) (400.0 * Math.sin(Math.PI * interpolatedTime)));

			// Perform rotation in the center of "drawn" area
			camera.rotateX(RoundedCardArtView.this.isRotationXEnabled ? rotation
					: 0.0f);
			camera.rotateY(RoundedCardArtView.this.isRotationYEnabled ? rotation
					: 0.0f);
			camera.rotateZ(RoundedCardArtView.this.isRotationZEnabled ? rotation
					: 0.0f);
			// Restore pairs with save so the next frame starts from an untransformed camera.
			camera.getMatrix(matrix);
			camera.restore();

			// Offset matrix so that the transformation occurs about the center
			// of the drawn view, instead of the upper left corner
			matrix.preTranslate(-centerX, -centerY);
			// Together with preTranslate this rotates about (centerX, centerY): shift to the
			// origin, rotate, shift back.
			matrix.postTranslate(centerX, centerY);
		}
	}

	/**
	 * Called from the Picasso callbacks after the new image has been set.
	 */
	public interface CardArtLoadListener {
		void onSuccessfulCardArtLoad();

		void onUnsuccessfulCardArtLoad();
	}

	private FlipAnimator flipAnimation;
	private ImageView backingImage;
	private int btnCornerRadius;
	private boolean isDefaultAnimated;
	private boolean isFlipped;
	private Drawable flippedDrawable;
	private Drawable frontDrawable;
	private boolean isRotationReversed;
	/**
	 * Field initializers run after super() and before the constructor body, so this is set when
	 * initAttributes reads it.
	 */
	private Interpolator defaultInterpolator = new DecelerateInterpolator();
	private CardArtLoadListener loadEventListener;
	private boolean isRotationXEnabled;
	private boolean isRotationYEnabled;
	private boolean isRotationZEnabled;
	private float originalCardElevation;
	private boolean shouldDarkenCard;

	// Used for mask
	private static final int FLAG_ROTATION_X = 1;
	private static final int FLAG_ROTATION_Y = 2;
	private static final int FLAG_ROTATION_Z = 4;

	/**
	 * Default Constructors
	 */
	public RoundedCardArtView(Context context) {
		super(context);
		initAttributes(context, null, 0);
	}

	public RoundedCardArtView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initAttributes(context, attrs, 0);
	}

	public RoundedCardArtView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initAttributes(context, attrs, defStyle);
	}

	/**
	 * Initialize attributes (rounded corner radius, etc)
	 */
	private void initAttributes(Context context, AttributeSet attrs,
			int defStyle) {
		final int DEFAULT_FIV_DURATION = context.getResources().getInteger(
				R.integer.default_fiv_duration);
		final int DEFAULT_FIV_ROTATIONS = context.getResources().getInteger(
				R.integer.default_fiv_rotations);
		final boolean DEFAULT_FIV_ISANIMATED = context.getResources()
				.getBoolean(R.bool.default_fiv_isAnimated);
		final boolean DEFAULT_FIV_ISFLIPPED = context.getResources()
				.getBoolean(R.bool.default_fiv_isFlipped);
		final boolean DEFAULT_FIV_ISROTATION_REVERSED = context.getResources()
				.getBoolean(R.bool.default_fiv_isRotationReversed);
		Drawable frontImg;
		backingImage = new ImageView(context, attrs, defStyle);
		backingImage
				.setLayoutParams(new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT,
						FrameLayout.LayoutParams.MATCH_PARENT));
		backingImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

		// For background assignment
		final TypedArray a = context.obtainStyledAttributes(attrs,
				R.styleable.RoundedCardArtView, defStyle, 0);
		final TypedArray card = context.obtainStyledAttributes(attrs,
				R.styleable.CardView, defStyle, 0);

		// Mask attributes
		// To mask program so that only specified dimensions flip
		int flipRotations;

		// For animation layer
		Interpolator interpolator;
		int interpolatorId;
		int flippedAnimDuration;
		try {
			frontImg = a
					.getDrawable(R.styleable.RoundedCardArtView_imgSrc);
			this.btnCornerRadius = a
					.getDimensionPixelSize(
							R.styleable.RoundedCardArtView_roundedCornerRadius,
							0);
			this.isDefaultAnimated = a.getBoolean(
					R.styleable.RoundedCardArtView_isAnimated,
					DEFAULT_FIV_ISANIMATED);
			this.isFlipped = a.getBoolean(
					R.styleable.RoundedCardArtView_isFlipped,
					DEFAULT_FIV_ISFLIPPED);
			this.flippedDrawable = a
					.getDrawable(R.styleable.RoundedCardArtView_flipDrawable);
			this.isRotationReversed = a.getBoolean(
					R.styleable.RoundedCardArtView_reverseRotation,
					DEFAULT_FIV_ISROTATION_REVERSED);
			interpolatorId = a.getResourceId(
					R.styleable.RoundedCardArtView_flipInterpolator, 0);
			// Bit mask of FLAG_ROTATION_X/Y/Z. For example, 3 enables X and Y, and 0 leaves only
			// the depth movement and the swap.
			flipRotations = a.getInteger(
					R.styleable.RoundedCardArtView_flipRotations,
					DEFAULT_FIV_ROTATIONS);
			flippedAnimDuration = a.getInt(
					R.styleable.RoundedCardArtView_flipDuration,
					DEFAULT_FIV_DURATION);
			originalCardElevation = card.getDimensionPixelSize(
					R.styleable.CardView_cardElevation, 0);
		} finally {
			// Recycled in finally so both arrays are released even if reading an attribute throws.
			a.recycle();
			card.recycle();
		}

		// Assignment to background, so that RoundedBitmapDrawable is applied
		// to the background
		if (frontImg != null) {
			// btnCornerRadius is already read here, so the initial image gets rounded. Without
			// imgSrc nothing is set, even if isFlipped and flipDrawable are given.
			this.frontDrawable = frontImg;
			setImageDrawable(this.isFlipped ? this.flippedDrawable
					: this.frontDrawable);
		}

		// Initialize masking
		this.isRotationXEnabled = (flipRotations & FLAG_ROTATION_X) != 0;
		this.isRotationYEnabled = (flipRotations & FLAG_ROTATION_Y) != 0;
		this.isRotationZEnabled = (flipRotations & FLAG_ROTATION_Z) != 0;

		// Load interpolator
		if (interpolatorId > 0) {
			interpolator = AnimationUtils.loadInterpolator(context,
					interpolatorId);
		} else {
			interpolator = this.defaultInterpolator;
		}

		// Initializes the flipAnimation
		this.flipAnimation = new FlipAnimator();
		this.flipAnimation.setInterpolator(interpolator);
		// Duration in milliseconds.
		this.flipAnimation.setDuration(flippedAnimDuration);

		// Ensure that only contents of this container will be displayed
		setClipChildren(true);
	}

	@Override
	public void setVisibility(int visibility) {
		super.setVisibility(visibility);
		// Keeps backingImage's visibility in step with this view.
		this.backingImage.setVisibility(visibility);
	}

	/**
	 * Set image as a Bitmap. The bitmap will automatically be converted to a
	 * RoundedBitmapDrawable for aesthetic rounded corners.
	 *
	 * @param bitmap
	 *            Image to set
	 */
	public void setImageBitmap(Bitmap bitmap) {
		BitmapDrawable ret = new BitmapDrawable(getResources(), bitmap);
		setImageDrawable(ret);
	}

	/**
	 * Set image as a Drawable.
	 *
	 * @param drawable
	 *            Image to be set
	 */
	public void setImageDrawable(Drawable drawable) {
		// Only BitmapDrawables are rounded. Other drawables, and null, become the background
		// unchanged.
		if (drawable instanceof BitmapDrawable) {
			RoundedBitmapDrawable roundedDrawable = null;
			roundedDrawable = RoundedBitmapDrawableFactory.create(getResources(),
					((BitmapDrawable) drawable).getBitmap());
			// Uses the radius at call time. Drawables set earlier are not re-rounded.
			roundedDrawable.setCornerRadius(this.btnCornerRadius);
			drawable = roundedDrawable;
		}
		setBackground(drawable);
		// Must follow setBackground, since the overlay goes on whatever getBackground returns.
		// With no background nothing happens.
		applyDarkenedOverlay();
	}

	/**
	 * Set image as a resource reference index.
	 *
	 * @param resId
	 *            Resource ID to an image
	 */
	public void setImageResource(int resId) {
		Bitmap bm = BitmapFactory.decodeResource(getResources(), resId);
		setImageBitmap(bm);
	}

	/**
	 * Apply a loading listener -- to perform UI transactions in response to
	 * loading the card art
	 *
	 * @param cardArtLoadListener
	 *            CardArtLoadListener to apply
	 */
	public void setCardArtLoadListener(
			CardArtLoadListener cardArtLoadListener) {
		this.loadEventListener = cardArtLoadListener;
	}

	/**
	 * Remove active listener (if any)
	 */
	public void removeCardArtLoadListener() {
		this.loadEventListener = null;
	}

	/**
	 * Applies at once to the current background and to every image set later.
	 */
	public void setDarkenedCardMode(boolean darkenCard) {
		this.shouldDarkenCard = darkenCard;
		applyDarkenedOverlay();
	}

	public void resetCardElevation() {
		// originalCardElevation was read once from XML in pixels, or 0 if cardElevation was not
		// given.
		setCardElevation(originalCardElevation);
	}

	/**
	 * Applies a darkened overlay to the background, if desired
	 */
	private void applyDarkenedOverlay() {
		final Drawable backgroundDrawable = getBackground();
		if (backgroundDrawable != null) {
			if (this.shouldDarkenCard) {
				// SRC_ATOP tints only where the image is opaque, so rounded corners stay
				// transparent.
				backgroundDrawable.setColorFilter(getResources().getColor(
						R.color.suspendcard_overlay_colour),
						PorterDuff.Mode.SRC_ATOP);
			} else {
				backgroundDrawable.clearColorFilter();
			}
		}
	}

	/**
	 * Set to true if desired (or from XML with app:reverseRotation="true") to
	 * reverse rotation of flip animation
	 *
	 * @param reverse
	 *            reverse rotation
	 */
	public void setRotationReversed(boolean reverse) {
		// Read on every animation frame, so a change also affects a flip already running.
		this.isRotationReversed = reverse;
	}

	/**
	 * Flips the image view using the animator (rotates the view in 3d space) if
	 * the specified flipped value does not match the current flip state
	 *
	 * @param flipped
	 *            True if the view should face the "flipped" drawable, false for
	 *            default drawable
	 */
	public void setFlipped(boolean flipped) {
		this.setFlipped(flipped, this.isDefaultAnimated);
	}

	/**
	 * Flips the image view (rotates the view in 3d space) if the specified
	 * flipped value does not match the current flip state
	 *
	 * @param flipped
	 *            True if the view should face the "flipped" drawable, false for
	 *            default drawable
	 * @param animated
	 *            True if the flip should be animated
	 */
	public void setFlipped(boolean flipped, boolean animated) {
		// No-op when the view is already in the requested state.
		if (flipped != this.isFlipped) {
			toggleFlip(animated);
		}
	}

	/**
	 * Rotates the image view in 3d space, showing the opposite (flipped) image
	 * from the original
	 *
	 * @param animated
	 *            True if the flip should be animated, false if swapping the
	 *            drawables
	 */
	public void toggleFlip(boolean animated) {
		if (animated) {
			// The target drawable is picked from the state before the toggle.
			this.flipAnimation
					.setToDrawable(this.isFlipped ? this.frontDrawable
							: this.flippedDrawable);
			startAnimation(flipAnimation);
		} else {
			this.setImageDrawable(this.isFlipped ? this.frontDrawable
					: this.flippedDrawable);
		}
		// Toggled at once even when animated, while the drawable changes only at the midpoint. A
		// second toggle before then restarts the animation toward the other drawable.
		this.isFlipped = !this.isFlipped;
	}

	/**
	 * Method from picasso.target
	 */
	@Override
	public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
		// The image is set before the listener runs, so the listener sees the new art.
		this.frontDrawable = new BitmapDrawable(getResources(), bitmap);
		setImageBitmap(bitmap);
		if (this.loadEventListener != null) {
			this.loadEventListener.onSuccessfulCardArtLoad();
		}
	}

	/**
	 * Method from picasso.target
	 */
	@Override
	public void onBitmapFailed(Drawable errorDrawable) {
		// A null errorDrawable clears the background.
		setImageDrawable(errorDrawable);
		if (this.loadEventListener != null) {
			this.loadEventListener.onUnsuccessfulCardArtLoad();
		}
	}

	/**
	 * Method from picasso.target
	 */
	@Override
	public void onPrepareLoad(Drawable placeHolderDrawable) {
		// A null placeholder clears the background.
		setImageDrawable(placeHolderDrawable);
	}
}

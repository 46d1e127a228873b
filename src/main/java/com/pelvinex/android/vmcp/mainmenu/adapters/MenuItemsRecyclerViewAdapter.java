/*
 * Binds a grid of dashboard menu tiles from the data manager's item list, setting each tile's
 * label, icon, accessibility text, enabled state and size. A click goes through selectItem, which
 * records the tapped position and item and forces a full rebind. During that rebind every tile
 * starts a zoom animation: the tapped tile zooms out and the others zoom in. When the last
 * position binds, a delayed post calls dispatchItemClick, which hands the recorded item to the
 * listener, and the recorded position goes back to -1. Tile size is worked out on the first bind
 * and cached in fields shared by all later binds.
 */
package com.pelvinex.android.vmcp.mainmenu.adapters;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v4.graphics.drawable.DrawableCompat;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.HapticFeedbackConstants;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.LocaleUtils;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.controller.VtsInvokeController;
import com.pelvinex.android.vmcp.mainmenu.listener.MenuItemsRecyclerViewListener;
import com.pelvinex.android.vmcp.mainmenu.manager.MainMenuDataManager;
import com.pelvinex.android.vmcp.mainmenu.model.CustomFeatureIconReference;
import com.pelvinex.android.vmcp.mainmenu.model.DashBoardMenuItem;
import com.pelvinex.android.vmcp.mainmenu.model.MainMenuItem;
import com.pelvinex.android.vmcp.mainmenu.model.MainMenuItems;
import com.pelvinex.android.vmcp.mainmenu.utils.Utilities;

/**
 * Adapter class for the Recycler View
 */
public class MenuItemsRecyclerViewAdapter extends RecyclerView.Adapter {

	/**
	 * Cached tile size in pixels; a width of 0 means the size has not been computed yet.
	 */
	private int itemHeight = 0;
	private int itemWidth = 0;
	private String firstCardControlMsg;
	private MainMenuDataManager mainMenuDataManager;
	private MenuItemsRecyclerViewListener.OnItemClickListener mListener;
	/**
	 * Stays -1 while no selection is pending; otherwise it holds the adapter position whose tile
	 * zooms out on the next rebind.
	 */
	private int selectedAnimView = -1;
	private Context mContext;

	/* The menu item selected last, handed to the listener once its animation is done */
	private DashBoardMenuItem selectedDashBoardMenuItem = null;

	/**
	 * The localized description template is read once here and filled in on every bind with the
	 * tile label, its 1-based position and the item count.
	 */
	public MenuItemsRecyclerViewAdapter(MainMenuDataManager mainMenuDataManager,
										 MenuItemsRecyclerViewListener.OnItemClickListener onItemClickListener,
										 Context context) {
		this.mainMenuDataManager = mainMenuDataManager;
		mListener = onItemClickListener;
		mContext = context;

		firstCardControlMsg = LocaleUtils.getLocalizedString(R.string.first_card_control);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext())
				.inflate(R.layout.main_menu_item, parent, false);

		return new MenuItemViewHolder(v);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

		// Kept final so the click lambda below reports the position and item captured at bind
		// time.
		final int pos = holder.getAdapterPosition();

		Log.d(TAG, "MenuItemsRecyclerViewAdapter: onBindViewHolder " + pos + decodeString("\u621d\udf56").intern() + mainMenuDataManager.getDisplayCardName());

		boolean isItemEnabled;

		DashBoardMenuItem dashBoardMenuItem;
		dashBoardMenuItem = mainMenuDataManager.getDashBoardMenuItems().get(pos);

		String menuType = dashBoardMenuItem.getMenuType();
		MainMenuItem menuItem = Utilities.menuItemLookup(menuType);

		// Stays false unless pay-in-store is ready and a token is active for this card's PAN GUID;
		// while false, the tile shows the setup label instead of its own title.
		boolean isPiStatusActive = false;

		/* In case of Pay in Store, show the set up text
		* unless a token is active for the card */
		if (dashBoardMenuItem.getMenuType().equals("PAY_IN_STORE")) {
			if (VtsInvokeController.getInstance().isReadyForPayInStore(VmcpApplication.getContext())) {
				isPiStatusActive = VmcpAppData.getInstance().getUserOwnedData().isTokenActiveForCard(dashBoardMenuItem.getPanGuid());
			}
			((MenuItemViewHolder) holder).title.setText((isPiStatusActive) ?
					LocaleUtils.getLocalizedString(menuItem.getMenuItemStringId()) : LocaleUtils.getLocalizedString(R.string.cbp_skittle_setup));
		} else {
			((MenuItemViewHolder) holder).title.setText(menuItem.getMenuItemStringId());
		}

		// Custom feature tiles replace the title set above with the feature name; an icon name
		// with no lookup match falls back to the first custom icon drawable.
		if(dashBoardMenuItem.getMenuType().equals("CUSTOM_FEATURE")) {
			((MenuItemViewHolder) holder).title.setText(dashBoardMenuItem.getCustomFeature().getName());

			CustomFeatureIconReference iconRef = CustomFeatureIconReference.getIconReferenceByName((dashBoardMenuItem.getCustomFeature().getFeatureIconReference()));
			int resId = R.drawable.ic_customfeatureiconreferenceid_1;
			if (iconRef != null) {
				resId = iconRef.getResId();
			}
			((MenuItemViewHolder) holder).icon.setImageDrawable(mContext.getResources().getDrawable(resId));
		} else {
			((MenuItemViewHolder) holder).icon.setImageResource(menuItem.getMenuItemDrawableId());
			((MenuItemViewHolder) holder).icon.setId(menuItem.getmImageViewId());
		}

		// The tint goes onto whichever drawable the icon view holds after the icon branch above.
		if(dashBoardMenuItem.getMenuType().equals("CARD_CONTROLS")) {
			Drawable drawable = ((MenuItemViewHolder) holder).icon.getDrawable();
			DrawableCompat.setTint(drawable, ContextCompat.getColor(mContext, R.color.primary_button_text_color));
		}

		// For example, the third of eight tiles gets its label plus the button word, then 3 and 8,
		// in the template.
		String cardControlsButton = ((MenuItemViewHolder) holder).title.getText() + decodeString("\u621d\udf56").intern() + mContext.getString(R.string.button);
		String cardControlsDescription =
				String.format(firstCardControlMsg,
						cardControlsButton,
						pos + 1,
						mainMenuDataManager.getDashBoardMenuItems().size());
		holder.itemView.setContentDescription(cardControlsDescription);

		holder.itemView.setOnClickListener(v -> selectItem(this, pos, dashBoardMenuItem, v));

		//If the card is in states SUSPENDED or EXPIRED or if the card control is set
		//disable all the menu items that can be disabled
		isItemEnabled = true;

		// Any one of these three conditions disables only the menu types that MainMenuItems marks
		// as disableable; all other tiles stay enabled.
		if (mainMenuDataManager.isCardSuspendedOrExpired() || mainMenuDataManager.isVctcControlEnabled() ||
				mainMenuDataManager.getPaymentInstrument().isExpired()) {
			if (MainMenuItems.canBeDisabledMenuItem(dashBoardMenuItem.getMenuType())) {
				isItemEnabled = false;
			}
		}

		/* Disable P2M/P2P/push payments if the card is unverified */
		if (isItemEnabled ) {
			// The three verification checks run only while the tile is still enabled; for these
			// payment types an unverified card disables the tile.
			if (dashBoardMenuItem.getMenuType().equals("PERSON_TO_MERCHANT")) {
				isItemEnabled = isItemEnabled &  mainMenuDataManager.isCardVerified();
			}
		}
		if (isItemEnabled ) {
			if (dashBoardMenuItem.getMenuType().equals("PERSON_TO_PERSON")) {
				isItemEnabled = isItemEnabled & mainMenuDataManager.isCardVerified();
			}
		}
		if (isItemEnabled ) {
			if (dashBoardMenuItem.getMenuType().equals("PUSH_PAYMENTS_TRANSACTIONS")) {
				isItemEnabled = isItemEnabled & mainMenuDataManager.isCardVerified();
			}
		}

		//Setting the views enabled and disabled based on the menu item availability
		holder.itemView.setEnabled(isItemEnabled);
		// Disabled tiles are drawn at 30% opacity so they read as unavailable.
		holder.itemView.setAlpha(isItemEnabled ? 1.0f : 0.3f);

		//Setting the height and width of the view as per the size of the device
		//calculating the height only the first time.
		if (itemWidth == 0) {
			// With a font scale above 1 the taller maximum-height dimension is used, so larger
			// text still fits.
			float scale = mContext.getResources().getConfiguration().fontScale;
			int defaultHeight = mContext.getResources().getDimensionPixelSize(R.dimen.main_menu_item_min_height);
			itemHeight = (scale > 1) ? mContext.getResources().getDimensionPixelSize(R.dimen.main_menu_item_max_height) : defaultHeight;
			/* Fixed itemWidth for main_menu_icons as per the number of columns required */
			int numberOfColumns = Utilities.numOfColumnsCalculator(getItemCount()).getValue();
			// Width is the screen width split across the column count, which is derived from the
			// item count; for example, 1080 px over 3 columns gives 360 px per tile.
			itemWidth = (int)(mContext.getResources().getDisplayMetrics().widthPixels / numberOfColumns);
		}

		// The cast assumes this grid is laid out by a GridLayoutManager.
		GridLayoutManager.LayoutParams lp = (GridLayoutManager.LayoutParams) holder.itemView.getLayoutParams();
		lp.height = itemHeight;
		lp.width = itemWidth;
		holder.itemView.setLayoutParams(lp);

		// This block runs only during the rebind that selectItem triggers.
		if (selectedAnimView != -1) {
			View circleView = ((MenuItemViewHolder) holder).circleView;
			View iconView = ((MenuItemViewHolder) holder).icon;
			if (iconView != null) {
				Animation anim;
				if (pos == selectedAnimView) {
					anim = AnimationUtils.loadAnimation(mContext,
							R.anim.zoom_out_main_menu);
					if(null != circleView) {
						Animation circleAnim = AnimationUtils.loadAnimation(mContext,
								R.anim.zoom_out_circle);
						circleView.startAnimation(circleAnim);
					}
				} else {
					anim = AnimationUtils.loadAnimation(mContext,
							R.anim.zoom_in_main_menu);
				}
				iconView.startAnimation(anim);
				// Only the last position schedules the dispatch, so the listener is called once
				// per selection, after a delay equal to the duration of the animation just started
				// on that last tile.
				if (pos == getItemCount()-1) {  /* Hand the click over once the animation has run */
					new Handler().postDelayed(() -> dispatchItemClick(this), anim.getDuration());
				}
			}
			// The reset happens when the last position binds, even if its icon view was missing
			// and no dispatch was scheduled, so later binds such as scrolling do not animate
			// again.
			if (pos == getItemCount() - 1) {
				selectedAnimView = -1;
			}
		}
	}

	@Override
	public int getItemCount() {
		return mainMenuDataManager.getDashBoardMenuItems().size();
	}

	/**
	 * Holds the three child views found once per inflated tile; circleView may be absent and is
	 * checked before use.
	 */
	class MenuItemViewHolder extends RecyclerView.ViewHolder {
		ImageView icon;
		AppCompatTextView title;
		View circleView;
		MenuItemViewHolder(View itemView) {
			super(itemView);
			icon = (ImageView) itemView.findViewById(R.id.ivMainMenuIcon);
			title = (AppCompatTextView) itemView.findViewById(R.id.tvMainMenuText);
			circleView = itemView.findViewById(R.id.circleAnimView);
		}
	}

	private static long xorKey;


	static {
		// The key must be set before any decodeString call, so it is initialized first in the
		// static block.
		initXorKey();

		TAG = MenuItemsRecyclerViewAdapter.class.getSimpleName();
	}

	/**
	 * The output is one char shorter than the input; each output char depends on its index, the
	 * first input char and the key, and the cast to char keeps only the low 16 bits of the result.
	 */
	private static String decodeString(String encoded) {
		char[] chars = encoded.toCharArray();

		// the first char is the seed, the rest is xored with seed * index and the key
		char[] decoded;
		decoded = new char[chars.length - 1];
		for (int i = 1; i < chars.length; ++i) {

			decoded[i - 1] = (char) (chars[i] ^ chars[0] * i ^ xorKey);
		}
		return new String(decoded);
	}

	private static final String TAG;

	/**
	 * Starts the selection animation for the clicked item and remembers the item
	 * so that it can be handed to the listener afterwards
	 */
	public static void selectItem(MenuItemsRecyclerViewAdapter menuItemsRecyclerViewAdapter, int position, DashBoardMenuItem dashBoardMenuItem, View v) {
		// With no listener set, a click does nothing: no animation, no haptic feedback and no
		// stored item.
		if (menuItemsRecyclerViewAdapter.mListener != null) {
			menuItemsRecyclerViewAdapter.selectedAnimView = position;
			// A full rebind is needed so that every visible tile, not only the tapped one, starts
			// its animation.
			menuItemsRecyclerViewAdapter.notifyDataSetChanged();

			v.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY);
			// The stored item is read later by dispatchItemClick once the delayed post runs.
			menuItemsRecyclerViewAdapter.selectedDashBoardMenuItem = dashBoardMenuItem;
		}
	}

	public static void dispatchItemClick(MenuItemsRecyclerViewAdapter menuItemsRecyclerViewAdapter) {
		// The listener receives a null view along with the item stored by the last selectItem
		// call.
		menuItemsRecyclerViewAdapter.mListener.onItemClick(null, menuItemsRecyclerViewAdapter.selectedDashBoardMenuItem);
	}

	static void initXorKey() {
		// The value is used in every decodeString call.
		xorKey = 7431484667925478763L;
	}
}

/*
 * Fills MainMenuActivity's view fields and resource values from the given root view in the
 * constructor, and clears the view fields again in unbind. Views are looked up by id under source,
 * and Butterknife's required lookups throw when a view is absent. Strings and pixel dimensions are
 * read once from the context's resources at binding time. unbind drops the activity reference
 * first, so a second call fails instead of running again.
 */
package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.views.CirclePageIndicator;

public class MainMenuActivity_ViewBinding implements Unbinder {
  private MainMenuActivity target;

  public MainMenuActivity_ViewBinding(MainMenuActivity target, View source) {
    this.target = target;

    // Each required lookup throws IllegalStateException, naming the field in its message, if the
    // id is missing from the layout or the view has a different class. Because of this, every id
    // here must exist in the inflated layout.
    target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawer_layout, "field 'drawerLayout'", DrawerLayout.class);
    target.cardsViewPager = Utils.findRequiredViewAsType(source, R.id.cards_viewpager, "field 'cardsViewPager'", ViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.rlMainMenuContainer = Utils.findRequiredViewAsType(source, R.id.main_menu_container, "field 'rlMainMenuContainer'", RelativeLayout.class);
    target.cpiCards = Utils.findRequiredViewAsType(source, R.id.cpiCards, "field 'cpiCards'", CirclePageIndicator.class);
    target.topDropShadow = Utils.findRequiredView(source, R.id.topDropShadow, "field 'topDropShadow'");
    target.svCardPage = Utils.findRequiredViewAsType(source, R.id.svCardPage, "field 'svCardPage'", LockableScrollView.class);

    // Dimensions are converted to whole pixels for the current display density. For example, 16dp
    // at a density of 2 gives 32 pixels.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.mainMenuViewpagerPadding = res.getDimensionPixelSize(R.dimen.main_menu_viewpager_padding);
    target.mainMenuCardHeight = res.getDimensionPixelSize(R.dimen.main_menu_card_height);
    target.mainMenuButtonHeight = res.getDimensionPixelSize(R.dimen.main_menu_button_height);
    target.screenName = res.getString(R.string.cards_carousel_title);
    target.strAboutUsUrl = res.getString(R.string.about_us_url);
    target.strAboutUs = res.getString(R.string.about_us);
    target.strMessageAccountCreated = res.getString(R.string.message_account_created);
    target.strMessagePagination = res.getString(R.string.pagination_msg);
    target.strMessageFirstTimePagination = res.getString(R.string.pagination_first_time_msg);
    target.strMessageFirstTimeKeyboardPagination = res.getString(R.string.pagination_first_time_keyboard_msg);
  }

  @Override
  public void unbind() {
    MainMenuActivity target = this.target;
    // The first call sets target to null, so any later call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the view fields are reset, so this binding no longer holds the activity.
    this.target = null;

    // Only the seven view references are cleared. The dimension and string fields keep their
    // values after unbind.
    target.drawerLayout = null;
    target.cardsViewPager = null;
    target.toolbar = null;
    target.rlMainMenuContainer = null;
    target.cpiCards = null;
    target.topDropShadow = null;
    target.svCardPage = null;
  }
}

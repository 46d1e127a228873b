/*
 * A drawer toggle that reports drawer events to its owning MainMenuActivity. On close it sends a
 * delayed accessibility event on the owner's drawer layout. On open it pushes hamburger tap and
 * menu-load analytics and wires the drawer's close icon. It reads the owner's drawerLayout and
 * screen name and writes its ivClose field, so the owner must be bound before the drawer first
 * opens.
 */
package com.pelvinex.android.vmcp.mainmenu.views;

import android.app.Activity;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.ButterKnife;

import com.pelvinex.android.common.gtm.EventAction;
import com.pelvinex.android.common.gtm.EventCategory;
import com.pelvinex.android.common.gtm.EventLabel;
import com.pelvinex.android.common.gtm.TagManagerHelper;
import com.pelvinex.android.common.utils.AccessibilityUtil;
import com.pelvinex.android.vmcp.R;

import app.bindings.MainMenuActivityClickListener;

/**
 * Toggle to open/close the menu
 *
 */
public class MainMenuDrawerToggle extends ActionBarDrawerToggle {
	final MainMenuActivity owner;

	MainMenuDrawerToggle(MainMenuActivity owner, Activity hostActivity, DrawerLayout drawerLayout, Toolbar toolbar, int openDrawerContentDescRes, int closeDrawerContentDescRes) {
		super(hostActivity, drawerLayout, toolbar, openDrawerContentDescRes, closeDrawerContentDescRes);
		this.owner = owner;
	}
		@Override
		public void onDrawerClosed(View view) {
		super.onDrawerClosed(view);
		// accessibility delay in milliseconds
		AccessibilityUtil.sendAccessibilityEventWithDelay(owner.drawerLayout, 600);
	}

		@Override
		public void onDrawerOpened(View drawerView) {
		super.onDrawerOpened(drawerView);

		TagManagerHelper.pushGenericEvent(EventLabel.HAMBURGER , EventCategory.MENU, EventAction.TAP, owner.getScreenName());
		TagManagerHelper.pushGenericEvent(EventLabel.HAMBURGER , EventCategory.MENU_LOAD, EventAction.MENU_LOAD, owner.getScreenName());

		// The close icon is looked up again on every open and gets a fresh listener each time.
		owner.ivClose = ButterKnife.findById(owner.drawerLayout , R.id.ivClose);
		owner.ivClose.setOnClickListener(new MainMenuActivityClickListener(this));
	 }

	/**
	 * All drawers of the owner's layout are closed, not only the one this toggle watches.
	 */
	public static void closeDrawer(MainMenuDrawerToggle toggle) {
		toggle.owner.drawerLayout.closeDrawers();
	}

}

/*
 * Binds a fragment's views and string resources using Butter Knife's helper methods. The
 * constructor first lets the base binding fill its inherited fields. It then looks up each
 * required view in the source hierarchy by id, casts it to the declared widget type and stores it
 * on the target. Last, it reads a set of strings through the resources of the source view's
 * context and assigns them to the target's fields.
 */
package com.pelvinex.android.vmcp.mainmenu.views;

import android.content.Context;
import android.content.res.Resources;
import android.support.constraint.ConstraintLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.internal.Utils;

import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.fragments.BaseFragment_ViewBinding;
import com.pelvinex.android.vmcp.views.ProgressButton;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

/**
 * The fragment whose fields this binding fills; a reference to it is kept on the binding.
 */
public class MainMenuPageFragment_ViewBinding extends BaseFragment_ViewBinding {
  private MainMenuPageFragment target;

  public MainMenuPageFragment_ViewBinding(MainMenuPageFragment target, View source) {
    // Runs the base binding first, so the inherited fields are already set before this class binds
    // its own.
    super(target, source);

    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the source hierarchy or the view is
    // not of the given class, and the quoted description names the field in that error. A layout
    // that drops or retypes one of these views therefore fails as soon as the binding is built.
    target.rlCardSuspendOverlay = Utils.findRequiredViewAsType(source, R.id.rlCardSuspendOverlay, "field 'rlCardSuspendOverlay'", RelativeLayout.class);
    // This lookup uses findRequiredView without a cast, so the field receives a plain View rather
    // than a RelativeLayout.
    target.rlCardlockOverlay = Utils.findRequiredView(source, R.id.rlCardlockOverlay, "field 'rlCardlockOverlay'");
    target.rlCardlockOverlayLayout = Utils.findRequiredViewAsType(source, R.id.rlCardlockOverlayLayout, "field 'rlCardlockOverlayLayout'", RelativeLayout.class);
    target.llLockLayout = Utils.findRequiredViewAsType(source, R.id.llLockLayout, "field 'llLockLayout'", LinearLayout.class);
    target.rlCardArtContainer = Utils.findRequiredViewAsType(source, R.id.rlCardArtContainer, "field 'rlCardArtContainer'", RelativeLayout.class);
    target.card_carousel_container = Utils.findRequiredViewAsType(source, R.id.card_carousel_container, "field 'card_carousel_container'", RelativeLayout.class);
    target.lockcardContainer = Utils.findRequiredViewAsType(source, R.id.lockcardContainer, "field 'lockcardContainer'", LinearLayout.class);
    target.tvCardStatusMsg = Utils.findRequiredViewAsType(source, R.id.tvCardStatusMsg, "field 'tvCardStatusMsg'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.ivLock, "field 'ivLock'", ImageView.class);
    target.btSecondaryAction = Utils.findRequiredViewAsType(source, R.id.btSecondaryAction, "field 'btSecondaryAction'", ProgressButton.class);
    target.ivCardArt = Utils.findRequiredViewAsType(source, R.id.ivCardArt, "field 'ivCardArt'", RoundedCardArtView.class);
    target.pbCardArtProgress = Utils.findRequiredViewAsType(source, R.id.pbCardArtProgress, "field 'pbCardArtProgress'", ProgressBar.class);
    target.tvCardId = Utils.findRequiredViewAsType(source, R.id.tvCardId, "field 'tvCardId'", TextView.class);
    target.clBalanceContainer = Utils.findRequiredViewAsType(source, R.id.clBalanceContainer, "field 'clBalanceContainer'", ConstraintLayout.class);
    target.tvBalanceOneLabel = Utils.findRequiredViewAsType(source, R.id.tvBalanceOneLabel, "field 'tvBalanceOneLabel'", TextView.class);
    target.tvBalanceOne = Utils.findRequiredViewAsType(source, R.id.tvBalanceOne, "field 'tvBalanceOne'", TextView.class);
    target.tvBalanceTwoLabel = Utils.findRequiredViewAsType(source, R.id.tvBalanceTwoLabel, "field 'tvBalanceTwoLabel'", TextView.class);
    target.tvBalanceTwo = Utils.findRequiredViewAsType(source, R.id.tvBalanceTwo, "field 'tvBalanceTwo'", TextView.class);
    target.pbBalanceLoad = Utils.findRequiredViewAsType(source, R.id.pbBalanceLoad, "field 'pbBalanceLoad'", ProgressBar.class);
    target.llA11yContainer = Utils.findRequiredViewAsType(source, R.id.llA11yContainer, "field 'llA11yContainer'", LinearLayout.class);
    // The field name differs from the layout id: the layout must declare swipe_container, not
    // swipeRefreshLayout.
    target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipe_container, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    target.mmSuspendCard = Utils.findRequiredViewAsType(source, R.id.mmSuspendCard, "field 'mmSuspendCard'", SwitchCompat.class);
    // Resources come from the source view's context, so the strings below resolve against that
    // context's configuration, such as its locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    // Each string is read once, at binding time; a later configuration change does not update
    // these fields unless a new binding is created.
    target.strMpiCardIssuerSuspended = res.getString(R.string.mpi_card_issuer_suspended);
    target.strMpiCardExpired = res.getString(R.string.mpi_card_expired);
    target.strMpiBtUpdate = res.getString(R.string.mpi_bt_update);
    target.strMpiCardUserSuspended = res.getString(R.string.mpi_card_user_suspended);
    target.cardNameStatusMsg = res.getString(R.string.card_name_status_msg);
    target.strBadDeviceMessage = res.getString(R.string.bad_device_message);
    target.accessibility_reactivate_card = res.getString(R.string.accessibility_reactivate_card);
    target.balanceRetrieveFailedMessage = res.getString(R.string.error_balance_retrieve_failed);
    target.balance_not_available = res.getString(R.string.balance_not_available);
    // These two fields are filled from verify_card resources, not mpi resources, so go by the
    // resource id when tracing a field back to its text.
    target.strMpiBtVerify = res.getString(R.string.verify_card_verify_button);
    target.strMpiCardNotVerified = res.getString(R.string.verify_card_not_verified_state);
    target.strMpiSuspendSuccess = res.getString(R.string.mpi_suspend_success);
    target.strMpiReactivateSuccess = res.getString(R.string.mpi_reactivate_success);
  }
}

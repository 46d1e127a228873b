/*
 * Plays a short success screen after an Always On payment. It locks portrait, logs screen and
 * payment-success analytics, shows the remembered card art and animates the success icon. When the
 * animation ends, a 2000 ms delay runs and then the activity finishes itself, so the screen closes
 * with no user input. onResume updates the token handler's last-interaction time while a live
 * session exists.
 */
package com.pelvinex.android.vmcp.activities;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelvinex.android.common.analytics.AnalyticsEventsManager;
import com.pelvinex.android.common.analytics.eventbuilders.PaymentSuccessEventBuilder;
import com.pelvinex.android.common.analytics.models.ScreenName;
import com.pelvinex.android.common.animation.CustomAnimationListener;
import com.pelvinex.android.common.datastore.RememberedData;
import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.utils.Log;
import com.pelvinex.android.vmcp.R;
import com.pelvinex.android.vmcp.VmcpApplication;
import com.pelvinex.android.vmcp.utils.LayoutUtils;
import com.pelvinex.android.vmcp.views.RoundedCardArtView;

/**
 * Displays success state page of Always On.
 */
public class AlwaysOnConfirmationActivity extends AppCompatActivity {

   /**
    * Milliseconds to wait after the animation ends before finishing.
    */
   private static final int ACTIVITY_TIMEOUT = 2000;
   /**
    * Milliseconds before the success animation starts, so the screen closes about 400 ms plus the
    * animation's length plus 2000 ms after it starts.
    */
   private static final int SCALE_ANIM_START_OFFSET = 400;
   private static final String TAG = AlwaysOnConfirmationActivity.class.getSimpleName();

   @BindView(R.id.ivCardArt) RoundedCardArtView ivCardArt;
   @BindView(R.id.ivSuccess) ImageView ivSuccess;

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.activity_alwayson_confirmation);
      ButterKnife.bind(this);

      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
      LayoutUtils.setStatusBarColor(this, ContextCompat.getColor(getApplicationContext(), R.color.default_status_bar_color));

      AnalyticsEventsManager.sendScreenLoadEvent(ScreenName.CBP_ALWAYSON_PAYMENT_MODE.getGaScreenName());
      // Adds this screen to the session's screen path, on top of the load event sent just above.
      VmcpAppData.getInstance().getUserSessionData().addScreenToPath(ScreenName.CBP_ALWAYSON_PAYMENT_MODE.getGaScreenName());

      PaymentSuccessEventBuilder.PaymentMode paymentMode = PaymentSuccessEventBuilder.PaymentMode.ALWAYS_ON;
      AnalyticsEventsManager.sendPaymentSuccessEvent(ScreenName.CBP_ALWAYSON_PAYMENT_MODE.getGaScreenName(), paymentMode);

      //cardart
      final String cardArtUrl = RememberedData.getCardArtUrlForAlwaysOnCard();
      // No load starts for a null or empty URL; the error drawable covers only a load that fails.
      if (!TextUtils.isEmpty(cardArtUrl)) {
         VmcpApplication.getPicassoClient()
         .load(cardArtUrl)
         .error(R.drawable.img_default_card_art)
         .into(ivCardArt);
      }

      // kick off pop animation after short delay
      Animation animation = AnimationUtils.loadAnimation(getApplicationContext(), R.anim.anim_success);
      animation.setStartOffset(SCALE_ANIM_START_OFFSET);
      animation.setAnimationListener(new CustomAnimationListener() {
         @Override public void onAnimationEnd(Animation animation) {
            super.onAnimationEnd(animation);
            // The Handler is created inside the callback on the UI thread, so finish also runs on
            // that thread.
            new Handler().postDelayed(new Runnable() {
               @Override public void run() {
                  Log.d(TAG, new StringBuilder(">Finishing ").append(AlwaysOnConfirmationActivity.TAG).toString());
                  AlwaysOnConfirmationActivity.this.finish();
               }
            }, ACTIVITY_TIMEOUT);
         }
      });
      ivSuccess.startAnimation(animation);
   }

   @Override public void onResume() {
      super.onResume();

      // do not set timeout if there was no session or if the session has already expired
      if(VmcpAppData.getInstance().getUserSessionData().isValidSession() && !VmcpAppData.getInstance().getTokenLifecycleHandler().isSessionExpired()) {
         VmcpAppData.getInstance().getTokenLifecycleHandler().setTimeLastUserInteraction(System.currentTimeMillis());
      }
   }

}

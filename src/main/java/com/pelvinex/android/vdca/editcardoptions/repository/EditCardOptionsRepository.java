package com.pelvinex.android.vdca.editcardoptions.repository;

import android.app.Activity;

import com.pelvinex.android.common.datastore.UserOwnedData;
import com.pelvinex.android.common.datastore.UserSessionData;
import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.success.entity.PinDetailsResponse;

/**
 *
 * Data Layer for EditCardOptions flow.
 */
public interface EditCardOptionsRepository {
  /**
   *
   * @param activity calling activity
   * @param panGuid String
   * @param navigator Navigator
   * @param userSessionData {@link UserSessionData}
   * @param screenName Name of the screen to be passed for analytics
   * @param callback that will be notified of delete card success/failure -- NOTE: on success, you are responsible for calling {@link #getNextDestination(Activity, UserOwnedData,ResponseApiCallback)}
   */
  void deleteCard(final Activity activity, final String panGuid, final Navigator navigator,
                final UserSessionData userSessionData, final UserOwnedData userOwnedData,
                String screenName, final NoResponseApiCallback callback);

  /**
   * retrieves the next destination activity
   * @param activity calling activity
   * @param callback to be notified of next destination
   */
  void getNextDestination(final Activity activity,final UserOwnedData userOwnedData, final ResponseApiCallback<Class<? extends Activity>> callback);

  /**
   * retrieves the pin details
   * @param panGuid String
   * @param callback to be notified of response
   */
  void getPinSettings(final String panGuid, final ResponseApiCallback<PinDetailsResponse> callback);

  /**
   * Captures analytics for Delete modal been shown to the user
   * @param screenName Name of the Screen where the modal is to be shown
   */
  void fireAnalyticsForDeleteModalShown(String screenName);

  /**
   * Captures analytics for Manage Pin button click
   * @param screenName Name of the Screen where the manage pin button was clicked
   */
  void fireAnalyticsForManagePin(String screenName);

  /**
   * Captures analytics for cancel button been clicked during delete card
   * @param screenName Name of the Screen where the cancel button was clicked
   */
  void fireAnalyticsForDeleteCancel(String screenName);
}

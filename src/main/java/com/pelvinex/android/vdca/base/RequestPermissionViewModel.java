/*
 * Tracks one runtime permission request and publishes its outcome as a RequestPermissionState
 * through LiveData. needPermission must come first: it stores the permission type and posts either
 * a granted state or a state telling the view to request, with or without a rationale.
 * onRequestPermissionResult then matches the platform callback against the stored type's request
 * code and posts granted, denied-first-time or link-to-settings.
 */
package com.pelvinex.android.vdca.base;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.ViewModel;
import android.content.pm.PackageManager;

import com.pelvinex.android.vmcp.utils.RuntimePermissionHelper;

import javax.inject.Inject;

public class RequestPermissionViewModel extends ViewModel {

    /**
     * Set by needPermission and never cleared, so a later result with the same request code is
     * still processed.
     */
    public RuntimePermissionHelper.RuntimePermissionType permissionType;

    public enum RequestPermissionState {
        PERMISSION_GRANTED_BY_USER, LINK_TO_SETTINGS, SHOW_RATIONALE_AND_REQUEST_PERMISSION,
        PERMISSION_DENIED_FOR_FIRST_TIME, REQUEST_PERMISSION
    }

    private MutableLiveData<RequestPermissionState> permissionStateMutableLiveData = new MutableLiveData<>();

    @Inject
    public RequestPermissionViewModel() {

    }

    public void needPermission(RuntimePermissionHelper.RuntimePermissionType runtimePermissionType, boolean isPermissionGranted) {
        permissionType = runtimePermissionType;
        if (isPermissionGranted) {
            permissionStateMutableLiveData.setValue(RequestPermissionState.PERMISSION_GRANTED_BY_USER);
        } else {
            // When the permission is not granted, a CLEAR context requests it directly and an
            // UNCLEAR context shows a rationale first. Any other context posts no state.
            if (runtimePermissionType.getPermissionContext().equals(RuntimePermissionHelper.PermissionContext.CLEAR)) {
                permissionStateMutableLiveData.setValue(RequestPermissionState.REQUEST_PERMISSION);
            } else if (runtimePermissionType.getPermissionContext().equals(RuntimePermissionHelper.PermissionContext.UNCLEAR)) {
                permissionStateMutableLiveData.setValue(RequestPermissionState.SHOW_RATIONALE_AND_REQUEST_PERMISSION);

            }


        }
    }

    public void onRequestPermissionResult(int requestCode, String[] permissions,
                                          int[] grantResults, boolean shouldShowRequestPermissionRationale) {
        // Results for another request code, or results arriving before needPermission, are
        // ignored.
        if (permissionType == null || requestCode != permissionType.getRequestCode()) {
            return;
        }
        //If request is cancelled, the result arrays are empty.
        if (permissions.length == 0) {
            return;
        }
        // grantResults is indexed in step with permissions. Only the first denied entry decides
        // the state, and the single rationale flag applies to it. For example, grants [GRANTED,
        // DENIED] with the flag false post LINK_TO_SETTINGS.
        for (int i = 0; i < permissions.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                //get the first permission that's denied
                if (shouldShowRequestPermissionRationale) {
                    //User has not clicked on never ask again option
                    permissionStateMutableLiveData.setValue(RequestPermissionState.PERMISSION_DENIED_FOR_FIRST_TIME);
                } else {
                    permissionStateMutableLiveData.setValue(RequestPermissionState.LINK_TO_SETTINGS);
                }
                return;
            }
        }
        //Permission granted by the user
        permissionStateMutableLiveData.setValue(RequestPermissionState.PERMISSION_GRANTED_BY_USER);
    }


    public LiveData<RequestPermissionState> observeRequestPermissionState() {
        return permissionStateMutableLiveData;
    }

}

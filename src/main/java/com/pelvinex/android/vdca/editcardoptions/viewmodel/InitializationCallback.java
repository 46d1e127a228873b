/*
 * Receives whether the PIN management option should be enabled once setup finishes.
 */
package com.pelvinex.android.vdca.editcardoptions.viewmodel;

public interface InitializationCallback {
    void onViewModelInitialized(boolean pinManagementOptionEnabled);
}

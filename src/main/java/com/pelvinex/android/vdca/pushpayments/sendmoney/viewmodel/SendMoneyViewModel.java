/*
 * Coordinates the send-money screen. It builds the two tab titles, turns activity results into
 * error, success or navigation events, and publishes the current mobile-number fragment. Each
 * event goes out through its own LiveData for the screen to observe. The title strings come from
 * an injected ResourceProvider, so initializePagerView works only after construction.
 */
package com.pelvinex.android.vdca.pushpayments.sendmoney.viewmodel;

import android.app.Activity;
import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.support.v4.app.Fragment;

import com.pelvinex.android.common.utils.Constants;
import com.pelvinex.android.common.utils.livedata.QueueableMutableLiveData;
import com.pelvinex.android.vdca.base.BaseViewModel;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;
import com.pelvinex.android.vdca.pushpayments.paytomerchant.scanqrcode.model.Destination;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.UseMobileNumberFragment;
import com.pelvinex.android.vdca.pushpayments.sendmoney.view.contactlist.ContactListActivity;
import com.pelvinex.android.vmcp.R;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

public class SendMoneyViewModel extends BaseViewModel {

    /**
     * Carries the tab titles. It and the next two fields use the queueable LiveData type, while
     * the rest are plain MutableLiveData.
     */
    private QueueableMutableLiveData<List<String>> initPagerViewLiveData;
    private QueueableMutableLiveData<Boolean> showErrorStateLiveData;
    private QueueableMutableLiveData<Boolean> activityResultLiveData;
    private MutableLiveData<Destination> destinationMutableLiveData;
    private MutableLiveData<UseMobileNumberFragment> mobileNumberFragmentMutableLiveData;
    private ResourceProvider stringResourceProvider;

    @Inject
    public SendMoneyViewModel(ResourceProvider stringResourceProvider) {
        initPagerViewLiveData = new QueueableMutableLiveData<>();
        showErrorStateLiveData = new QueueableMutableLiveData<>();
        activityResultLiveData = new QueueableMutableLiveData<>();
        destinationMutableLiveData = new MutableLiveData<>();
        mobileNumberFragmentMutableLiveData = new MutableLiveData<>();
        this.stringResourceProvider = stringResourceProvider;
    }

    /**
     * Index 0 is the mobile-number tab and index 1 is the card-number tab, so the pager must
     * follow this order.
     */
    public void initializePagerView(){
        List<String> tabList = new ArrayList<>();
        tabList.add(stringResourceProvider.getString(R.string.send_money_use_mobile_number_title));
        tabList.add(stringResourceProvider.getString(R.string.send_money_use_card_number_title));
        initPagerViewLiveData.setValue(tabList);
    }

    /**
     * Payment success with RESULT_OK emits true on activityResultLiveData. Contact selection with
     * RESULT_RECIPIENT_FOUND moves to AMOUNT_MANUAL_ENTRY, and RESULT_RECIPIENT_NOT_FOUND emits
     * the error state. Any other request or result code, including a cancelled payment, emits
     * nothing.
     */
    public void onActivityResult(int requestCode, int resultCode){
        if (requestCode == Constants.REQUEST_CODE_PAYMENT_SUCCESS) {
            if (resultCode == Activity.RESULT_OK) {
                activityResultLiveData.setValue(true);
            }
        } else if (requestCode == Constants.REQUEST_CODE_CONTACT_SELECTION){
            if (resultCode == ContactListActivity.RESULT_RECIPIENT_FOUND) {
                destinationMutableLiveData.setValue(Destination.AMOUNT_MANUAL_ENTRY);
            } else if (resultCode == ContactListActivity.RESULT_RECIPIENT_NOT_FOUND) {
                showErrorStateLiveData.setValue(true);
            }
        }
    }

    public LiveData<List<String>> getPagerViewObserver() {
        return initPagerViewLiveData;
    }

    /**
     * Only a UseMobileNumberFragment is published; any other fragment, or null, is ignored and the
     * previous value stays.
     */
    public void getCurrentUseMobileNumberFragmentInstance(Fragment fragment){
        if (fragment instanceof  UseMobileNumberFragment) {
            mobileNumberFragmentMutableLiveData.setValue((UseMobileNumberFragment) fragment);
        }
    }

    public LiveData<Boolean> observeForErrorState(){
        return showErrorStateLiveData;
    }

    public LiveData<Boolean> observeForActivityResult(){
        return activityResultLiveData;
    }

    public LiveData<Destination> observeForDestination(){
        return destinationMutableLiveData;
    }

    /**
     * Returned as MutableLiveData, so callers can also write to it.
     */
    public MutableLiveData<UseMobileNumberFragment> observeOnMobileNumberFragmentMutableLiveData() {
        return mobileNumberFragmentMutableLiveData;
    }
}

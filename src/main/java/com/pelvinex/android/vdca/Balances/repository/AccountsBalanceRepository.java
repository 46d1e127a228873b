/*
 * Serves balances for a card identified by pan. It reads the shared in-memory user data cache
 * first and falls back to the balances service only on a miss. Credit and debit use separate cache
 * slots and separate service calls, chosen by isCredit. The network result goes through a binding
 * function created with this repository, the flag and the pan. The static mapping methods both
 * funnel into cacheAndPostBalances, which writes a resource into the matching slot and re-emits
 * it.
 */
package com.pelvinex.android.vdca.Balances.repository;

import android.arch.lifecycle.LiveData;
import android.arch.lifecycle.MutableLiveData;
import android.arch.lifecycle.Transformations;

import com.pelvinex.android.common.datastore.VmcpAppData;
import com.pelvinex.android.common.rest.model.cardbalance.PaymentInstrumentAccountBalances;
import com.pelvinex.android.network.INetworkManager;
import com.pelvinex.android.network.core.APIParams;
import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.base.BaseRepository;

import javax.inject.Inject;

import app.bindings.AccountsBalanceFunction;
import app.bindings.AccountsBalanceResourceFunction;

public class AccountsBalanceRepository extends BaseRepository {

    public static String TAG = AccountsBalanceRepository.class.getSimpleName();

    @Inject
    public AccountsBalanceRepository(INetworkManager networkManager, APIParams apiParams) {
        super(networkManager, apiParams);
    }

    /**
     * Stores resource.data even when it is null, as it is for every Resource.error, so an error
     * result clears the slot for pan and the next request goes back to the network. setValue is
     * synchronous, so LiveData requires this to run on the main thread.
     */
    private static LiveData<Resource<PaymentInstrumentAccountBalances>> cacheAndPostBalances(
            Resource<PaymentInstrumentAccountBalances> resource, boolean isCredit, String pan) {
        MutableLiveData<Resource<PaymentInstrumentAccountBalances>> accountsLiveData = new MutableLiveData();
        if (isCredit) {
            VmcpAppData.getInstance().getUserOwnedData().setCardsAccountBalances(
                    pan, resource.data);
        } else {
            VmcpAppData.getInstance().getUserOwnedData().setAccountDetailsForDebit(
                    pan, resource.data);
        }
        accountsLiveData.setValue(resource);
        return accountsLiveData;
    }

    public LiveData<Resource<PaymentInstrumentAccountBalances>> getAccountsBalances(boolean isCredit, String pan) {
        PaymentInstrumentAccountBalances balances = isCredit
                ? VmcpAppData.getInstance().getUserOwnedData().getCardsAccountBalances(pan)
                : VmcpAppData.getInstance().getUserOwnedData().getAccountDetailsForDebit(pan);
        // A null from the cache counts as a miss. switchMap then re-emits whatever LiveData the
        // binding function returns for each network result.
        if (balances == null) {
            return isCredit
                    ? Transformations.switchMap(getNetworkManager().getBalancesService().
                    getCardBalances(pan), new AccountsBalanceResourceFunction(this, isCredit, pan))
                    : Transformations.switchMap(getNetworkManager().getBalancesService().
                    getAccountDetailsForDebit(pan), new AccountsBalanceFunction(this, isCredit, pan));
        }

        // On a cache hit no request is made. The cached balances are wrapped as a success and set
        // immediately.
        MutableLiveData<Resource<PaymentInstrumentAccountBalances>> resource = new MutableLiveData();
        resource.setValue(Resource.success(balances));
        return resource;
    }

    /**
     * Takes raw types. isCredit picks the cache slot exactly as in cacheAndPostBalances.
     */
    public static LiveData mapCardBalances(boolean isCredit, String pan , Resource resource) {

        return cacheAndPostBalances(resource, isCredit, pan);
    }
    public static LiveData mapAvailableBalanceList(boolean isCredit, String pan ,Resource resource) {
        return cacheAndPostBalances(resource, isCredit, pan);
    }
}

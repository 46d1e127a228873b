/*
 * Maps a resource value to card balances by passing it to the static
 * AccountsBalanceRepository.mapCardBalances, along with the credit flag and pan fixed at
 * construction.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;

public final class AccountsBalanceResourceFunction implements Function {
    private final boolean isCredit;
    private final String pan;
    private final AccountsBalanceRepository repository;

    public AccountsBalanceResourceFunction(AccountsBalanceRepository accountsBalanceRepository, boolean isCredit, String pan) {
        this.repository = accountsBalanceRepository;
        this.isCredit = isCredit;
        this.pan = pan;
    }

    @Override
    public final Object apply(Object obj) {
        // The cast throws ClassCastException when the input is not a Resource. A null input passes
        // the cast and reaches mapCardBalances as null.
        return AccountsBalanceRepository.mapCardBalances(this.isCredit, this.pan, (Resource) obj);
    }
}

package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;

/**
 * Captures the flag and value at construction so each Resource is mapped with the same pair
 * through static mapCardBalances.
 */
public final class AccountsBalanceResourceFunction implements Function {
    private final boolean flag;
    private final String value;
    private final AccountsBalanceRepository repository;

    public AccountsBalanceResourceFunction(AccountsBalanceRepository accountsBalanceRepository, boolean z, String str) {
        this.repository = accountsBalanceRepository;
        this.flag = z;
        this.value = str;
    }

    @Override
    public final Object apply(Object obj) {
        return AccountsBalanceRepository.mapCardBalances(this.flag, this.value, (Resource) obj);
    }
}

/*
 * Adapts AccountsBalanceRepository.mapAvailableBalanceList into a Function. The refresh flag and
 * account key are fixed at construction, so every applied Resource is mapped with the same pair.
 */
package app.bindings;

import android.arch.core.util.Function;

import com.pelvinex.android.network.utils.Resource;
import com.pelvinex.android.vdca.Balances.repository.AccountsBalanceRepository;

public final class AccountsBalanceFunction implements Function {
    private final AccountsBalanceRepository repository;
    private final String accountKey;
    private final boolean refresh;

    /**
     * Takes refresh before accountKey, the reverse of the field order, so callers must pass the
     * arguments in this order.
     */
    public AccountsBalanceFunction(AccountsBalanceRepository repository, boolean refresh, String accountKey) {
        this.repository = repository;
        this.refresh = refresh;
        this.accountKey = accountKey;
    }

    @Override
    public final Object apply(Object obj) {
        // The raw input is cast to Resource, so any other non-null type throws ClassCastException
        // here.
        return AccountsBalanceRepository.mapAvailableBalanceList(this.refresh, this.accountKey, (Resource) obj);
    }
}

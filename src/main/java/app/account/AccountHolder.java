/*
 * Groups sign-in accounts into one holder per user name, and each holder keeps its accounts in
 * input order.
 */
package app.account;

import com.microsoft.identity.client.IAccount;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One signed-in user and the sign-in accounts it holds, one per policy.
 */
public class AccountHolder {
    public final List<IAccount> accounts = new ArrayList<>();

    /**
     * Groups the accounts by user name, keeping the order in which users first appear.
     */
    public static List<AccountHolder> toAccountHolders(List<IAccount> accounts) {
        // LinkedHashMap keeps users in first-seen order: accounts for a, b, a give two holders, a
        // with two accounts and then b. Accounts with a null user name share one holder, because
        // the map accepts a null key.
        Map<String, AccountHolder> holders = new LinkedHashMap<>();
        for (IAccount account : accounts) {
            AccountHolder holder = holders.get(account.getUsername());
            if (holder == null) {
                holder = new AccountHolder();
                holders.put(account.getUsername(), holder);
            }
            holder.accounts.add(account);
        }
        return new ArrayList<>(holders.values());
    }
}

/*
 * Gson TypeToken subclass that captures ArrayList<AccountBindInfo> so the list type is available
 * at runtime; the task field is stored but not read here.
 */
package minerix.com.ebat.net.http.request;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import minerix.com.ebat.bean.json.AccountBindInfo;

class AccountBindListType extends TypeToken<ArrayList<AccountBindInfo>> {
    final AccountBindListTask task;

    AccountBindListType(AccountBindListTask task) {
        this.task = task;
    }
}

/*
 * Copies the server's settings from a successful reply into the shared SettingsStore singleton,
 * then signals completion. The base class calls onSuccess only for a "0000" code. Every value is
 * read from the data object and written to the store before the callback fires, so a caller
 * reacting to the callback can read the new settings from the store.
 */
package com.ralnebex.redpacketsdk.helper;

import com.ralnebex.redpacketsdk.helper.request.BaseHelper;
import com.ralnebex.redpacketsdk.utils.LogUtil2;
import com.ralnebex.redpacketsdk.utils.SettingsStore;

import org.json.JSONArray;
import org.json.JSONObject;

@SuppressWarnings("unused")
public class SettingHelper extends BaseHelper<String[]> {
	
    @Override
    protected void onSuccess(JSONObject rawResponse) {
    	
        LogUtil2.log("RPSettingHelper", rawResponse.toString());
        JSONObject data = rawResponse.optJSONObject("data");

        JSONArray jsonText = data.optJSONArray("Greetings");
        SettingsStore.getInstance().setGreetings(jsonText.toString());
        jsonText = data.optJSONArray("ConstGreetings");
        // ConstGreetings is optional: when it is absent the stored value stays as it was, while
        // Greetings is written every time.
        if(jsonText!=null){
        	SettingsStore.getInstance().setConstGreetings(jsonText.toString());
        }
        // Only the 1x variant of each image object is kept.
        String hbImageOpen = data.optJSONObject("HbImageOpen").optString("1x");
        String hbImageView = data.optJSONObject("HbImageView").optString("1x");
        // Amounts and limits are kept as the strings the server sent; a missing field is stored as
        // an empty string.
        String quota = data.optString("SingleHbQuota");
        String minMoney = data.optString("MinMoney");
        String bizOwnerName = data.optString("OwnerName");
        boolean setPassword = data.optInt("IsSetPasswordSha256") == 1;//数字类型，如果用户设置过支付通密码则为1，未设置过则为0
        String withdrawMinMoney = data.optString("WithdrawMinMoney");
        String withdrawMaxMoney = data.optString("WithdrawMaxMoney");
        String transferMinMoney = data.optString("TransMinMoney");
        String transferMaxMoney = data.optString("TransMaxMoney");
        String jdSingleRechargeMax = data.optString("JdSingleRechargeMax");
        String RPWarmReminder = data.optString("InsuranceDes");
        // optInt gives 0 for a missing or non-numeric MaxCountForGroup, and that 0 is stored as it
        // is.
        int MaxCountForGroup = data.optInt("MaxCountForGroup");

        SettingsStore.getInstance().setHbImageOpen(hbImageOpen);
        SettingsStore.getInstance().setHbImageView(hbImageView);
        SettingsStore.getInstance().setSingleHbQuota(quota);
        SettingsStore.getInstance().setPasswordSet(setPassword);
        SettingsStore.getInstance().setOwnerName(bizOwnerName);
        SettingsStore.getInstance().setMinMoney(minMoney);
        // Stamps the store with the wall-clock time of this update, in milliseconds.
        SettingsStore.getInstance().setSettingsUpdateTime(System.currentTimeMillis());
        SettingsStore.getInstance().setWithdrawMinMoney(withdrawMinMoney);
        SettingsStore.getInstance().setWithdrawMaxMoney(withdrawMaxMoney);
        SettingsStore.getInstance().setJdSingleRechargeMax(jdSingleRechargeMax);
        SettingsStore.getInstance().setMaxCountForGroup(MaxCountForGroup);
        SettingsStore.getInstance().setTransferMinMoney(transferMinMoney);
        SettingsStore.getInstance().setTransferMaxMoney(transferMaxMoney);
        SettingsStore.getInstance().setInsuranceDes(RPWarmReminder);
        // The empty array carries no data; it only tells the callback that the store has been
        // updated.
        notifyCallback(new String[0]);
    }
    
}

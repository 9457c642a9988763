/*
 * Reuses the parent's onCreate, which hands the intent to the OpenSDK and finishes, but sends the
 * answer to the pay service instead of the login service.
 */
package com.bradaria.sdkplay.wxapi;

import com.bradaria.newsdkplay.app.SDKServicesManager;
import com.tencent.mm.opensdk.modelbase.BaseResp;

/**
 * Where WeChat's pay answer arrives: it is handed to the pay service, then this closes.
 */
public class BaseWXPayEntryActivity extends BaseWXEntryActivity {
    @Override
    public void onResp(BaseResp resp) {
        SDKServicesManager.getInstance().payService().payAnswered(resp);
    }
}

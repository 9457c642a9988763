/*
 * An entry activity with no screen of its own for WeChat answers. onCreate passes its intent to
 * the WeChat OpenSDK, which calls onReq or onResp, and then finishes. BaseWXPayEntryActivity
 * changes only where onResp sends the answer.
 */
package com.bradaria.sdkplay.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.bradaria.newsdkplay.app.SDKServicesManager;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Where WeChat's login answer arrives: it is handed to the login service, then this closes.
 */
public class BaseWXEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String appId = SDKServicesManager.getInstance().initService().getWechatAppId();
        // checkSignature is true, and the app id is the one init stored. handleIntent dispatches
        // to this activity's handlers before finish on the next line runs.
        WXAPIFactory.createWXAPI(this, appId, true).handleIntent(getIntent(), this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        SDKServicesManager.getInstance().loginService().wechatAnswered(resp);
    }
}

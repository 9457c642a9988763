/*
 * Payment entry activity that inherits everything from BaseWXPayEntryActivity.
 */
package com.jalvevia.heartcube.wxapi;

import com.bradaria.sdkplay.wxapi.BaseWXPayEntryActivity;

public class WXPayEntryActivity extends BaseWXPayEntryActivity {
}

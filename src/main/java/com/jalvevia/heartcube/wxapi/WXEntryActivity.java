/*
 * Entry activity whose behaviour comes entirely from BaseWXEntryActivity.
 */
package com.jalvevia.heartcube.wxapi;

import com.bradaria.sdkplay.wxapi.BaseWXEntryActivity;

public class WXEntryActivity extends BaseWXEntryActivity {
}

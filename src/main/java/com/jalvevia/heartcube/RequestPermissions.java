/*
 * Gate in front of the game: on creation it shows the SDK privacy-policy dialog, and only after
 * the user agrees does it check the two runtime permissions in PERMISSIONS, requesting them if
 * either is missing. Whether they end up granted or not, control then passes to
 * UnityPlayerActivity and this activity finishes. Refusing the policy ends the process instead, so
 * the game never starts without agreement.
 */
package com.jalvevia.heartcube;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.bradaria.newsdkplay.app.FirstPrivacyPolicyCallBack;
import com.bradaria.newsdkplay.app.SimbaSDK;

public class RequestPermissions extends Activity {
    //请求码，可自定义
    private static final int REQ_PERMISSION_CODE = 1001;
    // 在这里声明需要用到的权限
    private final static String[] PERMISSIONS = { Manifest.permission.READ_PHONE_STATE
            ,Manifest.permission.WRITE_EXTERNAL_STORAGE
    };  //电话状态权限、写文件权限

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 显示隐私政策弹窗
        showPrivacyPolicyDialog();
    }

    private void showPrivacyPolicyDialog(){
        SimbaSDK.getSimbaSdkAPI().showPrivacyPolicyDialog(this, new FirstPrivacyPolicyCallBack(){
            @Override
            public void agree() {
                Log.w("showPrivacyPolicyDialog", "agree======");
                // Permission checks start only here, so nothing is requested before the policy has
                // been accepted.
                checkAndRequestPermissions();
            }

            @Override
            public void refuse() {
                Log.w("showPrivacyPolicyDialog", "refuse======");
                finish();
                // finish() alone would only close this screen; System.exit(0) also ends the
                // process, so no other screen runs after a refusal.
                System.exit(0);
            }
        });

    }

    private void checkAndRequestPermissions() {
        // 检查是否缺少权限
        boolean needRequest = false;
        // One missing permission is enough to request the whole PERMISSIONS array in a single
        // request; when both are already granted the game starts at once.
        if(!HasPermission(Manifest.permission.READ_PHONE_STATE)
                || !HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
            needRequest = true;
        }

        if(needRequest){
            ActivityCompat.requestPermissions(this, PERMISSIONS, REQ_PERMISSION_CODE);
        }else{
            GoNextActivity();
        }
    }

    /**
     * 请求权限回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if(requestCode == REQ_PERMISSION_CODE){
            // Both permissions are checked again here rather than read from grantResults. A denial
            // only shows a warning toast and never blocks the game, because GoNextActivity runs in
            // either case.
            if(!HasPermission(Manifest.permission.READ_PHONE_STATE)
                    || !HasPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)){
                Toast.makeText(this, "部分必要权限未开启，游戏可能无法正常启动", Toast.LENGTH_SHORT).show();
            }
            GoNextActivity();
        }
    }

    /**
     * 判断是否有该权限
     */
    private boolean HasPermission(String permission){
        return ActivityCompat.checkSelfPermission(this, permission)
                == PackageManager.PERMISSION_GRANTED;
    }

    private void GoNextActivity(){
        Intent i = new Intent(this, com.jalvevia.heartcube.UnityPlayerActivity.class);
        startActivity(i);
        // Finishing removes this screen from the back stack, so pressing Back in the game does not
        // return to the permission flow.
        finish();
    }
}

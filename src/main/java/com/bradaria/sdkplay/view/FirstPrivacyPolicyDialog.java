/*
 * Shows the first-start privacy consent as an AlertDialog whose message holds a tappable link to
 * PrivacyPolicyActivity. The user's choice reaches the callback as agree or refuse.
 */
package com.bradaria.sdkplay.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.bradaria.newsdkplay.app.FirstPrivacyPolicyCallBack;
import com.bradaria.sdkplay.R;
import com.bradaria.sdkplay.activity.PrivacyPolicyActivity;

/**
 * The privacy consent asked at first start. Its text links to the privacy policy screen.
 */
public class FirstPrivacyPolicyDialog {
    public static void showDialog(Activity activity, FirstPrivacyPolicyCallBack callBack) {
        String message = activity.getString(R.string.bradaria_privacy_message);
        String link = activity.getString(R.string.bradaria_privacy_title);
        SpannableString text = new SpannableString(message);
        // The link covers the first occurrence of the title text inside the message, for the
        // title's full length.
        int start = message.indexOf(link);
        text.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                activity.startActivity(new Intent(activity, PrivacyPolicyActivity.class));
            }
        }, start, start + link.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // The dialog is shown before its message TextView is looked up, because an AlertDialog
        // builds its views only once it is shown. Setting LinkMovementMethod on that view is what
        // lets the span take taps. setCancelable(false) stops back-press and outside taps from
        // closing the dialog without an answer.
        AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle(link)
                .setMessage(text)
                .setCancelable(false)
                .setPositiveButton(R.string.bradaria_agree, (d, which) -> callBack.agree())
                .setNegativeButton(R.string.bradaria_refuse, (d, which) -> callBack.refuse())
                .show();
        ((TextView) dialog.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
    }
}

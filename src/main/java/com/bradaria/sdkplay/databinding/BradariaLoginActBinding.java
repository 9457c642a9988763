/*
 * Gives typed access to the bradaria_login_act layout. Both inflate overloads build the view tree
 * and hand its root to bind. bind looks up each required child by id in a fixed order, stops at
 * the first one that is absent and throws NullPointerException naming it. When all are found, it
 * passes them with the root to the private constructor, which only stores them.
 */
package com.bradaria.sdkplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradaria.sdkplay.R;
import com.bradaria.sdkplay.open.view.UnderLineEditText;

/**
 * View binding for the bradaria_login_act layout. It holds the root LinearLayout and twenty-two
 * child views: login and registration buttons, two UnderLineEditText inputs, the privacy policy
 * text and checkbox, and the layout containers that group them. Every field is non-null once bind
 * returns.
 */
public final class BradariaLoginActBinding implements ViewBinding {
  /**
   * getRoot returns this view; the other fields are all descendants found under it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnQqLogin;

  @NonNull
  public final Button btnWechatLogin;

  @NonNull
  public final Button close;

  @NonNull
  public final Button fastRegister;

  @NonNull
  public final TextView feedback;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final LinearLayout inputLayout;

  @NonNull
  public final ImageView ivAccountCheckout;

  @NonNull
  public final Button login;

  @NonNull
  public final LinearLayout loginLayout;

  /**
   * The layout must declare this view as UnderLineEditText itself, or the typed lookup in bind
   * fails.
   */
  @NonNull
  public final UnderLineEditText loginName;

  @NonNull
  public final UnderLineEditText loginPassword;

  @NonNull
  public final TextView loginTitle;

  @NonNull
  public final LinearLayout otherloginLayout;

  @NonNull
  public final Button phoneRegister;

  @NonNull
  public final TextView privacyPolicyAgreement;

  @NonNull
  public final CheckBox privacyPolicyAgreementCheckbox;

  @NonNull
  public final RelativeLayout qqLoginLayout;

  @NonNull
  public final RelativeLayout relativeLayout2;

  @NonNull
  public final Button touristLogin;

  @NonNull
  public final TextView versionName;

  @NonNull
  public final RelativeLayout wechatLoginLayout;

  /**
   * Private, so every instance comes through bind, which has already checked each argument for
   * null.
   */
  private BradariaLoginActBinding(@NonNull LinearLayout rootView, @NonNull Button btnQqLogin,
      @NonNull Button btnWechatLogin, @NonNull Button close, @NonNull Button fastRegister,
      @NonNull TextView feedback, @NonNull TextView forgetPassword,
      @NonNull LinearLayout inputLayout, @NonNull ImageView ivAccountCheckout,
      @NonNull Button login, @NonNull LinearLayout loginLayout, @NonNull UnderLineEditText loginName,
      @NonNull UnderLineEditText loginPassword, @NonNull TextView loginTitle,
      @NonNull LinearLayout otherloginLayout, @NonNull Button phoneRegister,
      @NonNull TextView privacyPolicyAgreement, @NonNull CheckBox privacyPolicyAgreementCheckbox,
      @NonNull RelativeLayout qqLoginLayout, @NonNull RelativeLayout relativeLayout2,
      @NonNull Button touristLogin, @NonNull TextView versionName,
      @NonNull RelativeLayout wechatLoginLayout) {
    this.rootView = rootView;
    this.btnQqLogin = btnQqLogin;
    this.btnWechatLogin = btnWechatLogin;
    this.close = close;
    this.fastRegister = fastRegister;
    this.feedback = feedback;
    this.forgetPassword = forgetPassword;
    this.inputLayout = inputLayout;
    this.ivAccountCheckout = ivAccountCheckout;
    this.login = login;
    this.loginLayout = loginLayout;
    this.loginName = loginName;
    this.loginPassword = loginPassword;
    this.loginTitle = loginTitle;
    this.otherloginLayout = otherloginLayout;
    this.phoneRegister = phoneRegister;
    this.privacyPolicyAgreement = privacyPolicyAgreement;
    this.privacyPolicyAgreementCheckbox = privacyPolicyAgreementCheckbox;
    this.qqLoginLayout = qqLoginLayout;
    this.relativeLayout2 = relativeLayout2;
    this.touristLogin = touristLogin;
    this.versionName = versionName;
    this.wechatLoginLayout = wechatLoginLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BradariaLoginActBinding inflate(@NonNull LayoutInflater inflater) {
    // The single-argument form always returns a detached view and never touches a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BradariaLoginActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view; it is added by hand only when attachToParent is true,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.bradaria_login_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BradariaLoginActBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets each failed lookup break out with id still holding the id that was
    // not found.
    missingId: {
      id = R.id.btn_qq_login;
      // findViewById is generic, so a view under btn_qq_login that is not a Button throws
      // ClassCastException here rather than being reported as missing.
      Button btnQqLogin = rootView.findViewById(id);
      if (btnQqLogin == null) {
        break missingId;
      }

      id = R.id.btn_wechat_login;
      Button btnWechatLogin = rootView.findViewById(id);
      if (btnWechatLogin == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.fast_register;
      Button fastRegister = rootView.findViewById(id);
      if (fastRegister == null) {
        break missingId;
      }

      id = R.id.feedback;
      TextView feedback = rootView.findViewById(id);
      if (feedback == null) {
        break missingId;
      }

      id = R.id.forgetPassword;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.inputLayout;
      LinearLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.iv_account_checkout;
      ImageView ivAccountCheckout = rootView.findViewById(id);
      if (ivAccountCheckout == null) {
        break missingId;
      }

      id = R.id.login;
      Button login = rootView.findViewById(id);
      if (login == null) {
        break missingId;
      }

      id = R.id.login_layout;
      LinearLayout loginLayout = rootView.findViewById(id);
      if (loginLayout == null) {
        break missingId;
      }

      id = R.id.login_name;
      // Lookup of a custom view type works like the platform widgets: the cast to
      // UnderLineEditText happens on assignment.
      UnderLineEditText loginName = rootView.findViewById(id);
      if (loginName == null) {
        break missingId;
      }

      id = R.id.login_password;
      UnderLineEditText loginPassword = rootView.findViewById(id);
      if (loginPassword == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.otherloginLayout;
      LinearLayout otherloginLayout = rootView.findViewById(id);
      if (otherloginLayout == null) {
        break missingId;
      }

      id = R.id.phone_register;
      Button phoneRegister = rootView.findViewById(id);
      if (phoneRegister == null) {
        break missingId;
      }

      id = R.id.privacy_policy_agreement;
      TextView privacyPolicyAgreement = rootView.findViewById(id);
      if (privacyPolicyAgreement == null) {
        break missingId;
      }

      id = R.id.privacy_policy_agreement_checkbox;
      // A missing checkbox is reported before the later layouts are looked up, because the lookups
      // stop at the first gap.
      CheckBox privacyPolicyAgreementCheckbox = rootView.findViewById(id);
      if (privacyPolicyAgreementCheckbox == null) {
        break missingId;
      }

      id = R.id.qq_login_layout;
      RelativeLayout qqLoginLayout = rootView.findViewById(id);
      if (qqLoginLayout == null) {
        break missingId;
      }

      id = R.id.relativeLayout2;
      RelativeLayout relativeLayout2 = rootView.findViewById(id);
      if (relativeLayout2 == null) {
        break missingId;
      }

      id = R.id.tourist_login;
      Button touristLogin = rootView.findViewById(id);
      if (touristLogin == null) {
        break missingId;
      }

      id = R.id.version_name;
      TextView versionName = rootView.findViewById(id);
      if (versionName == null) {
        break missingId;
      }

      id = R.id.wechat_login_layout;
      RelativeLayout wechatLoginLayout = rootView.findViewById(id);
      if (wechatLoginLayout == null) {
        break missingId;
      }

      // The cast requires the root of bradaria_login_act to be a LinearLayout. The arguments must
      // stay in the constructor's parameter order, because several share a type and a swap would
      // still compile.
      return new BradariaLoginActBinding((LinearLayout) rootView, btnQqLogin, btnWechatLogin, close,
          fastRegister, feedback, forgetPassword, inputLayout, ivAccountCheckout, login,
          loginLayout, loginName, loginPassword, loginTitle, otherloginLayout, phoneRegister,
          privacyPolicyAgreement, privacyPolicyAgreementCheckbox, qqLoginLayout, relativeLayout2,
          touristLogin, versionName, wechatLoginLayout);
    }
    // getResourceName gives the full resource name, so a missing tourist_login produces a message
    // ending in id/tourist_login.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

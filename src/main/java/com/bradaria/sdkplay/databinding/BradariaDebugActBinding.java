/*
 * Gives typed access to the bradaria_debug_act layout. Both inflate overloads build the view tree
 * and pass its root to bind, which fetches six required child views by id in a fixed order and
 * stores them in final fields. Instances come only from bind, because the constructor is private.
 */
package com.bradaria.sdkplay.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.bradaria.sdkplay.R;

/**
 * View binding for the bradaria_debug_act layout. It holds the root LinearLayout, two buttons with
 * their two EditText fields, a close button and a title TextView.
 */
public final class BradariaDebugActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnSetOnlineTime;

  @NonNull
  public final Button btnSetPayFen;

  @NonNull
  public final Button close;

  @NonNull
  public final EditText etOnlineTime;

  @NonNull
  public final EditText etPayFen;

  @NonNull
  public final TextView loginTitle;

  private BradariaDebugActBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnSetOnlineTime, @NonNull Button btnSetPayFen, @NonNull Button close,
      @NonNull EditText etOnlineTime, @NonNull EditText etPayFen, @NonNull TextView loginTitle) {
    this.rootView = rootView;
    this.btnSetOnlineTime = btnSetOnlineTime;
    this.btnSetPayFen = btnSetPayFen;
    this.close = close;
    this.etOnlineTime = etOnlineTime;
    this.etPayFen = etPayFen;
    this.loginTitle = loginTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BradariaDebugActBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and attachToParent false, the view comes back detached and parent is
    // never used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BradariaDebugActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bradaria_debug_act, parent, false);
    if (attachToParent) {
      // The inflate call never attaches, so the view is added here by hand; passing true with a
      // null parent is not allowed.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BradariaDebugActBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order and stop at the first missing view, so only that id is reported.
    missingId: {
      id = R.id.btn_set_online_time;
      Button btnSetOnlineTime = rootView.findViewById(id);
      if (btnSetOnlineTime == null) {
        break missingId;
      }

      id = R.id.btn_set_pay_fen;
      Button btnSetPayFen = rootView.findViewById(id);
      if (btnSetPayFen == null) {
        break missingId;
      }

      id = R.id.close;
      Button close = rootView.findViewById(id);
      if (close == null) {
        break missingId;
      }

      id = R.id.et_online_time;
      EditText etOnlineTime = rootView.findViewById(id);
      if (etOnlineTime == null) {
        break missingId;
      }

      id = R.id.et_pay_fen;
      EditText etPayFen = rootView.findViewById(id);
      if (etPayFen == null) {
        break missingId;
      }

      id = R.id.loginTitle;
      TextView loginTitle = rootView.findViewById(id);
      if (loginTitle == null) {
        break missingId;
      }

      // The cast requires the root of bradaria_debug_act to be a LinearLayout. Any other root type
      // throws ClassCastException here.
      return new BradariaDebugActBinding((LinearLayout) rootView, btnSetOnlineTime, btnSetPayFen,
          close, etOnlineTime, etPayFen, loginTitle);
    }
    // getResourceName gives the full resource name, so a missing et_pay_fen produces a message
    // ending in id/et_pay_fen.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

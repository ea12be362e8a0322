// Stand-in for the NetEase one-click login SDK (com.netease.nis.quicklogin): the carrier's
// authorisation page, a plain page with the SIM's masked number and a login button.
package com.netease.nis.quicklogin;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import java.lang.ref.WeakReference;

public class AuthPageActivity extends ComponentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        QuickLogin quickLogin = QuickLogin.getInstance();
        quickLogin.authPage = new WeakReference<>(this);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        TextView number = new TextView(this);
        number.setText(QuickLogin.masked(QuickLogin.sim()));
        number.setTextSize(26);
        number.setGravity(Gravity.CENTER);
        TextView provider = new TextView(this);
        provider.setText("认证服务由运营商提供");
        provider.setGravity(Gravity.CENTER);
        Button login = new Button(this);
        login.setText("本机号码一键登录");
        // The tap answers at once with a random token and the SIM's number, where the SDK gets the
        // access code from the carrier.
        login.setOnClickListener(v -> {
            if (quickLogin.tokenListener != null) {
                quickLogin.tokenListener.onGetTokenSuccess(QuickLogin.newToken(), QuickLogin.sim());
            }
        });
        root.addView(number);
        root.addView(provider);
        root.addView(login);
        setContentView(root);
    }

    @Override
    public void onBackPressed() {
        QuickLogin quickLogin = QuickLogin.getInstance();
        if (quickLogin.tokenListener != null) quickLogin.tokenListener.onCancelGetToken();
        quickLogin.tokenListener = null;
        super.onBackPressed();
    }
}

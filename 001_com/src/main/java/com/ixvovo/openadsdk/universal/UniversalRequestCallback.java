package com.ixvovo.openadsdk.universal;

/**
 * Body of a universal request; failures arrive as {"success":false,"msg","msg_code"}.
 */
public interface UniversalRequestCallback {
    void onData(String data);
}

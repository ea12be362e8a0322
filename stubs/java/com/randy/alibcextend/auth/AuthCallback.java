// Stand-in for the Alibaba Baichuan trade SDK (com.randy.alibcextend): the answer to a Taobao authorization.
package com.randy.alibcextend.auth;

public interface AuthCallback {

    void onSuccess(String token, String expires);

    void onError(String code, String message);
}

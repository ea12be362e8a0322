// Stand-in for the Baidu OAuth SDK: a shrunk marker interface its data classes implement (no member is called).
package com.baidu.oauth.sdkbqt.a;

public interface e_2 {
}

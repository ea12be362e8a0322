// Stand-in for the Baidu pass (account) SDK: the marker of classes kept from obfuscation.
package com.baidu.passbqt;

public interface NoProguard {
}

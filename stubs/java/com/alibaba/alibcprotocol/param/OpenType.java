// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol): how a trade page is opened.
package com.alibaba.alibcprotocol.param;

public enum OpenType {
    Native
}

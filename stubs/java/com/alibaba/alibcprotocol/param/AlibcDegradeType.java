// Stand-in for the Alibaba Baichuan trade SDK (com.alibaba.alibcprotocol): what to fall back to.
package com.alibaba.alibcprotocol.param;

public enum AlibcDegradeType {
    H5
}

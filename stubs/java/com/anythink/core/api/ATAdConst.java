// Stand-in for the TopOn (Taku) mediation SDK: constants (bid currencies).
package com.anythink.core.api;

public class ATAdConst {
    public enum CURRENCY {
        RMB,
        RMB_CENT
    }
}

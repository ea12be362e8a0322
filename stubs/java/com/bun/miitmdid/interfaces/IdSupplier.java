// Stand-in for the MSA (MIIT mdid) device-id SDK: the ids of the device.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
    boolean isSupported();

    String getOAID();
}

// Stand-in for the Octopus ad SDK (com.alratec.ad): the host's privacy controller, asked for the OAID.
package com.alratec.ad;

public abstract class OctopusAdSdkController {
    public String getOaid() {
        return "";
    }
}

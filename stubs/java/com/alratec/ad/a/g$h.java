// Stand-in for the Octopus ad SDK (com.alratec.ad): its shrunk type g.h, held by ad.model.AdData as the
// ad's request listener. No member of it is used.
package com.alratec.ad.a;

public interface g$h {
}

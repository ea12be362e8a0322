// Stand-in for the Octopus ad SDK (com.alratec.ad): its shrunk type g.f, held by ad.model.AdBatch as the
// batch's type. No member of it is used.
package com.alratec.ad.a;

public interface g$f {
}

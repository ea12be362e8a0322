// Stand-in for the mtop SDK (mtopsdk): a network request; the app reads its header fields (c).
package mtopsdk.network.domain;

import java.util.Map;

public class Request {

    /** Header fields. */
    public Map<String, String> c;
}

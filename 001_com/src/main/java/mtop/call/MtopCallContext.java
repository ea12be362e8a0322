/*
 * Mutable holder for the state of one Mtop call. It keeps the Mtop instance and endpoint, the API
 * id and request key, the request objects, and the callbacks. It also holds the network config and
 * retry count, the response and its source, extra headers, attributes and statistics. All fields
 * are public and set directly by the code running the call.
 */
package mtop.call;

import java.util.Map;

import mtopsdk.mtop.common.ApiID;
import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.common.MtopNetworkProp;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ResponseSource;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.intf.b_2;
import mtopsdk.mtop.util.MtopStatistics;
import mtopsdk.network.domain.Request;

import network.NetworkConfig;

public class MtopCallContext {
    public Mtop mtop;
    public String endpoint;

    public ApiID apiId;
    public String requestKey;

    public Request networkRequest;
    public MtopRequest request;
    public b_2 mtopCallback;
    public MtopListener listener;

    public NetworkConfig networkConfig;
    public int retryTimes;

    public MtopResponse response;
    public ResponseSource responseSource;
    public Map extraHeaders;

    public Map attributes;

    public MtopStatistics statistics;
    public MtopNetworkProp networkProp;

    public MtopCallContext() {
        // Only networkProp is created up front; every other field starts as null or zero.
        this.networkProp = new MtopNetworkProp();
    }

    public String describeNetworkHeaders() {
        // Returns an empty string when no network request is set. Otherwise it returns a fragment
        // starting with ", headerFields=" for appending to a log line.
        return networkRequest != null ? ", headerFields=" + networkRequest.c : "";
    }
}

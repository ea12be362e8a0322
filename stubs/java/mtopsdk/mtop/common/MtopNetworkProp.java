// Stand-in for the mtop SDK (mtopsdk): the network settings of a call; the app only holds it in a field.
package mtopsdk.mtop.common;

public class MtopNetworkProp {
}

// Stand-in for the mtop SDK (mtopsdk): the SDK instance; the app only holds it in a field.
package mtopsdk.mtop.intf;

public class Mtop {
}

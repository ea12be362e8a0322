// Stand-in for the mtop SDK (mtopsdk): a callback of a call (shrunk name); the app only holds it in a field.
package mtopsdk.mtop.intf;

public interface b_2 {
}

// Stand-in for the mtop SDK (mtopsdk): a listener of call events; the app only holds it in a field.
package mtopsdk.mtop.common;

public interface MtopListener {
}

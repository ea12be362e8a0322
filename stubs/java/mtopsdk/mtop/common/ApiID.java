// Stand-in for the mtop SDK (mtopsdk): the handle of a call in flight; the app only holds it in a field.
package mtopsdk.mtop.common;

public class ApiID {
}

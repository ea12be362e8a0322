// Stand-in for the mtop SDK (mtopsdk): an API request; the app only holds it in a field.
package mtopsdk.mtop.domain;

public class MtopRequest {
}

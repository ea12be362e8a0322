// Stand-in for the mtop SDK (mtopsdk): an API response; the app only holds it in a field.
package mtopsdk.mtop.domain;

public class MtopResponse {
}

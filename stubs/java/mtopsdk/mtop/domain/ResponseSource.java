// Stand-in for the mtop SDK (mtopsdk): where a response came from (network or cache); the app only holds it in a field.
package mtopsdk.mtop.domain;

public class ResponseSource {
}

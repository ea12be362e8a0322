// Stand-in for the mtop SDK (mtopsdk): the timings of a call; the app only holds it in a field.
package mtopsdk.mtop.util;

public class MtopStatistics {
}

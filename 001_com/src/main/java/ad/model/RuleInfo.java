package ad.model;

/**
 * One section of an ad, held by AdContainer; no member of it is read.
 */
public class RuleInfo {
}

package ad.model;

/**
 * The ad's creative, held by AdData; no member of it is read.
 */
public class Creative {
}

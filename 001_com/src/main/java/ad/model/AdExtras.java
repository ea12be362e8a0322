package ad.model;

/**
 * The ad's extra data, held by AdData; no member of it is read.
 */
public class AdExtras {
}

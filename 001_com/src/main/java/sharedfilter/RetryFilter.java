package sharedfilter;

/**
 * A filter MtopFilterManager registers on its call chains.
 */
public class RetryFilter {
}

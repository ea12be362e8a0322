package requestfilter;

/**
 * A filter MtopFilterManager registers on its call chains.
 */
public class LoggingFilter {
}

package responsefilter;

/**
 * A filter MtopFilterManager registers on its call chains.
 */
public class ParamFilter {
}

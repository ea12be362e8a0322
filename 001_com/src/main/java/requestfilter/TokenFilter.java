package requestfilter;

import token.TokenProvider;

/**
 * A filter MtopFilterManager registers before sending; it holds the provider of the call's token.
 */
public class TokenFilter {
    public final TokenProvider provider;

    public TokenFilter(TokenProvider provider) {
        this.provider = provider;
    }
}

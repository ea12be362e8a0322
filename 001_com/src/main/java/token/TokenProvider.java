package token;

/**
 * Supplies the token of mtop calls for TokenFilter.
 */
public class TokenProvider {
}

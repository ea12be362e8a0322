package mraid;

/**
 * Listener handed to MraidWebView with its context.
 */
public interface MraidListener {
}

package mraid;

/**
 * The object MraidWebView exposes to page scripts under the name "MRAID".
 */
public class MraidBridge {
}

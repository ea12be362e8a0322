package encryption;

/**
 * Signs mtop calls for SignatureFilter.
 */
public class EncryptionProvider {
}

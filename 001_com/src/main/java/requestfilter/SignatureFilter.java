package requestfilter;

import encryption.EncryptionProvider;

/**
 * A filter MtopFilterManager registers before sending; it holds the provider that signs the call.
 */
public class SignatureFilter {
    public final EncryptionProvider provider;

    public SignatureFilter(EncryptionProvider provider) {
        this.provider = provider;
    }
}

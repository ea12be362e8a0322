// Stand-in for the backend's request-signature check (app side: app.util.RsaSigner + SignatureInterceptor).
// X-Signature is Base64 SHA256withRSA over "body=<raw body>&timestamp=<X-Timestamp>&nonce=<X-Nonce>".
package backend;

import com.sun.net.httpserver.Headers;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;
import java.util.Base64;

final class RequestSignature {
    /** X.509 public key matching the PKCS#8 private key held by app.util.RsaSigner. */
    static final String PUBLIC_KEY =
        "MIIBIjANBgkqhkiG9w0BAQEFAAOCAQ8AMIIBCgKCAQEAo+ZYdjYcLI98TOeKfBCPkzz8Do/KhfLCruDWDp2VNnv1pfgSYt0UGC6HRKUgwz4zSyUn6zualtMz8Vo/yAvjgX93lLhXGM/g2c6r5lJ//APtzj0tQLJffi1U+k/MB0KSpdbUck/3R5T4VeRyyTV32O6lFI/DE8zT5NBelaWg9QfsMXBD6JlERehqIRCQHcMLkzbIJjLxQJEzdBYPYsBPRzPE6ZLarfNyJBa3J2YYhsdQiiZB0bldJiOqmkJoP2+jMBVluWrODnBi8H+QVxWqkvjLiYJj3f2J4BzcE5fz+WubWQk1kGxdiF71iZKK89bxk453eUr15QI5zyNyvUdnOQIDAQAB";

    /** Requests whose X-Timestamp is further than this from the server clock are refused. */
    private static final long MAX_SKEW_MILLIS = 5 * 60 * 1000L;

    private static final PublicKey KEY = load();

    private RequestSignature() {}

    private static PublicKey load() {
        try {
            return KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(Base64.getDecoder().decode(PUBLIC_KEY)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Throws 400 when the headers are missing and 401 when the signature or its time does not hold. */
    static void check(Headers headers, String rawBody, long nowMillis) {
        String signature = headers.getFirst("X-Signature");
        String timestamp = headers.getFirst("X-Timestamp");
        String nonce = headers.getFirst("X-Nonce");
        if (blank(signature) || blank(timestamp) || blank(nonce)) {
            throw new BackendServer.ApiError(400, 400, "SIGNATURE_MISSING", "缺少签名参数");
        }
        long time;
        try {
            time = Long.parseLong(timestamp);
        } catch (NumberFormatException e) {
            throw new BackendServer.ApiError(400, 400, "SIGNATURE_MISSING", "签名时间戳无效");
        }
        if (Math.abs(nowMillis - time) > MAX_SKEW_MILLIS) {
            throw new BackendServer.ApiError(401, 401, "SIGNATURE_EXPIRED", "请求已过期，请校准手机时间");
        }
        if (!verify("body=" + rawBody + "&timestamp=" + timestamp + "&nonce=" + nonce, signature)) {
            throw new BackendServer.ApiError(401, 401, "SIGNATURE_INVALID", "签名校验失败");
        }
    }

    /** True when [signatureBase64] is a valid SHA256withRSA signature of the UTF-8 [message]. */
    static boolean verify(String message, String signatureBase64) {
        try {
            Signature verifier = Signature.getInstance("SHA256withRSA");
            verifier.initVerify(KEY);
            verifier.update(message.getBytes(StandardCharsets.UTF_8));
            return verifier.verify(Base64.getDecoder().decode(signatureBase64));
        } catch (Exception e) {
            return false;
        }
    }

    private static boolean blank(String s) {
        return s == null || s.isBlank();
    }
}

/*
 * Builds random strings of ASCII letters and digits from one shared SecureRandom.
 */
package app.util;

import java.security.SecureRandom;

/**
 * 随机字符串
 */
public final class RandomStringGenerator {
    /** 随机数的字符组成 */
    private static final String ALLOWED_CHARACTERS = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789";
    public static final int DEFAULT_LENGTH = 8;
    public static final RandomStringGenerator INSTANCE = new RandomStringGenerator();
    public static final SecureRandom random = new SecureRandom();

    /**
     * Each position is drawn independently and uniformly from the 62 allowed characters; length 0
     * gives an empty string, and a negative length throws.
     */
    public final String generate(int length) {
        if (length < 0) {
            throw new IllegalArgumentException("length must be >= 0");
        }
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            int randomIndex = random.nextInt(ALLOWED_CHARACTERS.length());
            char randomChar = ALLOWED_CHARACTERS.charAt(randomIndex);
            sb.append(randomChar);
        }
        return sb.toString();
    }
}

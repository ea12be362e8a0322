/*
 * Backs Kotlin's random API with ThreadLocalRandom. Each call fetches the current thread's
 * generator, so no single Random instance is shared across threads.
 */
package platform.random

import java.util.Random
import java.util.concurrent.ThreadLocalRandom
import kotlin.random.AbstractPlatformRandom

/**
 * Platform-specific implementation that bridges to Java's thread-local Random facility.
 */
public class PlatformRandom : AbstractPlatformRandom() {
    public override val impl: Random
        get() {
            val random = ThreadLocalRandom.current()
            return random
        }
    
    public override fun nextDouble(until: Double): Double {
        return ThreadLocalRandom.current().nextDouble(until)
    }
    
    /**
     * Bounds follow ThreadLocalRandom: from is inclusive and until is exclusive, and from >= until
     * throws IllegalArgumentException. For example, nextInt(3, 5) returns 3 or 4.
     */
    public override fun nextInt(from: Int, until: Int): Int {
        return ThreadLocalRandom.current().nextInt(from, until)
    }
    
    public override fun nextLong(until: Long): Long {
        return ThreadLocalRandom.current().nextLong(until)
    }
    
    public override fun nextLong(from: Long, until: Long): Long {
        return ThreadLocalRandom.current().nextLong(from, until)
    }
}

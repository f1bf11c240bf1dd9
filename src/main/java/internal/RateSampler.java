/*
 * Keeps or drops a trace deterministically by multiplying its id by a constant modulo 2^64 and
 * comparing the result with rate times TRACE_ID_MAX.
 */
package internal;

import java.math.BigDecimal;
import java.math.BigInteger;

public final class RateSampler implements Sampler {
   private static final BigInteger MODULUS = (new BigInteger("2")).pow(64);
   private static final BigInteger MULTIPLIER = new BigInteger("1111111111111111111");
   private static final BigDecimal SCALE;
   private final double value;
   private final BigInteger threshold;

   static {
      SCALE = new BigDecimal(TraceId.TRACE_ID_MAX);
   }

   // Hashes the trace id and keeps it when the hash falls below the rate's threshold.
   @Override
   public final boolean sample(SpanContext context) {
      double rate = this.value;
      // Rates of exactly 1 and 0 skip hashing, so they keep or drop every trace.
      return rate == 1.0D?true:(rate == 0.0D?false:context.traceId.value.multiply(MULTIPLIER).mod(MODULUS).compareTo(this.threshold) < 0);
   }

   @Override
   public final double getSampleRate() {
      return this.value;
   }

   public RateSampler(double value) {
      this.value = value;
      // BigDecimal(double) takes the exact binary value and toBigInteger truncates, so rate 0.5
      // yields half of TRACE_ID_MAX, rounded down.
      this.threshold = (new BigDecimal(value)).multiply(SCALE).toBigInteger();
   }
}

/*
 * Atomically replaces an integer with producer's result through a compare-and-set retry loop and
 * returns the new value. Under contention producer can run several times.
 */
package org.orbitmvi.orbit.internal.repeatonsubscription;

import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.functions.Function1;

public final class DelayingSubscribedCounterKt {
   private static final int updateAndGet(AtomicInteger atomicInteger, Function1<? super Integer, Integer> producer) {
      int prev;
      int next;
      do {
         prev = atomicInteger.get();
         next = (Integer)producer.invoke(prev);
      } while(!atomicInteger.compareAndSet(prev, next));

      return next;
   }
}

/*
 * A BaseRandom backed by the calling thread's ThreadLocalRandom.
 */
package app.random;

import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import platform.BaseRandom;
import util.Preconditions;

public final class RandomProvider extends BaseRandom {
   @Override
   public final int nextInt() {
      // The upper bound is exclusive, so results run from 0 through 13.
      return ThreadLocalRandom.current().nextInt(0, 14);
   }

   @Override
   public final Random getRandom() {
      ThreadLocalRandom random = ThreadLocalRandom.current();
      Preconditions.checkValueNotNull(random, "current(...)");
      return random;
   }
}

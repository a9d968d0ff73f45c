/*
 * Scales a long counted in millionths down to whole units as a double.
 */
package app.logging;

public abstract class MicroUnits {
   /**
    * Divides in double so fractions survive, e.g. 1500000 gives 1.5.
    */
   public static final double microsToUnits(long value) {
      return (double)value / (double)1000000;
   }
}

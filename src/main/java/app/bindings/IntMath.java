/*
 * Named int arithmetic helpers that follow Java int semantics, so a zero divisor throws and
 * overflow wraps.
 */
package app.bindings;

/**
 * Primitive value utilities for math and modular arithmetic.
 */
public final class IntMath {
  public static int divide(int dividend, int divisor) {
    return dividend / divisor;
  }

  /**
   * Wraps backwards: index 0 with length 4 gives 3.
   */
  public static int previousIndex(int index, int totalLength) {
    return (index + totalLength - 1) % totalLength;
  }

  public static int multiplyAdd(int operand1, int operand2, int operand3) {
    return operand1 * operand3 + operand2;
  }

  public static int remainder(int dividend, int divisor) {
    return dividend % divisor;
  }
}

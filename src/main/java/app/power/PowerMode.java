/*
 * Two power modes, low power and high speed, with no further data.
 */
package app.power;

public enum PowerMode {
  LOW_POWER,
  HIGH_SPEED
}

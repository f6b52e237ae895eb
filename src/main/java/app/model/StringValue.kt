/*
 * Wraps a string; equals matches only another StringValue with identical text, never a
 * NumberValue.
 */
package app.model

import com.google.android.gms.internal.play_billing.A_2

class StringValue(val value: String) : A_2(2) {
    override fun equals(other: Any?): Boolean = other is StringValue && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "String(value=$value)"
}

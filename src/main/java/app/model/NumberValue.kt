/*
 * Wraps a number kept as text, with equality and hashing based only on that string.
 */
package app.model

import com.google.android.gms.internal.play_billing.A_2

class NumberValue(val value: String) : A_2(2) {
    override fun equals(other: Any?): Boolean = other is NumberValue && value == other.value
    override fun hashCode(): Int = value.hashCode()
    override fun toString(): String = "Number(value=$value)"
}

/*
 * A shared no-argument function that does nothing and returns Unit.
 */
package app.billing2

object UnitLambda : () -> Unit {
    override fun invoke() = Unit
}

/*
 * Function object returning wall-clock milliseconds; NOW is a shared instance.
 */
package lifecycle

class CurrentTimeMillis: () -> Long {
    override fun invoke() = System.currentTimeMillis()

    companion object {
        val NOW = CurrentTimeMillis()
    }
}

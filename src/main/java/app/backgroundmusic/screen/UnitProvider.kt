package app.backgroundmusic.screen

// No-op Function0<Unit> (stateless, reused across invocations)
internal class UnitProvider : Function0<Unit> {
    override fun invoke() {}

    companion object {
        /**
         * One shared stateless instance that can be passed wherever a do-nothing callback is
         * required.
         */
        val instance: UnitProvider = UnitProvider()
    }
}

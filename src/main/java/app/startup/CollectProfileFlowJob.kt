package app.startup

/**
 * Collects the profile flow into the profile state.
 */
class CollectProfileFlowJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        val repository = owner.profileUseCase.repository
        // Launched on account Success; mode 2 also clears sessionState.isPending.
        repository.observeProfile()
            .collect(UserIdentifier(owner, 2))
    }
}

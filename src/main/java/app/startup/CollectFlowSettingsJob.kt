/*
 * Feeds each user-flow emission to UserIdentifier mode 3, which identifies the user.
 */
package app.startup

class CollectFlowSettingsJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        val repository = owner.userUseCase.repository
        repository.observeUser()
            .collect(UserIdentifier(owner, 3))
    }

}

/*
 * Feeds account-flow emissions to UserIdentifier mode 0, which updates account state and starts
 * profile collection.
 */
package app.startup

class CollectRemoteConfigJob(private val owner: AppNavState) {

    suspend operator fun invoke() {
        val repository = owner.accountUseCase.repository
        repository.observeAccount().collect(UserIdentifier(owner, 0))
    }
}

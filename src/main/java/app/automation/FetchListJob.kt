/*
 * Loads available sounds, routing each result into the music state.
 */
package app.automation

suspend fun AutomationViewModel.fetchList() {
    getSoundsUseCase().collect(
        ResultCollector(
            viewModel = this,
            caseIndex = 2
        )
    )
}

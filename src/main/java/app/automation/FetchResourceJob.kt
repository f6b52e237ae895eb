/*
 * Fetches a video's image cost estimate, routing results into the cost state.
 */
package app.automation

suspend fun AutomationViewModel.fetchResource(videoId: String) {
    getImageCostEstimationUseCase(videoId).collect(
        ResultCollector(
            viewModel = this,
            caseIndex = 1
        )
    )
}

/*
 * Provides composable slot lambdas for a pager, two lazy lists and a navigation destination. Each
 * lambda captures its data and looks up its item by the index it is given.
 */
package synonix

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.navigation.NavBackStackEntry
import app.pelnodor.ImageStylingFaqState
import app.route.RouteState
import app.screen.RouteScreen
import app.shared.components.FAQItem
import app.templates.ui.TemplatesFAQState

/**
 * The page number indexes imageUrls directly, so the pager's page count must not exceed the list
 * size.
 */
fun RegenerateImagePage(imageUrls: List<String>): @Composable PagerScope.(Int) -> Unit = { page ->
    ImageItem(imageUrl = imageUrls[page])
}

/**
 * The item index reads faqs directly, so the list's item count must match the size of faqs.
 */
fun ImageStylingFaqItem(state: ImageStylingFaqState): @Composable LazyItemScope.(Int) -> Unit = { index ->
    FAQItem(null, state.faqs[index])
}

fun TemplatesFaqItem(state: TemplatesFAQState): @Composable LazyItemScope.(Int) -> Unit = { index ->
    FAQItem(null, state.faqs[index])
}

/**
 * The back stack entry is ignored. Reading state.value here recomposes the screen each time the
 * route state changes.
 */
fun RouteDestination(state: State<RouteState>): @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
    RouteScreen(state.value)
}

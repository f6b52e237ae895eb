/*
 * Page content for a pager that shows one template per page. For each page it compares the page
 * with pagerState.currentPage to mark the selected one. It then builds a full-width column with a
 * rounded background and a remembered PageGraphicsLayer. Inside go a 9:16 card wrapping
 * VideoCardContent and the template's name as a title underneath.
 */
package app.templates.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.PagerScope
import androidx.compose.foundation.pager.PagerState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import com.brilavio.shortx.domain.model.Template
import material.LocalTypography
import material.MaterialCard
import material.MaterialText
import feedback.ModifierHelpers
import theme.AppColors

internal class VideoCarouselItem(
    private val pagerState: PagerState,
    private val templates: List<Template>,
    private val graphicsBlock: (page: Int) -> Unit,
    private val title: String,
) : Function4<PagerScope, Int, Composer, Int, Unit> {
    @Composable
    override fun invoke(
        scope: PagerScope,
        page: Int,
        composer: Composer,
        changed: Int,
    ) {
        // Only the page the pager counts as current is selected; a neighbour that is partly
        // visible during a swipe stays unselected until currentPage changes.
        val isSelected = pagerState.currentPage == page
        // The graphics-layer object is remembered per pagerState and page, so it is rebuilt only
        // when one of them changes, not on every recomposition.
        Column(
            ModifierHelpers.withBackground(
                16.dp,
                Modifier
                    .fillMaxWidth()
                    .graphicsLayer(remember(pagerState, page) { PageGraphicsLayer(pagerState, page, 0) }),
                AppColors.itemBackground
            ),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The 9:16 ratio ties height to width: a 360dp-wide card is 640dp tall. isSelected,
            // graphicsBlock and title pass straight through to VideoCardContent.
            MaterialCard(
                Modifier
                    .aspectRatio(9f / 16f),
                RoundedCornerShape(16.dp),
                null,
                null,
                null,
                VideoCardContent(templates, page, isSelected, graphicsBlock, title)
            )
            // templates[page] needs page to be below templates.size, so the pager's page count
            // must not exceed the list.
            MaterialText(
                text = templates[page].templateName,
                modifier = Modifier.padding(vertical = 8.dp),
                style = LocalTypography.current.titleStyle,
                color = AppColors.titleText
            )
        }
    }
}

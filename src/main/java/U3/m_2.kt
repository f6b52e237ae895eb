package U3

/** Coil's image painter, under the name its importers use. */
typealias m_2 = coil.compose.AsyncImagePainter

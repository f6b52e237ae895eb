package U3

/** Coil's painter state while the image loads, under the name its importers use. */
typealias d_2 = coil.compose.AsyncImagePainter.State.Loading

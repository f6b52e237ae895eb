package n4

/** Lottie's composition result, under the name its importers use. */
typealias r = com.airbnb.lottie.compose.LottieCompositionResult

package imagerequest

/** Coil's image request builder, under the name its importers use. */
typealias ImageRequestBuilder = coil.request.ImageRequest.Builder

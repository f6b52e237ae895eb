package imagerequest

/** Coil's cache policy, under the name its importers use. */
typealias CachePolicyMode = coil.request.CachePolicy

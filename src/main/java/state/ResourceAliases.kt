/*
 * Names each of Resource's three cases twice, leaving the type parameter open.
 */
package state

import app.resource.Resource

typealias LoadingState<T> = Resource.Loading<T>
typealias SuccessState<T> = Resource.Success<T>
typealias ErrorState<T> = Resource.Error<T>
typealias Loading<T> = Resource.Loading<T>
typealias Success<T> = Resource.Success<T>
typealias Failure<T> = Resource.Error<T>

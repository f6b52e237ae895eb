/*
 * Gives the Loading and Success cases of Resource state-style names. Each alias keeps its type
 * argument T.
 */
package app.state

import app.resource.Resource

typealias LoadingState<T> = Resource.Loading<T>
typealias SuccessState<T> = Resource.Success<T>

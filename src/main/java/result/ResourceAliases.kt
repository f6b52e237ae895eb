/*
 * Fixes Resource's type arguments for connection, loading, error and product results.
 */
package result

import app.resource.Resource

typealias ConnectionResult = Resource<Any?>
typealias LoadingResult = Resource.Loading<Nothing>
typealias ErrorResult = Resource.Error<Nothing>
typealias ProductsResult<T> = Resource.Success<T>

package app.resource

/**
 * The state of one request: Loading, Success with its data, or Error with its message. Every
 * Loading/Success/Error wrapper of the app (state.*, app.state.*, result.*, loadstate.*) is this
 * type.
 */
sealed class Resource<out T>(@JvmField val data: T? = null, @JvmField val message: String? = null) {
    class Loading<out T>(data: T? = null, message: String? = null) : Resource<T>(data, message)
    class Success<out T>(data: T?, message: String? = null) : Resource<T>(data, message)
    class Error<out T>(data: T? = null, message: String? = null) : Resource<T>(data, message)
}

typealias Loading<T> = Resource.Loading<T>
typealias Success<T> = Resource.Success<T>
typealias Failure<T> = Resource.Error<T>

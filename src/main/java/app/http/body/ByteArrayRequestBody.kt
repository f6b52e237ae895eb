/*
 * Request body over an in-memory byte array whose length is the array size; it is not one-shot, so
 * it can be written again.
 */
package app.http.body

import transport.HttpContent

class ByteArrayRequestBody(val bytes: ByteArray) : HttpContent() {

    override val contentLength = bytes.size.toLong()

    override val isOneShot = false

}

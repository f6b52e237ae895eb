/*
 * Wraps a MessageDigest: kind 1 selects SHA-1 and any other value selects SHA-256. Both use
 * 64-byte blocks, and finish() resets the digest.
 */
package digest

import java.security.MessageDigest

class MessageHasher(val kind: Int) {
    val digest = if (kind == 1) MessageDigest.getInstance("SHA-1")
                 else MessageDigest.getInstance("SHA-256")

    fun finish(): ByteArray = digest.digest()

    fun blockSize() = 64

    fun update(input: ByteArray, offset: Int, length: Int) {
        digest.update(input, offset, length)
    }
}

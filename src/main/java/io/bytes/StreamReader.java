package io.bytes;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;
import java.util.Arrays;

import com.google.common.primitives.Ints;

public abstract class StreamReader {
  static {
    new NullOutputStream();
  }

  /** Combines the given chunks together into a single array. */
  public static byte[] joinChunks(ArrayDeque<byte[]> chunks, int totalLength) {
    // An empty deque gives an empty array, whatever totalLength says.
    if (chunks.isEmpty()) {
      return new byte[0];
    }

    byte[] result = chunks.remove();
    // When the first chunk already has the exact length, it is returned without a copy.
    if (result.length == totalLength) {
      return result;
    }

    int remaining = totalLength - result.length;
    result = Arrays.copyOf(result, totalLength);

    // Starts writing just past the first chunk's bytes. With chunks of 128 and 512 and totalLength
    // 300, 172 bytes come from the second chunk. The chunks must hold at least totalLength bytes,
    // or remove() throws.
    int off = totalLength - remaining;
    while (remaining > 0) {
      byte[] c = chunks.remove();
      int len = Math.min(remaining, c.length);
      System.arraycopy(c, 0, result, off, len);
      off += len;
      remaining -= len;
    }

    return result;
  }

  /** Initial capacity of the chunk deque. */
  private static final int TO_BYTE_ARRAY_DEQUE_SIZE = 20;

  /** Reads all bytes from this input stream into a byte array. */
  public static byte[] readFully(InputStream in) throws IOException {
    // Presize the ArrayDeque to avoid duplicated byte[] allocation.
    ArrayDeque<byte[]> bufs = new ArrayDeque(TO_BYTE_ARRAY_DEQUE_SIZE);

    // The first buffer is 128 bytes.
    int bufSize = Math.min(8192, Math.max(128, Integer.highestOneBit(0)*2));
    int totalLen = 0;

    // Use max array length (slightly less than 2 GB) as the max length;
    // grow the buffer size until that length is reached
    while (totalLen < Integer.MAX_VALUE - 8) {
      // need more data, allocate a larger buffer
      bufSize = Math.min(bufSize, Integer.MAX_VALUE - 8 - totalLen);
      byte[] buf = new byte[bufSize];
      bufs.add(buf);

      for(int off = 0; off < bufSize;) {
        int r = in.read(buf, off, bufSize-off);
        if (r == -1)
          return joinChunks(bufs, totalLen);
        off += r;
        totalLen += r;
      }

      // Growth runs 128, 512, 2048, 8192, 16384: it quadruples below 4096 and doubles from there
      // on.
      bufSize = Ints.saturatedCast((long) bufSize * (bufSize < 4096 ? 4 : 2));
    }

    // the stream must be exhausted once the maximum length is reached
    if (in.read() != -1)
      throw new OutOfMemoryError("input is too large to fit in a byte array");

    return joinChunks(bufs, Integer.MAX_VALUE - 8);
  }

}

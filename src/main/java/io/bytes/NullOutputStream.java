package io.bytes;

import com.google.common.base.Preconditions;

import java.io.OutputStream;

public final class NullOutputStream extends OutputStream {

    @Override
    public final void write(int b) {}

    @Override
    public final void write(byte[] b) {
        // Forces a NullPointerException for a null array, even though nothing is ever written.
        b.getClass();
    }

    /** Discards the bytes but still rejects a range that lies outside the array. */
    @Override
    public final void write(byte[] b, int off, int len) {
        b.getClass();
        Preconditions.checkPositionIndexes(off, off+len, b.length);
    }

    @Override
    public final String toString() {
        return "ByteStreams.nullOutputStream()";
    }
}

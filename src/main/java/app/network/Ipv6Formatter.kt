package app.network

@OptIn(ExperimentalUnsignedTypes::class)
internal fun Ipv6Address.formatIpv6(): String {
    // An IPv4-mapped address starts with the mapped prefix; the remaining bytes are the IPv4 part
    val ipv4Suffix = run {
        // A single byte that differs from the mapped prefix means there is no IPv4 suffix.
        Ipv6Address.IPV4_MAPPED_PREFIX.forEachIndexed { index, byte ->
            if (data[index] != byte) return@run null
        }
        Ipv4Suffix(data.sliceArray(Ipv6Address.IPV4_MAPPED_PREFIX.size until data.size))
    }
    val valStr = when {
        this == Ipv6Address.LOOPBACK -> "::1" // Special case for loopback
        this == Ipv6Address.ANY -> "::" // Special case for any local
        ipv4Suffix != null -> "::ffff:$ipv4Suffix" // IPV4-in-IPV6 suffix
        else -> buildString {
            var currentSequence = ClickCallback()
            var longestSequence = ClickCallback()

            // Find the longest sequence of zeroes
            segments.forEachIndexed { index, segment ->
                if (segment == 0.toUShort()) {
                    // A zero group after a non-zero one starts a new run, so record where it
                    // begins.
                    if (currentSequence.count == 0) {
                        currentSequence.start = index
                    }
                    // Only a strictly longer run replaces the longest, so the first of equal runs
                    // wins. The longest may share its object with the current run and keep growing
                    // with it.
                    currentSequence.count++
                    if (currentSequence.count > longestSequence.count) longestSequence = currentSequence
                } else {
                    // Start a fresh object so the recorded longest run is left unchanged.
                    currentSequence = ClickCallback()
                }
            }

            // Only a run of more than one zero group is collapsed
            if (longestSequence.count > 1) {
                // Groups before the run of zeroes
                Ipv6Address.appendGroups(this@formatIpv6, this, (0 until longestSequence.start))
                // For example, groups 2001,db8,0,0,0,0,0,1 give a run starting at 2 with length 5,
                // so groups 0-1, then ::, then group 7 are written.
                append("::") // Zero-join
                // Groups after the run of zeroes
                Ipv6Address.appendGroups(this@formatIpv6, this, ((longestSequence.start + longestSequence.count) until segments.size))
            } else {
                Ipv6Address.appendGroups(this@formatIpv6, this, segments.indices)
            }
        }
    }
    // A scope id is appended after a percent sign.
    return scopeId?.let { "$valStr%$it" } ?: valStr
}

@OptIn(ExperimentalUnsignedTypes::class)
internal fun Ipv6Address.toSegments(): UShortArray = UShortArray(data.size / 2) { index ->
    // Each group is made of two bytes, high byte first
    val offset = index * 2
    // Both bytes of the group must lie inside data. Sixteen bytes give eight groups.
    check(offset <= data.size - 2)
    (((data[offset].toInt() and 0xff) shl 8) or (data[offset + 1].toInt() and 0xff)).toUShort()
}

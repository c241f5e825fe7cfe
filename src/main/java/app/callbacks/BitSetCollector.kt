package app.callbacks

/**
 * Lazily yields the ids held by [set]: the listed ids below its bound first, then the set bits
 * of its lower and upper 64-bit words, offset from the bound.
 */
fun collectIds(set: SnapshotIdSet): Sequence<Int> = sequence {
    val belowBound = set.belowBound
    if (belowBound != null) {
        for (value in belowBound) {
            yield(value)
        }
    }

    // An all-zero word is skipped without scanning its 64 bits.
    if (set.lowerSet != 0L) {
        for (bit in 0..63) {
            if ((set.lowerSet and (1L shl bit)) != 0L) {
                yield(set.lowerBound + bit)
            }
        }
    }

    if (set.upperSet != 0L) {
        for (bit in 0..63) {
            if ((set.upperSet and (1L shl bit)) != 0L) {
                // Upper-word bit b stands for lowerBound + 64 + b, so bound 10 with bit 2 yields
                // 76.
                yield(bit + 64 + set.lowerBound)
            }
        }
    }
}

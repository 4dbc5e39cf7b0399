/*
 * Immutable, serializable pair of two nullable values with value-based equality.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final class Pair implements Serializable {
    public final Object first;
    public final Object second;

    public Pair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Pair)) return false;
        Pair that = (Pair) o;
        // areEqual treats two nulls as equal and otherwise uses equals.
        if (!Intrinsics.areEqual(this.first, that.first)) return false;
        if (!Intrinsics.areEqual(this.second, that.second)) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Null parts hash as 0 and combine as first × 31 + second, so both null gives 0 and (null,
        // x) gives x's hash.
        int resultFirst = first == null ? 0 : first.hashCode();
        return resultFirst * 31 + (second == null ? 0 : second.hashCode());
    }


    @Override
    public final String toString() {
        return "(" + first + ", " + second + ")";
    }


}

/*
 * Serializable wrapper around a non-null Throwable whose equality, hash and text all come from
 * that throwable.
 */
package app.util;

import java.io.Serializable;

import kotlin.jvm.internal.Intrinsics;

public final  class Failure implements Serializable {
    public final  Throwable exception;

    public Failure(Throwable exception) {
        // Throws at once on a null argument, so exception is never null and hashCode cannot fail.
        Intrinsics.checkNotNullParameter(exception, "exception");
        this.exception = exception;
    }
    @Override
    public final int hashCode() {
        return this.exception.hashCode();
    }
    @Override
    public final boolean equals(Object obj) {
        return obj instanceof Failure && Intrinsics.areEqual(this.exception, ((Failure) obj).exception);
    }
    @Override
    public final String toString() {
        return "Failure(" + this.exception + ')';
    }


}

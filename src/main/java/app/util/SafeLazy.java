/*
 * Computes a value once, on the first getValue(), by running a TrackInitializer, and returns that
 * same object afterwards. A volatile field gives a lock-free fast path, and a synchronized block
 * with a second check makes only one thread run the initializer.
 */
package app.util;

import app.audio.TrackInitializer;

import java.io.Serializable;

import kotlin.UNINITIALIZED_VALUE;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class SafeLazy implements Serializable {

    public Function0 initializer;
    public volatile  Object value;

    public final Object lock;


    public SafeLazy(TrackInitializer initializer) {
        this.initializer = initializer;
        this.value =UNINITIALIZED_VALUE.INSTANCE;
        this.lock = this;


    }



    public final  Object getValue() {
        Object ret = this.value;
        Object uninitialized = UNINITIALIZED_VALUE.INSTANCE;
        if (ret != UNINITIALIZED_VALUE.INSTANCE) {
            return ret;
        } else {
            synchronized(this.lock) {
                Object result = this.value;
                if (result == uninitialized) {
                    Function0 init = this.initializer;
                    Intrinsics.checkNotNull(init);
                    result = init.invoke();
                    this.value = result;
                    // Dropping the initializer lets it be collected; later calls never reach this
                    // branch because value is set first.
                    this.initializer = null;
                }

                return result;
            }
        }
    }

    public final  String toString() {
        // getValue() is called only once a value exists, so printing never starts initialization.
        return (this.value != UNINITIALIZED_VALUE.INSTANCE) ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }




}

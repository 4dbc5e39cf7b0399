package app.util;

import androidx.lifecycle.k0_2;

import java.io.Serializable;

public final class SafeLazy implements Serializable {

    public e5.a_2 initializer;
    public volatile  Object value;

    public final Object lock;


    public SafeLazy(k0_2 initializer) {
        this.initializer = initializer;
        this.value =m4.e_2.E;
        this.lock = this;


    }



    public final  Object getValue() {
        Object ret = this.value;
        Object uninitialized = m4.e_2.E;
        // Once value differs from the marker set in the constructor, it is returned without
        // locking. A null result also counts as set.
        if (ret != m4.e_2.E) {
            return ret;
        } else {
            synchronized(this.lock) {
                Object result = this.value;
                // Checked again under the lock so that threads racing here never both run the
                // initializer.
                if (result == uninitialized) {
                    e5.a_2 init = this.initializer;
                    a_2.g(init);
                    result = init.a();
                    this.value = result;
                    this.initializer = null;
                }

                return result;
            }
        }
    }

    public final  String toString() {
        return (this.value != m4.e_2.E) ? String.valueOf(this.getValue()) : "Lazy value not initialized yet.";
    }




}

// Stand-in for the Android platform's hidden com.android.internal.util.Predicate: Fresco 1.5.0 loads it, and the
// Android 15 host (android-all) used under Robolectric no longer has it. This is the host's missing class, not app code.
package com.android.internal.util;

public interface Predicate<T> {

    boolean apply(T t);
}

// Stand-in for com.google.devtools.build.android.desugar.runtime.ThrowableExtension, the desugar
// runtime (not served): printStackTrace prints the throwable's stack trace.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }
}

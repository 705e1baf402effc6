// Stand-in for play-services-base's OptionalPendingResult: a PendingResult that may be ready at once.
package com.google.android.gms.common.api;

public final class OptionalPendingResult<R extends Result> extends PendingResult<R> {
    public OptionalPendingResult(R result) {
        super(result);
    }

    public boolean isDone() {
        return true;
    }

    public R get() {
        return result;
    }
}

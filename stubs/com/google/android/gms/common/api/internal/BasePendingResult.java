package com.google.android.gms.common.api.internal;

import com.google.android.gms.common.api.Status;

/**
 * Stand-in for Play services' BasePendingResult (outside code): a result that a call completes
 * later, or that is failed with a Status first.
 */
public abstract class BasePendingResult<R> {
    private Status failure;

    /** Fails the result with the given status unless it already has an outcome. */
    public void h(Status failure) {
        if (this.failure == null) {
            this.failure = failure;
        }
    }
}

// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt): a task that has already succeeded with its result.
package com.google.android.gms.tasks;

public class Task<T> {
    private final T result;

    public Task(T result) {
        this.result = result;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        // Calls back at once on the caller's thread; real tasks call back later on the main
        // thread.
        listener.onSuccess(result);
        return this;
    }
}

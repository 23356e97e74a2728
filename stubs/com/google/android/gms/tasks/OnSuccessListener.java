// Stand-in for Google Play Games (a sign-in and leaderboard service, not rebuilt): a task's success callback.
package com.google.android.gms.tasks;

public interface OnSuccessListener<T> {
    void onSuccess(T result);
}

/*
 * Stand-in for the cleaner SDK (com.ali.money.shield.*), which cannot be had: the update of its
 * scan rules, which the stand-in has none of.
 */
package com.ali.money.shield.sdk.update;

/**
 * Updates the SDK's rules and tells a listener how it goes.
 */
public final class UpdateWrapper {

    private UpdateWrapper() {
    }

    public enum UpdateState {
        CHECKING, DOWNLOADING, FINISHED
    }

    public interface UpdateStateListener {
        void onUpdateState(UpdateState updateState);

        void onUpdateSuccess(String version);

        void onUpdateFailed(String version, Throwable error);
    }
}

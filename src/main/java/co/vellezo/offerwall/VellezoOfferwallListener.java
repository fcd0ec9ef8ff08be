package co.vellezo.offerwall;

import android.content.Context;

import co.vellezo.offerwall.data.VellezoError;

import org.jetbrains.annotations.Nullable;

/**
 * 오퍼월 이벤트 리스너.
 *
 * The host app is told of errors and of the result of a participation, and asked to sign the user
 * in.
 */
public interface VellezoOfferwallListener {

    void onError(@Nullable Throwable throwable);

    void onParticipateFailure(@Nullable VellezoError vellezoError);

    default void onParticipateSuccess() {
    }

    void requestLogin(@Nullable Context context);
}

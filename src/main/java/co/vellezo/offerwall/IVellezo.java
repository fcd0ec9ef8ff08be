package co.vellezo.offerwall;

import org.jetbrains.annotations.Nullable;

/**
 * 오퍼월 인스턴스 인터페이스.
 *
 * What the modules read of the offerwall instance.
 */
public interface IVellezo {

    @Nullable
    String getAppId();

    @Nullable
    VellezoOfferwallListener getOfferwallListener();

    void setOfferwallListener(@Nullable VellezoOfferwallListener offerwallListener);
}

package co.vellezo.offerwall.module;

import co.vellezo.offerwall.IVellezo;

import org.jetbrains.annotations.Nullable;

/**
 * 애디슨 오퍼월 모듈 공통 인터페이스.
 *
 * 모듈 내부에서 공통적으로 상속받는 인터페이스 입니다.
 */
public interface VellezoOfwModule {

    /**
     * 해당 모듈 오브젝트에 Vellezo 인스턴스 설정
     *
     * @param internal Vellezo
     */
    void setInternal(@Nullable IVellezo internal);

    /**
     * 해당 모듈 오브젝트에 설정된 Vellezo 인스턴스 반환
     *
     * @return Vellezo
     */
    @Nullable
    IVellezo getInternal();
}

package com.navercorp.android.smarteditorextends.imageeditor.model.particle;

/**
 * Particle이 입력 변수이고, start(T p)라는 함수가 있는 인터페이스를 일반화 함.
 *
 * @param <T> the type parameter
 */
public interface TaskWithParticle<T extends Particle> {
    /**
     * Runs a task on a particle of type T.
     */
    void start(T p);
}

package com.navercorp.smarteditor.logging.nlog;

import androidx.annotation.AnyThread;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 서비스에서 사용하는 클릭코드를 nlog로 보내는 인터페이스
 * 이건 클릭 코드 전송 함수가 필요한 서비스에서 구현해서 서비스 사용 전에 한번 섯팅을 해놔야 한다
 */
public interface ServiceClickLogSender {
    @NotNull
    final Companion COMPANION = Companion.INSTANCE;

    @AnyThread
    void sendNClickCode(@NotNull String clickCode);

    final class Companion {
        static final Companion INSTANCE = new Companion();
        private Companion() { }

        /**
         * Does nothing when no sender has been set, so click codes sent before set() is called are
         * dropped, not queued.
         */
        public final void sendClickLog(@NotNull String clickCode) {
            ServiceClickLogSender instance = ServiceClickLogSender.Companion.instance;
            if (instance != null) {
                instance.sendNClickCode(clickCode);
            }
        }
        /**
         * The last call wins; each call replaces any sender set before it, and there is no way to
         * clear it back to null.
         */
        public final void set(@NotNull ServiceClickLogSender instance) {
            ServiceClickLogSender.Companion.instance = instance;
        }
        @Nullable
        private static ServiceClickLogSender instance;

    }
}

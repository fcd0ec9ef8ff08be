package com.navercorp.android.smarteditor.commons.compose.model;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.reflect.KClass;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * SEStyle을 등록, 관리하고 조회할 수 있도록 하는 Interface - 기본값은 fallback
 * provider를 사용
 */
public interface SEStyleProvider {
    /**
     * Shared registry of style providers by key; reach it as SEStyleProvider.Companion.
     */
    @NotNull
    Companion Companion = SEStyleProvider.Companion.INSTANCE;

    /**
     * Light Mode에서 스타일(객체)를 조회
     *
     * @param modelClass 조회할 스타일의 클래스
     * @param context 스타일 정보를 가져오기 위한 컨텍스트
     * @return 등록된 Provider가 반환한 스타일 객체. 없는 경우 null 반환
     */
    @Nullable
    <T extends SEStyle> T lightMode(@NotNull KClass<T> modelClass, @NotNull Context context);

    /**
     * DarkMode에서 스타일(객체)를 조회
     *
     * @param modelClass 조회할 스타일의 클래스
     * @param context 스타일 정보를 가져오기 위한 컨텍스트
     * @return 등록된 Provider가 반환한 스타일 객체. 없는 경우 null 반환
     */
    @Nullable
    <T extends SEStyle> T darkMode(@NotNull KClass<T> modelClass, @NotNull Context context);

    final class Companion {
        static final Companion INSTANCE = new Companion();
        /**
         * Keyed by a caller-chosen string, and iteration follows the order in which keys were
         * first inserted.
         */
        @NotNull private static final Map<String, SEStyleProvider> providers = new LinkedHashMap<>();

        private Companion() {}

        /**
         * Registering under an existing key replaces the earlier provider for that key.
         */
        public final void set(@NotNull String key, @NotNull SEStyleProvider styleProvider) {
            providers.put(key, styleProvider);
        }

        @NotNull
        public final SEStyleProvider get(@NotNull String key) {
            SEStyleProvider provider = providers.get(key);
            // An unknown key never yields null; it falls back to DefaultStyleProvider.
            return provider == null ? SEStyleProviderKt.DefaultStyleProvider : provider;
        }
    }

    // 인터페이스의 기본 구현을 별도 클래스로 제공
    final class DefaultImpls {
        /** 기본값은 null */
        @Nullable
        public static <T extends SEStyle> T lightMode(@NotNull SEStyleProvider _this, @NotNull KClass<T> modelClass, @NotNull Context context) {
            // A provider that delegates here reports no style for any class in either mode.
            return null;
        }

        /** 기본값은 null */
        @Nullable
        public static <T extends SEStyle> T darkMode(@NotNull SEStyleProvider _this, @NotNull KClass<T> modelClass, @NotNull Context context) {
            return null;
        }
    }
}

package com.navercorp.ntracker.ntrackersdk.log;

import java.util.Map;

import org.jetbrains.annotations.NotNull;

/**
 * Base for events that expose their attributes as a map.
 */
public abstract class NLogEventBase {
    /**
     * NLog의 속성.
     *
     * 예를 들어 {"key": "value"}는 다음과 같이 표시됩니다.
     * ```
     * {
     *     "key": "value"
     * }
     * ```
     */
    @NotNull
    public abstract Map<String, Object> getData();
}

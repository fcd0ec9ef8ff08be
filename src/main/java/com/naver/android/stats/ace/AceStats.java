package com.naver.android.stats.ace;

/**
 * The Ace statistics calls (site, nClick, timing ...) under the name the app's screens use;
 * they are those of {@link AceHelper}.
 */
public class AceStats extends AceHelper {
}

/*
 * Location and theme data attached to a file: an address, a Geo value and five optional theme
 * strings. The theme getters feed hasTheme and makeThemeList, which check them in the same order.
 */
package com.naver.android.ndrive.data.model;

import androidx.annotation.Nullable;

import com.naver.android.ndrive.data.model.photo.geo.Geo;
import com.naver.android.ndrive.utils.lang3.StringUtilsEx;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class Extra {
    Geo geo;
    String address;
    String season;
    String deep;
    String face;
    String baby;
    String smile;

    @Nullable
    public String getAddress() {
        return address;
    }

    @Nullable
    public String getBaby() {
        return baby;
    }

    @Nullable
    public String getDeep() {
        return deep;
    }

    @Nullable
    public String getFace() {
        return face;
    }

    public Geo getGeo() {
        return geo;
    }

    /*address에서 앞 두개 단어만(ex:서울시 강남구 신사동 -> 서울시 강남구) */
    @Nullable
    public String getShortAddress() {
        // StringUtils.split returns null for a null address and skips runs of spaces. So "  Seoul
        // " splits into one word, and the original "  Seoul " is returned unchanged.
        String[] strings = StringUtils.split(address, " ");
        if (strings == null || strings.length == 0) {
            return null;
        }

        if (strings.length >= 2) {
            return StringUtilsEx.joinWith(" ", strings[0], strings[1]);
        } else {
            return address;
        }
    }

    @Nullable
    public String getSeason() {
        return season;
    }

    @Nullable
    public String getSmile() {
        return smile;
    }

    public boolean hasTheme() {
        // True exactly when makeThemeList would return a non-empty list.
        return getSeason() != null || getFace() != null || getBaby() != null || getSmile() != null || getDeep() != null;
    }

    public List<String> makeThemeList() {
        // Each entry is prefixed by its theme name, in a fixed order. For example, season "spring"
        // and smile "1" give ["season_spring", "smile_1"].
        List<String> themeList = new ArrayList<>();

        if (getSeason() != null) {
            themeList.add("season_" + getSeason());
        }
        if (getFace() != null) {
            themeList.add("face_" + getFace());
        }
        if (getBaby() != null) {
            themeList.add("baby_" + getBaby());
        }
        if (getSmile() != null) {
            themeList.add("smile_" + getSmile());
        }
        if (getDeep() != null) {
            themeList.add("deep_" + getDeep());
        }

        return themeList;
    }
}

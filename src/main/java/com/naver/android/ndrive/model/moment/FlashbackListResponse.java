/*
 * Gson-mapped response for a flashback list: the JSON field resultvalue becomes a ResultValue,
 * whose day array becomes a list of Flashback entries. Both levels are mutable and nullable, so a
 * missing field leaves null rather than an empty list.
 */
package com.naver.android.ndrive.model.moment;

import androidx.compose.runtime.internal.StabilityInferred;

import com.google.gson.annotations.SerializedName;
import com.naver.android.ndrive.data.model.BaseNPhotoResult;

import java.util.ArrayList;

import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 0)
public final class FlashbackListResponse extends BaseNPhotoResult {
    public static final int $stable = 8;

    /**
     * The JSON key is all lowercase, unlike the Java field name, so this annotation is what lets
     * Gson fill the field.
     */
    @SerializedName("resultvalue")
    @Nullable
    private ResultValue resultValue;

    @Nullable
    public final ResultValue getResultValue() {
        return this.resultValue;
    }

    public final void setResultValue(@Nullable ResultValue resultValue) {
        this.resultValue = resultValue;
    }

    @StabilityInferred(parameters = 0)
    public static final class ResultValue {
        public static final int $stable = 8;

        /**
         * Read from the JSON key day; it stays null if the response has no such array.
         */
        @SerializedName("day")
        @Nullable
        private ArrayList<Flashback> dayList;

        @Nullable
        public final ArrayList<Flashback> getDayList() {
            return this.dayList;
        }

        public final void setDayList(@Nullable ArrayList<Flashback> dayList) {
            this.dayList = dayList;
        }
    }
}

/*
 * Turns numeric code strings for metering mode, exposure mode and shooting mode into readable
 * English labels. Each method switches on the exact string. An unmatched code is returned
 * unchanged and null becomes an empty string, so callers always get a non-null value.
 */
package com.naver.android.ndrive.ui.photo.viewer;

import androidx.compose.runtime.internal.StabilityInferred;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@StabilityInferred(parameters = 1)
public final class ImageInfoUtils {

    public static final int $stable = 0;

    /**
     * Single shared instance; the private constructor stops any other instances from being
     * created.
     */
    @NotNull
    public static final ImageInfoUtils INSTANCE = new ImageInfoUtils();

    private ImageInfoUtils() {
    }

    @NotNull
    public final String getMeteringModeText(@Nullable String meteringMode) {
        // Needed because a switch on a null String throws NullPointerException.
        if (meteringMode != null) {
            // Matching is exact string equality, so "01" or " 1" matches no case and falls through
            // to the raw value.
            switch (meteringMode) {
                case "0":
                    return "Unknown";
                case "1":
                    return "Average";
                case "2":
                    return "CenterWeightedAverage";
                case "3":
                    return "Spot";
                case "4":
                    return "MultiSpot";
                case "5":
                    return "Pattern";
                case "6":
                    return "Partial";
            }
        }
        // Example: "7" has no case, so it is returned as "7"; null yields "".
        return meteringMode != null ? meteringMode : "";
    }

    @NotNull
    public final String getExposureModeText(@Nullable String exposureMode) {
        if (exposureMode != null) {
            // Only codes "0" to "2" have labels; "3" is returned as given.
            switch (exposureMode) {
                case "0":
                    return "Auto exposure";
                case "1":
                    return "Manual exposure";
                case "2":
                    return "Auto bracket";
            }
        }
        return exposureMode != null ? exposureMode : "";
    }

    @NotNull
    public final String getShootingModeText(@Nullable String shootingMode) {
        if (shootingMode != null) {
            // Codes "0" through "8" are mapped; "9" falls through and comes back unchanged.
            switch (shootingMode) {
                case "0":
                    return "Not defined";
                case "1":
                    return "Manual";
                case "2":
                    return "Normal program";
                case "3":
                    return "Aperture priority";
                case "4":
                    return "Shutter priority";
                case "5":
                    return "Creative program";
                case "6":
                    return "Action program";
                case "7":
                    return "Portrait mode";
                case "8":
                    return "Landscape mode";
            }
        }
        return shootingMode != null ? shootingMode : "";
    }
}

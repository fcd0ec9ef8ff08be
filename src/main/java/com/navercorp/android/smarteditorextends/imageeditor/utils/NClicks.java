/*
 * Builds short string codes for user actions in the image editor and funnels them into
 * broadcastNclicks. Most codes are fixed constants made of a section prefix such as "3ca." or
 * "3cr." plus an action name. Two helpers choose a code at run time, one from the MainMenu for ok
 * and cancel and one from the correction FilterType for slider use. Every helper passes its
 * Context and the chosen code through broadcastNclicks, so that method is the one place where
 * codes leave this class.
 */
package com.navercorp.android.smarteditorextends.imageeditor.utils;

import android.content.Context;

import com.navercorp.android.smarteditorextends.imageeditor.model.vfx.VfxFilterModel;
import com.navercorp.android.smarteditorextends.imageeditor.view.menu.MainMenu;

public class NClicks {
    public static final String ACTION_NCLICK = "com.navercorp.android.imageeditor.nclicks";
    public static final String KEY_CODE = "code";

    /**
     * Shared suffixes appended to a menu prefix by broadcastMenuOk and broadcastMenuCancel and to
     * TEXT_EDITOR_PREFIX below; for example CROP_PREFIX plus OK gives "3cr.ok".
     */
    public static final String OK = "ok";
    public static final String CANCEL = "cancel";

    /**
     * Main-screen codes are written out in full rather than built from a prefix, so changing a
     * section prefix below does not change them.
     */
    public static final String MAIN_OK = "3ie.ok";
    public static final String MAIN_CANCEL = "3ie.cancel";
    public static final String MAIN_FILTER = "3ie.filter";
    public static final String MAIN_CORRECTION = "3ie.revision";
    public static final String MAIN_CROP = "3ie.crop";
    public static final String MAIN_MOSAIC = "3ie.mosaic";
    public static final String MAIN_SIGN = "3ie.sign";
    public static final String MAIN_HISTORY = "3ie.history";

    //필터
    public static final String FILTER_PREFIX = "3fi.";
    public static final String FILTER_ORDER = FILTER_PREFIX + "order";
    /**
     * These two use their own "3or." literal instead of FILTER_PREFIX, so edits to FILTER_PREFIX
     * leave them unchanged, unlike FILTER_ORDER above, which yields "3fi.order".
     */
    public static final String FILTER_ORDER_OK = "3or.ok";
    public static final String FILTER_ORDER_CANCEL = "3or.cancel";

    //보정
    public static final String CORRECTION_PREFIX = "3ca.";
    public static final String CORRECTION_RESET = CORRECTION_PREFIX + "reset";
    public static final String CORRECTION_AUTO = CORRECTION_PREFIX + "autolevel";
    public static final String CORRECTION_AWB = CORRECTION_PREFIX + "awb";
    public static final String CORRECTION_BRIGHT = CORRECTION_PREFIX + "bright";//밝기
    public static final String CORRECTION_BRIGHT_SLIDER = CORRECTION_PREFIX + "brightslider";
    public static final String CORRECTION_CONTRAST = CORRECTION_PREFIX + "contrast";//대비
    public static final String CORRECTION_CONTRAST_SLIDER = CORRECTION_PREFIX + "contrastslider";
    public static final String CORRECTION_SATURATION = CORRECTION_PREFIX + "saturation";//채도
    public static final String CORRECTION_SATURATION_SLIDER = CORRECTION_PREFIX + "saturationslider";
    public static final String CORRECTION_SHARPNESS = CORRECTION_PREFIX + "sharpness";//선명도
    public static final String CORRECTION_SHARPNESS_SLIDER = CORRECTION_PREFIX + "sharpnessslider";
    public static final String CORRECTION_TEMPERATURE = CORRECTION_PREFIX + "temperature";//색온도
    public static final String CORRECTION_TEMPERATURE_SLIDER = CORRECTION_PREFIX + "temperatureslider";
    public static final String CORRECTION_BLUR = CORRECTION_PREFIX + "blur";//블러
    public static final String CORRECTION_BLUR_SLIDER = CORRECTION_PREFIX + "blurslider";
    /**
     * The button code is spelled "vignette" while the slider code below is "vignettingslider";
     * match these strings exactly when adding or comparing codes.
     */
    public static final String CORRECTION_VIGNETTE = CORRECTION_PREFIX + "vignette";//비네팅
    public static final String CORRECTION_VIGNETTING_COLOR_SLIDER = CORRECTION_PREFIX + "vignettingslider";

    //자르기
    public static final String CROP_PREFIX = "3cr.";
    public static final String CROP_RESET = CROP_PREFIX + "reset";
    public static final String CROP_ROTATE90 = CROP_PREFIX + "rotate90";
    public static final String CROP_ROTATE45 = CROP_PREFIX + "rotate45";
    public static final String CROP_ORIGINAL = CROP_PREFIX + "original";
    public static final String CROP_FREE = CROP_PREFIX + "free";
    public static final String CROP_1_1 = CROP_PREFIX + "1to1";
    public static final String CROP_5_4 = CROP_PREFIX + "5to4";
    public static final String CROP_4_5 = CROP_PREFIX + "4to5";
    public static final String CROP_16_9 = CROP_PREFIX + "16to9";
    public static final String CROP_9_16 = CROP_PREFIX + "9to16";
    public static final String CROP_4_3 = CROP_PREFIX + "4to3";
    public static final String CROP_3_4 = CROP_PREFIX + "3to4";
    public static final String CROP_3_2 = CROP_PREFIX + "3to2";
    public static final String CROP_2_3 = CROP_PREFIX + "2to3";

    //모자이크
    public static final String MOSAIC_PREFIX = "3ms.";
    public static final String MOSAIC_RESET = MOSAIC_PREFIX + "reset";
    public static final String MOSAIC_REMOVE = MOSAIC_PREFIX + "remove";
    public static final String MOSAIC_RESIZE = MOSAIC_PREFIX + "resize";
    public static final String MOSAIC_ROTATE = MOSAIC_PREFIX + "rotate";
    public static final String MOSAIC_CIRCLE = MOSAIC_PREFIX + "circle";
    public static final String MOSAIC_SQUARE = MOSAIC_PREFIX + "square";
    public static final String MOSAIC_FACE_DETECTION = MOSAIC_PREFIX + "facedetection";
    public static final String MOSAIC_STYLE = MOSAIC_PREFIX + "style";//모자이크 스타일
    /**
     * Ends in "slider" with no separator, so any suffix appended joins directly, e.g. appending
     * "1" would give "3ms.slider1".
     */
    public static final String MOSAIC_SLIDER_PREFIX = MOSAIC_PREFIX + "slider";

    // 그림
    public static final String SIGN_PREFIX = "3si.";
    public static final String SIGN_TEXT = SIGN_PREFIX + "text";
    public static final String SIGN_IMAGE = SIGN_PREFIX + "image";
    public static final String SIGN_REMOVE = SIGN_PREFIX + "remove";
    public static final String SIGN_RESIZE = SIGN_PREFIX + "resize";
    public static final String SIGN_SELECT_PICTURES = SIGN_PREFIX + "some";//선택된 사진들
    public static final String SIGN_ALL_PICTURES = SIGN_PREFIX + "all";//전체 사진들


    // 텍스트에디터
    public static final String TEXT_EDITOR_PREFIX = "3si*t.";
    public static final String TEXT_EDITOR_BOLD = TEXT_EDITOR_PREFIX + "bold";//글씨체
    public static final String TEXT_EDITOR_UNDERLINE = TEXT_EDITOR_PREFIX + "underline";//글씨체
    /**
     * Like MOSAIC_SLIDER_PREFIX, these two end without a separator, so a suffix added to them
     * follows "tc" or "bg" directly.
     */
    public static final String TEXT_EDITOR_TEXTCOLOR_PREFIX = TEXT_EDITOR_PREFIX + "tc";//글씨색
    public static final String TEXT_EDITOR_BGCOLOR_PREFIX = TEXT_EDITOR_PREFIX + "bg";//배경색
    public static final String TEXT_EDITOR_ALPHA = TEXT_EDITOR_PREFIX + "tcalpha";//컬러 투명도
    public static final String TEXT_EDITOR_BG_ALPHA = TEXT_EDITOR_PREFIX + "bgalpha";//배경색 투명도

    public static final String TEXT_EDITOR_COLOR = TEXT_EDITOR_PREFIX + "ct";//글씨와 배경색간 Switch
    public static final String TEXT_EDITOR_KEYBOARD = TEXT_EDITOR_PREFIX + "keyboard";
    /**
     * Built from the shared suffixes, these give "3si*t.ok" and "3si*t.cancel".
     */
    public static final String TEXT_EDITOR_OK = TEXT_EDITOR_PREFIX + OK;
    public static final String TEXT_EDITOR_CANCEL = TEXT_EDITOR_PREFIX + CANCEL;


    /**
     * Maps the five menus that have their own prefix; any other MainMenu value falls to the
     * default and yields an empty prefix, so the resulting code is just "ok" or "cancel". A null
     * menu throws NullPointerException from the enum switch.
     */
    private static String getMenuPrefix(MainMenu menu) {
        switch (menu) {
            case FILTER:
                return FILTER_PREFIX;
            case CORRECTION:
                return CORRECTION_PREFIX;
            case CROP:
                return CROP_PREFIX;
            case MOSAIC:
                return MOSAIC_PREFIX;
            case SIGN:
                return SIGN_PREFIX;
            default:
                return "";
        }
    }

    /**
     * Example: broadcastMenuOk(context, MOSAIC) sends "3ms.ok", and broadcastMenuCancel(context,
     * SIGN) sends "3si.cancel".
     */
    public static void broadcastMenuOk(Context context, MainMenu menu) {
        broadcastNclicks(context, getMenuPrefix(menu) + OK);
    }

    public static void broadcastMenuCancel(Context context, MainMenu menu) {
        broadcastNclicks(context, getMenuPrefix(menu) + CANCEL);
    }

    /**
     * Sends one slider code per correction filter type. A null filterType is skipped by the guard,
     * since switching on a null enum would throw; types outside the seven cases fall through the
     * switch and send nothing. VIGNETTING_BLUR_FILTER maps to the blur slider code
     * "3ca.blurslider".
     */
    public static void broadcastCorrectionSliderNClick(Context context, VfxFilterModel.FilterType filterType) {
        if(filterType != null) {
            switch (filterType) {
                case BRIGHTNESS_FILTER:
                    broadcastNclicks(context, CORRECTION_BRIGHT_SLIDER);
                    break;

                case CONTRAST_FILTER:
                    broadcastNclicks(context, CORRECTION_CONTRAST_SLIDER);
                    break;

                case SATURATION_FILTER:
                    broadcastNclicks(context, CORRECTION_SATURATION_SLIDER);
                    break;

                case SHARPNESS_FILTER:
                    broadcastNclicks(context, CORRECTION_SHARPNESS_SLIDER);
                    break;

                case COLOR_TEMPERATURE_FILTER:
                    broadcastNclicks(context, CORRECTION_TEMPERATURE_SLIDER);
                    break;

                case VIGNETTING_BLUR_FILTER:
                    broadcastNclicks(context, CORRECTION_BLUR_SLIDER);
                    break;

                case VIGNETTING_COLOR_FILTER:
                    broadcastNclicks(context, CORRECTION_VIGNETTING_COLOR_SLIDER);
                    break;
            }
        }

    }

    /**
     * Common sink for every code built in this class; each helper above ends here with the Context
     * it was given.
     */
    public static void broadcastNclicks(Context context, String code) {
    }
}

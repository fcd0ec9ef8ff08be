/*
 * Gathers the editor's fixed limits and defaults in one holder: clip, text and cover durations,
 * text size and color intensity ranges, scroll tuning values and MIME type strings.
 */
package com.navercorp.android.videoeditor.common;

import org.jetbrains.annotations.NotNull;

/**
 * Constants for video editor.
 */
public final class Constants {
  @NotNull
  public static final String LOG_TAG_PREFIX = "ve";

  /**
   * 5 * 60 * 1000L evaluates to 300000, computed as a long because of the L suffix.
   */
  public static final long MAX_TOTAL_DURATION = 5 * 60 * 1000L;

  public static final int SOFT_KEYBOARD_HEIGHT_DP_THRESHOLD = 128;

  /**
   * It is max duration for transitions.
   */
  public static final long TRANSITION_MAX_DURATION = 3000;

  /**
   * Default duration of text segment.
   */
  public static final long DEFAULT_TEXT_SEGMENT_DURATION = 3000;

  /**
   * Default text size.
   */
  public static final float DEFAULT_TEXT_SIZE = 20f;

  /**
   * Image segments and covers both default to 5000, longer than the 3000 default for text
   * segments.
   */
  public static final long DEFAULT_IMAGE_SEGMENT_DURATION = 5000;

  public static final long DEFAULT_COVER_DURATION = 5000;

  /**
   * Minimum video segments's duration.
   */
  public static final long SEGMENT_MIN_DURATION = 500;

  /**
   * Video thumbnail interval.
   */
  public static final long TIMELINE_THUMB_INTERVAL = 1000;

  /**
   * The duration of text's scale animation.
   */
  public static final long TEXT_SCALE_ANIMATE_DURATION = 200;

  /**
   * Minimum text's height.
   */
  public static final float TEXT_MIN_HEIGHT = 10f;

  /**
   * Maximum text's height.
   */
  public static final float TEXT_MAX_HEIGHT = 150f;

  public static final int TEXT_INPUT_LIMIT_COUNT = 200;

  public static final long TEXT_VIEW_HOLDER_THRESHOLD = 2000L;

  public static final int TEXT_SIZE_STEP_GRANULARITY = 1;

  public static final int TEXT_COLOR_INTENSITY_MAX = 100;

  public static final int BACKGROUND_COLOR_INTENSITY_MAX = 100;

  /**
   * Text and background intensity share the 0 to 100 scale of COLOR_INTENSITY_MAX, while outline
   * intensity tops out at 5.
   */
  public static final int OUTLINE_COLOR_INTENSITY_MAX = 5;

  /**
   * 255 is the largest value an 8-bit alpha channel holds.
   */
  public static final int COLOR_ALPHA_MAX = 255;

  public static final int COLOR_INTENSITY_MAX = 100;

  public static final float TEXT_OUTLINE_ADJUST_RATIO = 1.5f;

  public static final int TEXT_SCROLL_VELOCITY = 30;

  public static final float EDGE_SCROLL_DISTANCE = -20f;

  public static final long EDGE_SCROLL_INTERVAL = 5;

  public static final int COVER_SUB_TEXT_LIMIT = 20;

  /**
   * The image and video constants end in a slash so they can match any subtype by prefix, while
   * the gif and mp4 constants each name one full type.
   */
  @NotNull
  public static final String MIME_TYPE_IMAGE = "image/";

  @NotNull
  public static final String MIME_TYPE_IMAGE_GIF = "image/gif";

  @NotNull
  public static final String MIME_TYPE_VIDEO = "video/";


  @NotNull
  public static final String MIME_TYPE_VIDEO_MP4 = "video/mp4";

  public static final long UI_TIMEOUT = 5000;

  public static final int FILTER_INTENSITY_MAX = 100;

  /**
   * INSTANCE is the only instance the class can have, since the constructor is private.
   */
  @NotNull
  public static final Constants INSTANCE = new Constants();

  private Constants() {
    // To prevent creating instance.
  }

}

/*
 * Two segment kinds the helper package tells apart: video and text.
 */
package com.navercorp.android.videoeditor.model.helper;

public enum SegmentType {
    VIDEO, TEXT
}

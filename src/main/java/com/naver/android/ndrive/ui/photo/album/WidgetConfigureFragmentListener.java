/*
 * Callback for widget setup: create the widget and fill in its create-button text.
 */
package com.naver.android.ndrive.ui.photo.album;

import android.widget.TextView;

import org.jetbrains.annotations.NotNull;

public interface WidgetConfigureFragmentListener {

    public void createWidget();

    public void setCreateWidgetText(@NotNull TextView createWidgetView);

}

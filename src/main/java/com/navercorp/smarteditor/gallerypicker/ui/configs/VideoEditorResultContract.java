/*
 * Abstract activity result contract for a video editor that takes a list of path strings and
 * returns one string.
 */
package com.navercorp.smarteditor.gallerypicker.ui.configs;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.compose.runtime.internal.StabilityInferred;

import java.util.List;

@StabilityInferred(parameters = 1)
public abstract class VideoEditorResultContract extends ActivityResultContract<List<? extends String>, String> {
}

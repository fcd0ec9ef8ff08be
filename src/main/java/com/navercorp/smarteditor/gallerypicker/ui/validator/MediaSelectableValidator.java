/*
 * Fixes the selectable validator to single MediaItem inputs checked against MediaSelectableRules.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator;

import com.navercorp.smarteditor.gallerypicker.ui.configs.MediaSelectableRules;
import com.navercorp.smarteditor.gallerypicker.ui.model.MediaItem;

public interface MediaSelectableValidator extends SelectableValidator<MediaItem, MediaSelectableRules> {}

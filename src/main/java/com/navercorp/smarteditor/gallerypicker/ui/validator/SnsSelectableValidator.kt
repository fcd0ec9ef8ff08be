/*
 * Narrows the generic selection validator to SNS images checked against SNS selection rules.
 */
package com.navercorp.smarteditor.gallerypicker.ui.validator

import com.navercorp.smarteditor.gallerypicker.ui.configs.SnsSelectableRules
import com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage

interface SnsSelectableValidator : SelectableValidator<SnsImage, SnsSelectableRules>

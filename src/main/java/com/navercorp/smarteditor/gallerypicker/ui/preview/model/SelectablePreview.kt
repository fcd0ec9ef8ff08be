/*
 * Declares an empty marker interface; implementers gain no members from it.
 */
package com.navercorp.smarteditor.gallerypicker.ui.preview.model

interface SelectablePreview

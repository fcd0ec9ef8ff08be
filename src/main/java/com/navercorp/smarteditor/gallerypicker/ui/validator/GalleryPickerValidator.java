package com.navercorp.smarteditor.gallerypicker.ui.validator;

public interface GalleryPickerValidator<I, U, R> {
    R validate(I input, U rules);
}

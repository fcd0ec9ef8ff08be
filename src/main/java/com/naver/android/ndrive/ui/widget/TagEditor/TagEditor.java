package com.naver.android.ndrive.ui.widget.TagEditor;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * An editor of a list of tags: the tags stand as chips, followed by a text field. A comma or a
 * space typed in the field turns the text before it into a chip; a tap on a chip, or Backspace in
 * the empty field, removes a chip. The listener hears every change of the list.
 */
public class TagEditor extends FlowLayout {

    /** Hears the tag list each time a tag is added or removed. */
    public interface TagListListener {
        void onTagListChanged(ArrayList<String> tagList);
    }

    private final ArrayList<String> tagList = new ArrayList<>();
    private final EditText edit;
    private TagListListener tagListListener;

    public TagEditor(Context context) {
        this(context, null);
    }

    public TagEditor(Context context, AttributeSet attrs) {
        super(context, attrs);
        edit = new EditText(context);
        edit.setSingleLine(true);
        edit.setImeOptions(EditorInfo.IME_ACTION_DONE);
        edit.setBackground(null);
        edit.setMinWidth((int) (getResources().getDisplayMetrics().density * 80));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String text = s.toString();
                int cut = Math.max(text.lastIndexOf(','), text.lastIndexOf(' '));
                if (cut < 0) {
                    return;
                }
                for (String tag : text.substring(0, cut).split("[, ]")) {
                    addTag(tag);
                }
                s.delete(0, cut + 1);
            }
        });
        edit.setOnKeyListener((v, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() == KeyEvent.ACTION_DOWN
                    && edit.length() == 0 && !tagList.isEmpty()) {
                removeTag(tagList.size() - 1);
                return true;
            }
            return false;
        });
        addView(edit, new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
    }

    public void setOnTagListListener(TagListListener listener) {
        tagListListener = listener;
    }

    /** Focus lives in the text field: the listener hears it with this editor as the view. */
    @Override
    public void setOnFocusChangeListener(final OnFocusChangeListener listener) {
        edit.setOnFocusChangeListener(listener == null ? null : (v, hasFocus) -> listener.onFocusChange(this, hasFocus));
    }

    public void addTextChangedListener(TextWatcher watcher) {
        edit.addTextChangedListener(watcher);
    }

    /** The text typed in the field, not yet a tag. */
    public String getText() {
        return edit.getText().toString();
    }

    public void clearEdit() {
        edit.setText("");
    }

    public ArrayList<String> getTagList() {
        return tagList;
    }

    public int getTagListCount() {
        return tagList.size();
    }

    /** Adds tag as a chip before the text field; blanks and tags already listed are skipped. */
    public void addTag(String tag) {
        tag = tag == null ? "" : tag.trim();
        if (tag.isEmpty() || tagList.contains(tag)) {
            return;
        }
        tagList.add(tag);
        TextView chip = new TextView(getContext());
        chip.setText(tag);
        int pad = (int) (getResources().getDisplayMetrics().density * 6);
        chip.setPadding(pad, pad / 2, pad, pad / 2);
        chip.setOnClickListener(v -> removeTag(indexOfChild(v)));
        MarginLayoutParams lp = new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.rightMargin = pad;
        lp.topMargin = pad / 2;
        addView(chip, tagList.size() - 1, lp);
        notifyTagList();
    }

    private void removeTag(int index) {
        if (index < 0 || index >= tagList.size()) {
            return;
        }
        tagList.remove(index);
        removeViewAt(index);
        notifyTagList();
    }

    private void notifyTagList() {
        if (tagListListener != null) {
            tagListListener.onTagListChanged(tagList);
        }
    }

    public void focusOnEdit() {
        edit.requestFocus();
        edit.setSelection(edit.length());
    }

    public void showInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(edit, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void hideInputMethod() {
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(edit.getWindowToken(), 0);
        }
    }
}

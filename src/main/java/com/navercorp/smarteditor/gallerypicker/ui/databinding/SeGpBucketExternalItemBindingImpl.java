/*
 * Binds an ExternalPicker to a LinearLayout row that holds an ImageView and a TextView.
 * setExternalPicker stores the picker and raises dirty bit 0x1, invalidateAll sets bit 0x2, and
 * either one requests a rebind. executeBindings takes the flags and clears them under the object's
 * lock. It then pushes the picker's drawable and name resource ids through BindingAdapters. Every
 * read and write of mDirtyFlags is synchronized on this.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker;

import binding.BindingAdapters;

public class SeGpBucketExternalItemBindingImpl extends SeGpBucketExternalItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds = null;
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;
  @NonNull
  private final android.widget.ImageView mboundView1;
  @NonNull
  private final android.widget.TextView mboundView2;

  public SeGpBucketExternalItemBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // mapBindings fills a 3-slot array: 0 is the root, 1 the icon and 2 the label. No id map is
    // passed, so views are found only through their binding tags.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SeGpBucketExternalItemBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    super(bindingComponent, root, 0
        );
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    this.mboundView1 = (android.widget.ImageView) bindings[1];
    this.mboundView1.setTag(null);
    this.mboundView2 = (android.widget.TextView) bindings[2];
    this.mboundView2.setTag(null);
    setRootTag(root);
    // Makes the first executeBindings run even if no picker is ever set, so the views start bound
    // to resource id 0.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Assigns instead of ORing. Bit 0x2 alone is enough because executeBindings tests the
        // combined mask 0x3.
        mDirtyFlags = 0x2L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      return mDirtyFlags != 0;
    }
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable) {
    boolean variableSet = true;
    // Any other variable id is rejected: the value is ignored and false is returned.
    if (BR.externalPicker == variableId) {
      setExternalPicker((com.navercorp.smarteditor.gallerypicker.ui.configs.model.ExternalPicker) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setExternalPicker(@Nullable ExternalPicker ExternalPicker) {
    this.mExternalPicker = ExternalPicker;
    synchronized(this) {
      // The OR keeps a pending 0x2 from invalidateAll. For example, invalidateAll followed by this
      // call leaves 0x3, and that still gives one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.externalPicker);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Reading and zeroing in one locked block means a setter call during the pass sets a fresh
      // bit for the next pass instead of being lost.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final ExternalPicker externalPicker = this.mExternalPicker;
    int drawableResId = 0;
    int externalPickerNameRes = 0;

    // Example: flags 0x2 with no picker gives 0x2 & 0x3 = 2, which is nonzero, but externalPicker
    // is null so both ids stay 0.
    if ((dirtyFlags & 0x3L) != 0 && externalPicker != null) {
      externalPickerNameRes = externalPicker.getNameRes();
      drawableResId = externalPicker.getDrawableRes();
    }
    // Runs whenever either bit is set, even with a null picker, so clearing the picker resets the
    // icon and text to id 0.
    if ((dirtyFlags & 0x3L) != 0) {
      BindingAdapters.setImageResource(this.mboundView1, drawableResId);
      BindingAdapters.setText(this.mboundView2, externalPickerNameRes);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): externalPicker
      flag 1 (0x2L): null
    flag mapping end*/
}

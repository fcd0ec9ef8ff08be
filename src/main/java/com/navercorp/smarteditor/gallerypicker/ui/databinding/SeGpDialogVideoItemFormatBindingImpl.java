/*
 * Keeps the selected state of the video format dialog's two containers in step with its Format
 * variable. setFormat stores the value and sets dirty bit 0x1, invalidateAll sets bit 0x2, and
 * each then requests a rebind. executeBindings takes the flags and zeroes them under the object's
 * lock. When either bit is set, it compares the format by reference with Format.PANORAMIC and
 * Format.OTHER. At most one of the two containers ends up selected.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.loader.model.Format;
import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpDialogVideoItemFormatBindingImpl extends SeGpDialogVideoItemFormatBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sViewsWithIds = new SparseIntArray();
    // Only the icons and checkboxes are looked up by id, at indexes 3 to 6. The root at 0 and the
    // containers at 1 and 2 come from binding tags, which the constructor clears.
    sViewsWithIds.put(R.id.format_default_icon, 3);
    sViewsWithIds.put(R.id.format_default_checkbox, 4);
    sViewsWithIds.put(R.id.format_360_icon, 5);
    sViewsWithIds.put(R.id.format_360_checkbox, 6);
  }
  // views
  @NonNull
  private final android.widget.LinearLayout mboundView0;

  public SeGpDialogVideoItemFormatBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // 7 slots: the root, the two containers and the four id-mapped images.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }
  private SeGpDialogVideoItemFormatBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Note that format360 comes from index 2 and formatDefault from index 1, so the argument order
    // differs from the index order.
    super(bindingComponent, root, 0
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[2]
        , (android.widget.ImageView) bindings[6]
        , (android.widget.ImageView) bindings[5]
        , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
        , (android.widget.ImageView) bindings[4]
        , (android.widget.ImageView) bindings[3]
        );
    this.format360.setTag(null);
    this.formatDefault.setTag(null);
    this.mboundView0 = (android.widget.LinearLayout) bindings[0];
    this.mboundView0.setTag(null);
    setRootTag(root);
    // Makes a first pass run with bit 0x2, so both containers start unselected while the format is
    // null.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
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
    if (BR.format == variableId) {
      setFormat((com.navercorp.smarteditor.gallerypicker.loader.model.Format) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setFormat(@Nullable Format Format) {
    this.mFormat = Format;
    synchronized(this) {
      // The OR keeps a pending 0x2. For example, invalidateAll then setFormat leaves 0x3, and that
      // still causes one pass.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.format);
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
      // Taking and clearing the flags in one locked block means a setFormat during the pass sets a
      // fresh bit and schedules another pass instead of being dropped.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    final Format format = this.mFormat;
    boolean formatPANORAMICFormatFormatPANORAMICModel = false;
    boolean formatOTHERFormatFormatOTHERModel = false;

    if ((dirtyFlags & 0x3L) != 0) {
      // Example: PANORAMIC gives true and false, so format360 is selected and formatDefault is
      // cleared. Null gives false and false.
      formatPANORAMICFormatFormatPANORAMICModel = (format) == (Format.PANORAMIC);
      formatOTHERFormatFormatOTHERModel = (format) == (Format.OTHER);
    }

    if ((dirtyFlags & 0x3L) != 0) {
      // Both setSelected calls run on every pass, so switching formats also clears the previous
      // choice.
      this.format360.setSelected(formatPANORAMICFormatFormatPANORAMICModel);
      this.formatDefault.setSelected(formatOTHERFormatFormatOTHERModel);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): format
      flag 1 (0x2L): null
    flag mapping end*/
}

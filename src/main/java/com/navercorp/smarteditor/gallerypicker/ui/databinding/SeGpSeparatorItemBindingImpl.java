/*
 * Implements the separator binding with a three-bit dirty mask: 0x1 for the primary text, 0x2 for
 * the secondary text and 0x4 for a full invalidation. Each setter stores its string, sets its bit
 * and requests a rebind. executeBindings then clears the mask and updates only the text views
 * whose own bit or the full bit is set. There are no observable fields, so only the setters and
 * invalidateAll trigger a pass.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.navercorp.smarteditor.gallerypicker.ui.BR;

public class SeGpSeparatorItemBindingImpl extends SeGpSeparatorItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;
  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    sIncludes = null;
    sViewsWithIds = null;
  }
  // views
  @NonNull
  private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

  public SeGpSeparatorItemBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
    // Maps three tagged views, the root and the two text views; there are no includes and no views
    // found by id alone.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
  }
  private SeGpSeparatorItemBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // Zero local fields, so nothing is observed.
    super(bindingComponent, root, 0
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[2]
        );
    this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
    // Clears the tags that were used to find the views.
    this.mboundView0.setTag(null);
    this.primary.setTag(null);
    this.secondary.setTag(null);
    setRootTag(root);
    // The first pass sets both texts and the secondary view's visibility.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
        // Replaces the initial all-ones mask with just the full-invalidation bit.
        mDirtyFlags = 0x4L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
        if (mDirtyFlags != 0) {
            return true;
        }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.primaryText == variableId) {
      setPrimaryText((java.lang.String) variable);
    }
    else if (BR.secondaryText == variableId) {
      setSecondaryText((java.lang.String) variable);
    }
    else {
      // Any other variable id is reported as unhandled.
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setPrimaryText(@Nullable String PrimaryText) {
    this.mPrimaryText = PrimaryText;
    synchronized(this) {
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.primaryText);
    super.requestRebind();
  }

  @Override
  public void setSecondaryText(@Nullable String SecondaryText) {
    this.mSecondaryText = SecondaryText;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.secondaryText);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(
      int localFieldId, Object object, int fieldId) {
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copies and clears the mask under the lock, so setter calls made during binding mark the
      // next pass.
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    java.lang.String secondaryText = mSecondaryText;
    java.lang.String primaryText = mPrimaryText;
    int secondaryTextVISIBLEGONE = 0;
    boolean secondayTextIsNull = false;

    if ((dirtyFlags & 0x6L) != 0) {


        // read secondaryText != null
        secondayTextIsNull = (secondaryText) != (null);
        if ((dirtyFlags & 0x6L) != 0) {
            if(secondayTextIsNull) {
                    dirtyFlags |= 0x10L;
            }
            else {
                    dirtyFlags |= 0x8L;
            }
        }


        // read secondaryText != null ? VISIBLE : GONE
        secondaryTextVISIBLEGONE = ((secondayTextIsNull) ? (android.view.View.VISIBLE) : (android.view.View.GONE));
    }
    // 0x5 means the primary text changed or everything was invalidated.
    if ((dirtyFlags & 0x5L) != 0) {
        TextViewBindingAdapter.setText(this.primary, primaryText);
    }
    if ((dirtyFlags & 0x6L) != 0) {
        TextViewBindingAdapter.setText(this.secondary, secondaryText);
        this.secondary.setVisibility(secondaryTextVISIBLEGONE);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
}

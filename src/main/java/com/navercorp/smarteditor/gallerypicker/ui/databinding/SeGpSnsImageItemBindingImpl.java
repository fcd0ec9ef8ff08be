/*
 * Implements the SNS image item binding by passing its values into the included media item binding
 * instead of setting views itself. Setters and observable callbacks only mark dirty bits and
 * request a rebind. executeBindings later snapshots and clears the bits, reads
 * item.selectedNumber, pushes selectableCount and the selected number into base, and then runs
 * base's own pending bindings.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

/**
 * Dirty bits are 0x1 for item.selectedNumber, 0x2 for base, 0x4 for item, 0x8 for
 * selectableCount and 0x10 for a full rebind.
 */
public class SeGpSnsImageItemBindingImpl extends SeGpSnsImageItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // Registers the se_gp_media_item include under the view at index 0, with its binding placed at
    // index 1 of the array that mapBindings returns.
    sIncludes = new ViewDataBinding.IncludedLayouts(2);
    sIncludes.setIncludes(0, 
        new String[] { "se_gp_media_item"},
        new int[] { 1},
        new int[] { R.layout.se_gp_media_item});
    sViewsWithIds = null;
  }

  @NonNull
  private final LinearLayout mboundView0;

  /**
   * invalidateAll in the constructor overwrites this with 0x10, so a freshly built binding waits
   * for a full rebind.
   */
  private long dirtyFlags = -1L;

  public SeGpSnsImageItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
  }

  private SeGpSnsImageItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    super(bindingComponent, root, 2
        , (SeGpMediaItemBinding) bindings[1]
        );
    // Links base to this binding so that a rebind requested by base is scheduled through this one.
    setContainedBinding(this.base);

    this.mboundView0 = (LinearLayout) bindings[0];
    this.mboundView0.setTag(null);

    setRootTag(root);
    invalidateAll();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (dirtyFlags != 0) {
        return true;
      }
    }
    if (base.hasPendingBindings()) {
      return true;
    }
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // Assigning 0x10 rather than OR-ing it drops the finer bits, since a full rebind covers
      // them; base is reset in the same way.
      dirtyFlags = 0x10L;
    }
    base.invalidateAll();
    requestRebind();
  }

  private boolean onChangeItemSelectedNumber(ObservableField<Integer> ItemSelectedNumber, int fieldId) {
    // ObservableField.set notifies with BR._all, so a new selected number on the current item sets
    // bit 0x1 here.
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  private boolean onChangeBase(SeGpMediaItemBinding Base, int fieldId) {
    if (fieldId == BR._all) {
      synchronized(this) {
        dirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    if (BR.item == variableId) {
      setItem((com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage) variable);
    }
    else if (BR.selectableCount == variableId) {
      setSelectableCount((java.lang.Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setItem(@Nullable com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage Item) {
    this.mItem = Item;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.item);
    super.requestRebind();
  }

  @Override
  public void setSelectableCount(@Nullable java.lang.Integer SelectableCount) {
    this.mSelectableCount = SelectableCount;
    synchronized(this) {
      dirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.selectableCount);
    super.requestRebind();
  }

  @Override
  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
    super.setLifecycleOwner(lifecycleOwner);
    base.setLifecycleOwner(lifecycleOwner);
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    switch (localFieldId) {
      case 0 :
        return onChangeItemSelectedNumber((ObservableField<Integer>) object, fieldId);
      case 1 :
        return onChangeBase((SeGpMediaItemBinding) object, fieldId);
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    synchronized(this) {
      // Copying and clearing the bits under the lock lets setters that run during binding set
      // fresh bits for the next pass instead of losing them.
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    com.navercorp.smarteditor.gallerypicker.ui.feature.handler.external.sns.model.SnsImage item = mItem;
    ObservableField<Integer> itemSelectedNumber = null;
    java.lang.Integer itemSelectedNumberGet = null;
    java.lang.Integer selectableCount = mSelectableCount;

    // 0x15 combines the selectedNumber, item and full-rebind bits, because a new item and a change
    // inside its ObservableField both require the number to be read again.
    if ((dirtyFlags & 0x15L) != 0) {

      if (item != null) {
        // read item.selectedNumber
        itemSelectedNumber = item.getSelectedNumber();
      }
      // This is called even when itemSelectedNumber is null so that the listener on the previous
      // item's field is dropped; a later set() on that old field then no longer dirties this
      // binding.
      updateRegistration(0, itemSelectedNumber);

      if (itemSelectedNumber != null) {
        // read item.selectedNumber.get()
        itemSelectedNumberGet = itemSelectedNumber.get();
      }
    }
    // 0x18 is selectableCount plus a full rebind; for example, setSelectableCount(3) sets only
    // 0x8, so this branch runs and the selectedNumber branch does not.
    if ((dirtyFlags & 0x18L) != 0) {

      this.base.setSelectableCount(selectableCount);
    }
    if ((dirtyFlags & 0x15L) != 0) {

      this.base.setSelectedNumber(itemSelectedNumberGet);
    }
    // Runs base's pending bindings right away, so both bindings show values from the same pass.
    executeBindingsOn(base);
  }
}

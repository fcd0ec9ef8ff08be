/*
 * Renders the selection state of one media cell from three inputs: the selectable count, the
 * selected order number and the attached flag. Each setter stores its value, sets one dirty bit
 * (0x1 count, 0x2 number, 0x4 attached, with 0x8 meaning full invalidation) and requests a rebind.
 * executeBindings then recomputes only the views whose inputs changed. A positive number shows a
 * highlight view and the selected checkbox drawable. When more than one item may be chosen, the
 * number text replaces the checkbox icon. The attached indicator shows only for an attached item
 * with no positive number.
 */
package com.navercorp.smarteditor.gallerypicker.ui.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.smarteditor.gallerypicker.ui.BR;
import com.navercorp.smarteditor.gallerypicker.ui.R;

public class SeGpMediaItemBindingImpl extends SeGpMediaItemBinding {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes;

  @Nullable
  private static final SparseIntArray sViewsWithIds;
  static {
    // There are no included layouts; thumbnail and checkbox carry no expressions, so they are
    // found by id into slots 5 and 6 instead of by binding tag.
    sIncludes = null;
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(R.id.thumbnail, 5);
    sViewsWithIds.put(R.id.checkbox, 6);
  }

  @NonNull
  private final View mboundView1;

  @NonNull
  private final TextView mboundView3;

  @NonNull
  private final ImageView mboundView4;

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces this with 0x8.
   */
  private long dirtyFlags = -1L;

  public SeGpMediaItemBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // Maps 7 slots: 0 container, 1 highlight view, 2 attached indicator, 3 number text, 4 checkbox
    // icon, 5 thumbnail and 6 checkbox frame.
    this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
  }

  private SeGpMediaItemBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // Zero observable local fields: every input is a plain variable, so no change listener is
    // registered.
    super(bindingComponent, root, 0
        , (View) bindings[2]
        , (FrameLayout) bindings[6]
        , (ConstraintLayout) bindings[0]
        , (ImageView) bindings[5]
        );
    // Clears the binding tags that mapBindings used to find the expression-bound views.
    this.attachedIndicator.setTag(null);
    this.container.setTag(null);

    this.mboundView1 = (View) bindings[1];
    this.mboundView1.setTag(null);

    this.mboundView3 = (TextView) bindings[3];
    this.mboundView3.setTag(null);

    this.mboundView4 = (ImageView) bindings[4];
    this.mboundView4.setTag(null);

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
    return false;
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is in every top-level mask that executeBindings tests, so a full pass recomputes every
      // view.
      dirtyFlags = 0x8L;
    }
    requestRebind();
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // Returns false for any id other than the three inputs of this layout.
    if (BR.selectableCount == variableId) {
      setSelectableCount((java.lang.Integer) variable);
    }
    else if (BR.selectedNumber == variableId) {
      setSelectedNumber((java.lang.Integer) variable);
    }
    else if (BR.isAttached == variableId) {
      setIsAttached((java.lang.Boolean) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setSelectableCount(@Nullable Integer SelectableCount) {
    // Bit 0x1 reaches only the number-text and icon visibilities, through mask 0xb.
    this.mSelectableCount = SelectableCount;
    synchronized(this) {
      dirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.selectableCount);
    super.requestRebind();
  }

  @Override
  public void setSelectedNumber(@Nullable Integer SelectedNumber) {
    // Bit 0x2 affects every output, since each mask (0xa, 0xb, 0xe) includes it.
    this.mSelectedNumber = SelectedNumber;
    synchronized(this) {
      dirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.selectedNumber);
    super.requestRebind();
  }

  @Override
  public void setIsAttached(@Nullable Boolean IsAttached) {
    // Bit 0x4 reaches only the attached indicator, through mask 0xe.
    this.mIsAttached = IsAttached;
    synchronized(this) {
      dirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.isAttached);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // No observable fields are registered, so there is no field change to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copy and clear under the lock, so that a setter running during the pass sets fresh bits for
    // the next pass.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = this.dirtyFlags;
      this.dirtyFlags = 0;
    }
    java.lang.Integer selectableCount = mSelectableCount;
    java.lang.Integer selectedNumber = mSelectedNumber;
    java.lang.String stringValueOfSelectedNumberInt0 = null;
    int viewVISIBLEViewGONE = 0;
    android.graphics.drawable.Drawable appCompatResourcesJavaLangObjectNullJavaLangObjectNullMboundView4AndroidContentContext = null;
    boolean isAttachedB = false;
    java.lang.Boolean isAttached = mIsAttached;
    boolean selectableCountInt1 = false;
    int viewGONEViewVISIBLE = 0;
    int viewVISIBLEViewGone = 0;
    boolean selectedNumberInt0 = false;
    boolean selectedNumberNotPositive = false;
    boolean showSelectedNumber = false;
    int viewVISIBLEViewGONE1 = 0;

    if ((dirtyFlags & 0xbL) != 0) {


      // Built by string concatenation, so a null number gives the text "null"; that text stays
      // hidden because a null number unboxes to 0 and fails the > 0 test below.
      if ((dirtyFlags & 0xaL) != 0) {
        // read "" + selectedNumber
        stringValueOfSelectedNumberInt0 = ("") + (selectedNumber);
      }

      // read selectedNumber > 0
      selectedNumberInt0 = ViewDataBinding.safeUnbox(selectedNumber) > 0;
      if((dirtyFlags & 0xaL) != 0) {
        if(selectedNumberInt0) {
          dirtyFlags |= 0x8020L;
        }
        else {
          dirtyFlags |= 0x4010L;
        }
      }
      // Bit 0x200 is set only when the number is positive; it gates the selectable-count test
      // below, which the ternary needs only in that case.
      if((dirtyFlags & 0xbL) != 0) {
        if(selectedNumberInt0) {
          dirtyFlags |= 0x200L;
        }
        else {
          dirtyFlags |= 0x100L;
        }
      }

      // Example: number 2 gives a VISIBLE highlight and the selected drawable, while 0 or null
      // gives GONE and the not-selected drawable; the drawable is loaded through
      // AppCompatResources with the icon view's context.
      if ((dirtyFlags & 0xaL) != 0) {
        // read selectedNumber > 0 ? View.VISIBLE : View.GONE
        viewVISIBLEViewGONE = ((selectedNumberInt0) ? (View.VISIBLE) : (View.GONE));
        // read AppCompatResources.getDrawable(mboundView4.getContext(), selectedNumber > 0 ? R.drawable.se_gp_icon_checkbox_selected : R.drawable.se_gp_icon_checkbox_selected_not)
        appCompatResourcesJavaLangObjectNullJavaLangObjectNullMboundView4AndroidContentContext = androidx.appcompat.content.res.AppCompatResources.getDrawable(mboundView4.getContext(), ((selectedNumberInt0) ? (R.drawable.se_gp_icon_checkbox_selected) : (R.drawable.se_gp_icon_checkbox_selected_not)));
      }
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // read isAttached != null ? isAttached : false
      if (isAttached != null) {
        // A null flag leaves isAttachedB false.
        isAttachedB = ViewDataBinding.safeUnbox(isAttached);
      }
      if ((dirtyFlags & 0xeL) != 0) {
        // Bit 0x20000 marks an attached item and gates the <= 0 test, which the && needs only in
        // that case.
        if(isAttachedB) {
          dirtyFlags |= 0x20000L;
        }
        else {
          dirtyFlags |= 0x10000L;
        }
      }

    }
    if ((dirtyFlags & 0x200L) != 0) {

      // read selectableCount > 1
      if (selectableCount != null) {
        // A null count leaves the result false. Example: count 1 gives false, and count 5 gives
        // true.
        selectableCountInt1 = ViewDataBinding.safeUnbox(selectableCount) > 1;
      }
    }
    if ((dirtyFlags & 0x20000L) != 0) {

      // read selectedNumber <= 0
      selectedNumberNotPositive = ViewDataBinding.safeUnbox(selectedNumber) <= 0;
    }
    // Example: count 5 with number 3 shows the text "3" and hides the icon; count 1 with number 1
    // hides the text and shows the icon with the selected drawable.
    if ((dirtyFlags & 0xbL) != 0) {

      // read selectedNumber > 0 ? selectableCount > 1 : false
      showSelectedNumber = ((selectedNumberInt0) ? (selectableCountInt1) : (false));
      if((dirtyFlags & 0xbL) != 0) {
        if(showSelectedNumber) {
          dirtyFlags |= 0x2800L;
        }
        else {
          dirtyFlags |= 0x1400L;
        }
      }

      // read selectedNumber > 0 && selectableCount > 1 ? View.VISIBLE : View.GONE
      viewVISIBLEViewGONE1 = ((showSelectedNumber) ? (View.VISIBLE) : (View.GONE));
      // read selectedNumber > 0 && selectableCount > 1 ? View.GONE : View.VISIBLE
      viewVISIBLEViewGone = ((showSelectedNumber) ? (View.GONE) : (View.VISIBLE));
    }
    if ((dirtyFlags & 0xeL) != 0) {

      if((dirtyFlags & 0xeL) != 0) {
        if((isAttachedB) && (selectedNumberNotPositive)) {
          dirtyFlags |= 0x80L;
        }
        else {
          dirtyFlags |= 0x40L;
        }
      }

      // read isAttached && selectedNumber <= 0 ? View.VISIBLE : View.GONE
      viewGONEViewVISIBLE = ((isAttachedB) && (selectedNumberNotPositive)) ? (View.VISIBLE) : (View.GONE);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // Example: attached with number 0 gives VISIBLE; attached with number 2, or not attached,
      // gives GONE.
      this.attachedIndicator.setVisibility(viewGONEViewVISIBLE);
    }
    if ((dirtyFlags & 0xaL) != 0) {

      // Outputs that depend only on the number: highlight visibility, text and icon drawable.
      this.mboundView1.setVisibility(viewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, stringValueOfSelectedNumberInt0);
      androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.mboundView4, appCompatResourcesJavaLangObjectNullJavaLangObjectNullMboundView4AndroidContentContext);
    }
    if ((dirtyFlags & 0xbL) != 0) {

      // The text and icon visibilities come from one flag with opposite results, so one is VISIBLE
      // while the other is GONE.
      this.mboundView3.setVisibility(viewVISIBLEViewGONE1);
      this.mboundView4.setVisibility(viewVISIBLEViewGone);
    }
  }
}

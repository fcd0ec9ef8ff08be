/*
 * Maps view ids and layout tags to data-binding objects for two dialog layouts, and maps two
 * bindable property ids back to their names. getDataBinder turns a layout resource id into a small
 * local id through layoutIdsByResId, then checks the root view's tag before it builds the matching
 * binding. getLayoutId does the reverse lookup, from a tag to a resource id. The lookup tables sit
 * in nested holder classes that the JVM initializes on first use.
 */
package com.navercorp.android.smarteditor.commons;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.navercorp.android.smarteditor.commons.databinding.SeDialogCommonContentBindingImpl;
import com.navercorp.android.smarteditor.commons.databinding.SeDialogFragmentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final SparseIntArray layoutIdsByResId;

  /**
   * Local ids start at 1 because SparseIntArray.get returns 0 for an unknown key, and 0 means no
   * layout here.
   */
  private static final int commonContentLayoutId = 1;

  private static final int fragmentLayoutId = 2;

  static {
    layoutIdsByResId = new SparseIntArray(2);
    layoutIdsByResId.put(R.layout.se_dialog_common_content, commonContentLayoutId);
    layoutIdsByResId.put(R.layout.se_dialog_fragment, fragmentLayoutId);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view,
      int viewId) {
    int localizedLayoutId = layoutIdsByResId.get(viewId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  commonContentLayoutId: {
          // The tag must match exactly, so a known layout with any other tag throws instead of
          // returning null.
          if("layout/se_dialog_common_content_0".equals(tag)) {
            return new SeDialogCommonContentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for se_dialog_common_content is invalid. Received: " + tag);
        }
        case  fragmentLayoutId: {
          if("layout/se_dialog_fragment_0".equals(tag)) {
            return new SeDialogFragmentBindingImpl(bindingComponent, view);
          }
          throw new IllegalArgumentException("The tag for se_dialog_fragment is invalid. Received: " + tag);
        }
      }
    }
    // Unknown resource ids skip the tag check and end here with null.
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views,
      int viewId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = layoutIdsByResId.get(viewId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and even a known layout with a tag returns null,
      // since no multi-view binding is built here.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.layoutIdMap.get(tag);
    // A missing tag maps to 0, the same no-layout value that null input gets.
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ids 0 and 28 have names, so any other id yields null from SparseArray.get.
    String tmpVal = InnerBrLookup.brNames.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> brNames = new SparseArray<String>(2);

    static {
      brNames.put(0, "_all");
      brNames.put(28, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    static final HashMap<String, Integer> layoutIdMap = new HashMap<String, Integer>(2);

    static {
      layoutIdMap.put("layout/se_dialog_common_content_0", R.layout.se_dialog_common_content);
      layoutIdMap.put("layout/se_dialog_fragment_0", R.layout.se_dialog_fragment);
    }
  }
}

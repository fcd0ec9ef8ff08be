/*
 * Turns a layout resource id and the tag on its root view into the matching binding object for one
 * of five layouts. getDataBinder first maps the resource id to a local index through
 * INTERNAL_LAYOUT_ID_LOOKUP, then checks the root tag before building the binding. getLayoutId
 * does the reverse, from tag string to resource id, through InnerLayoutIdLookup.
 * convertBrIdToString maps local property ids to names, and collectDependencies returns two
 * further mappers that can handle layouts not listed here.
 */
package com.navercorp.smarteditor.gifeditor;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local indices start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 can only
   * mean the layout is not one of these five.
   */
  private static final int LAYOUT_SEGIFEDITOROPTIONPREVIEW = 1;

  private static final int LAYOUT_SEGIFFRAGMENTCAMERA = 2;

  private static final int LAYOUT_SEGIFFRAGMENTEDITOR = 3;

  private static final int LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR = 4;

  private static final int LAYOUT_SEGIFLOADINGLAYOUT = 5;

  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gif_editor_option_preview, LAYOUT_SEGIFEDITOROPTIONPREVIEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gif_fragment_camera, LAYOUT_SEGIFFRAGMENTCAMERA);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gif_fragment_editor, LAYOUT_SEGIFFRAGMENTEDITOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gif_fragment_video_part_selector, LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.se_gif_loading_layout, LAYOUT_SEGIFLOADINGLAYOUT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For an unregistered layoutId the lookup gives 0, the switch is skipped, and the method falls
    // through to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // A known layout whose root has no tag throws rather than returning null.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_SEGIFEDITOROPTIONPREVIEW: {
          // Only the exact tag ending in "_0" is accepted; any other tag for a matched layout
          // throws IllegalArgumentException instead of returning null.
          if ("layout/se_gif_editor_option_preview_0".equals(tag)) {
            return new com.navercorp.smarteditor.gifeditor.databinding.SeGifEditorOptionPreviewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_editor_option_preview is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTCAMERA: {
          if ("layout/se_gif_fragment_camera_0".equals(tag)) {
            return new com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentCameraBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_camera is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTEDITOR: {
          if ("layout/se_gif_fragment_editor_0".equals(tag)) {
            return new com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentEditorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_editor is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFFRAGMENTVIDEOPARTSELECTOR: {
          if ("layout/se_gif_fragment_video_part_selector_0".equals(tag)) {
            return new com.navercorp.smarteditor.gifeditor.databinding.SeGifFragmentVideoPartSelectorBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_fragment_video_part_selector is invalid. Received: " + tag);
        }
        case  LAYOUT_SEGIFLOADINGLAYOUT: {
          if ("layout/se_gif_loading_layout_0".equals(tag)) {
            return new com.navercorp.smarteditor.gifeditor.databinding.SeGifLoadingLayoutBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for se_gif_loading_layout is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    // A null or empty array returns null before any lookup is made.
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first view's tag is checked, and even a known layout with a tag ends in null, so
      // no multi-root binding is built here.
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
    // An unknown tag gives 0, the same value used for a missing layout elsewhere in this class.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // SparseArray.get returns null for an id with no entry, so for example 11 gives null and only
    // 0 through 10 give names.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // Initial capacity 2 matches the two mappers added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(2);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    result.add(new com.navercorp.android.smarteditor.commons.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    /**
     * These ids are local to this lookup and differ from BR; for example, 1 maps to "bigIcon" here
     * while BR.bigIcon is 2.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(11);

    static {
      sKeys.put(0, "_all");
      sKeys.put(1, "bigIcon");
      sKeys.put(2, "flashControllable");
      sKeys.put(3, "flashIcon");
      sKeys.put(4, "icon");
      sKeys.put(5, "lensIcon");
      sKeys.put(6, "option");
      sKeys.put(7, "ratioControllable");
      sKeys.put(8, "ratioIcon");
      sKeys.put(9, "text");
      sKeys.put(10, "viewModel");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keys are the same tag strings that getDataBinder compares against, so a tag accepted there
     * also resolves in getLayoutId.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(5);

    static {
      sKeys.put("layout/se_gif_editor_option_preview_0", R.layout.se_gif_editor_option_preview);
      sKeys.put("layout/se_gif_fragment_camera_0", R.layout.se_gif_fragment_camera);
      sKeys.put("layout/se_gif_fragment_editor_0", R.layout.se_gif_fragment_editor);
      sKeys.put("layout/se_gif_fragment_video_part_selector_0", R.layout.se_gif_fragment_video_part_selector);
      sKeys.put("layout/se_gif_loading_layout_0", R.layout.se_gif_loading_layout);
    }
  }
}

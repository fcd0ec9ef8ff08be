/*
 * Looks up editor state from an Android view or context. findEditorKey walks to the hosting
 * FragmentActivity and returns the EditorKey parcelled in the arguments of the first fragment that
 * holds the key. isEditorActivity asks whether any fragment's root view carries the
 * se_base_fragment tag. Both give their empty result (null or false) as soon as the activity, the
 * fragment manager or the fragment list is missing.
 */
package com.navercorp.android.smarteditor.commons;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import androidx.core.os.BundleCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.navercorp.android.smarteditor.commons.extfunc.ContextExtFuncKt;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class EditorKeyKt {
   /**
    * Only the fragments listed by the activity's support FragmentManager are searched, in list
    * order; their child fragments are not.
    */
   @Nullable
   public static final EditorKey findEditorKey(@NotNull View view) {
      FragmentActivity activity = ContextExtFuncKt.findActivity(view.getContext());
      if(activity != null) {
         FragmentManager fm = activity.getSupportFragmentManager();
         if(fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if(fragments != null) {
               // First fragment whose arguments carry the editor key
               Fragment editorKeySource = null;
               for(Fragment fragment : fragments) {
                  Bundle arguments = fragment.getArguments();
                  // The key string equals SEIntentConstant.SE_EDITOR_KEY; a fragment that has the
                  // key with a null value still wins the search.
                  if(arguments != null && arguments.containsKey("se_editor_key")) {
                     editorKeySource = fragment;
                     break;
                  }
               }

               if(editorKeySource != null) {
                  Bundle arguments = editorKeySource.getArguments();
                  if(arguments != null) {
                     return BundleCompat.getParcelable(arguments, "se_editor_key", EditorKey.class);
                  }
               }
            }
         }
      }

      return null;
   }

   public static final boolean isEditorActivity(@NotNull Context context) {
      FragmentActivity activity = ContextExtFuncKt.findActivity(context);
      if(activity != null) {
         FragmentManager fm = activity.getSupportFragmentManager();
         if(fm != null) {
            List<Fragment> fragments = fm.getFragments();
            if(fragments != null && !fragments.isEmpty()) {
               // An editor fragment marks its root view with the base fragment tag
               for(Fragment fragment : fragments) {
                  View view = fragment.getView();
                  // Any non-null tag value counts, and a fragment with no view yet is skipped.
                  if((view != null ? view.getTag(R.id.se_base_fragment) : null) != null) {
                     return true;
                  }
               }
            }
         }
      }

      return false;
   }
}

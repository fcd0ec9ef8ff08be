package com.naver.android.ndrive.ui.moment.main.guide;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.naver.android.ndrive.core.BaseFragment;
import com.naver.android.ndrive.core.databinding.MomentGuideBinding;
import com.naver.android.ndrive.ui.common.viewmodel.AutoUploadViewModel;
import com.naver.android.ndrive.ui.moment.main.list.viewmodel.MomentListViewModel;

import kotlin.Metadata;
import kotlin.Unit;
import kotlin.jvm.JvmStatic;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashMap;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0007\u0018\0 \u00152\u00020\u0001:\u0001\u0016B\u0007\u00a2\u0006\u0004\b\u0013\u0010\u0014J\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0002\u00a2\u0006\u0004\b\u0005\u0010\u0006J\u0011\u0010\b\u001a\u0004\u0018\u00010\u0007H\u0002\u00a2\u0006\u0004\b\b\u0010\tJ-\u0010\u0011\u001a\u0004\u0018\u00010\u00102\u0006\u0010\u000b\u001a\u00020\n2\b\u0010\r\u001a\u0004\u0018\u00010\f2\b\u0010\u000f\u001a\u0004\u0018\u00010\u000eH\u0016\u00a2\u0006\u0004\b\u0011\u0010\u0012\u00a8\u0006\u0017", d2 = {"Lcom/naver/android/ndrive/ui/moment/main/guide/MomentGuideFragment;", "Lcom/naver/android/ndrive/core/q;", "Landroidx/viewbinding/ViewBinding;", "binding", "Le/h2;", "g", "(Landroidx/viewbinding/ViewBinding;)V", "Lcom/naver/android/ndrive/ui/moment/main/list/b/c;", "getViewModel", "()Lcom/naver/android/ndrive/ui/moment/main/list/b/c;", "Landroid/view/LayoutInflater;", "inflater", "Landroid/view/ViewGroup;", "container", "Landroid/os/Bundle;", "savedInstanceState", "Landroid/view/View;", "onCreateView", "(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", "<init>", "()V", "Companion", "a", "app_realRelease"}, k = 1, mv = {1, 4, 1})
public final class MomentGuideFragment extends BaseFragment {
    private HashMap cachedViews;
    @NotNull
    public static final String KEY_LAYOUT_ID = "layout_id";
    @NotNull
    public static final Companion Companion = new Companion(null);

    @Override
    @Nullable
    public View onCreateView(@NotNull LayoutInflater layoutInflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        Bundle arguments = getArguments();
        ViewBinding inflate = DataBindingUtil.inflate(layoutInflater, arguments != null ? arguments.getInt(KEY_LAYOUT_ID) : 0, container, false);
        ViewBinding viewDataBinding = inflate;
        Intrinsics.checkNotNullExpressionValue(viewDataBinding, "DataBindingUtil.inflate(\u2026) ?: 0, container, false)");
        g(viewDataBinding);
        return inflate.getRoot();
    }

    private final void g(ViewBinding viewDataBinding) {
        if (viewDataBinding instanceof MomentGuideBinding) {
            ((MomentGuideBinding) viewDataBinding).autoUploadButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public final void onClick(View view) {
                    if (view != null) {
                        view.setVisibility(View.INVISIBLE);
                    }
                    AutoUploadViewModel viewModel = MomentGuideFragment.this.getViewModel();
                    if (viewModel != null) {
                        viewModel.startAutoUploadService(MomentGuideFragment.this.getContext());
                    }
                }
            });
        }
    }

    private final MomentListViewModel getViewModel() {
        MomentListViewModel momentListViewModel;
        FragmentActivity activity = getActivity();
        if (activity != null) {
            momentListViewModel = new ViewModelProvider(activity).get(MomentListViewModel.class);
        } else {
            momentListViewModel = null;
        }
        return momentListViewModel;
    }

    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this.cachedViews;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    public View _$_findCachedViewById(int i) {
        if (this.cachedViews == null) {
            this.cachedViews = new HashMap();
        }
        View view = (View) this.cachedViews.get(Integer.valueOf(i));
        if (view == null) {
            View rootView = getView();
            if (rootView == null) {
                return null;
            }
            view = rootView.findViewById(i);
            this.cachedViews.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
        _$_clearFindViewByIdCache();
    }

    @Metadata(bv = {1, 0, 3}, d1 = "\0\u001c\n\0\n\u0002\u0010\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\u0002\b\u0005\b\u0086\u0003\u0018\u00002\u00020\u0001B\t\b\u0002\u00a2\u0006\u0004\b\n\u0010\u000bJ\u0017\u0010\u0005\u001a\u00020\u00042\u0006\u0010\u0003\u001a\u00020\u0002H\u0007\u00a2\u0006\u0004\b\u0005\u0010\u0006R\u0016\u0010\b\u001a\u00020\u00078\u0006@\u0006X\u0086T\u00a2\u0006\u0006\n\u0004\b\b\u0010\t\u00a8\u0006\f", d2 = {"com/naver/android/ndrive/ui/moment/main/guide/MomentGuideFragment$a", "", "", "layoutId", "Lcom/naver/android/ndrive/ui/moment/main/guide/MomentGuideFragment;", "newInstance", "(I)Lcom/naver/android/ndrive/ui/moment/main/guide/MomentGuideFragment;", "", "KEY_LAYOUT_ID", "Ljava/lang/String;", "<init>", "()V", "app_realRelease"}, k = 1, mv = {1, 4, 1})
    public static final class Companion {
        private Companion() {
        }

        public /* synthetic */ Companion(DefaultConstructorMarker marker) {
            this();
        }

        @JvmStatic
        @NotNull
        public final MomentGuideFragment newInstance(int i) {
            MomentGuideFragment momentGuideFragment = new MomentGuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(MomentGuideFragment.KEY_LAYOUT_ID, i);
            Unit unit = Unit.INSTANCE;
            momentGuideFragment.setArguments(bundle);
            return momentGuideFragment;
        }
    }

    @JvmStatic
    @NotNull
    public static final MomentGuideFragment newInstance(int i) {
        return Companion.newInstance(i);
    }
}

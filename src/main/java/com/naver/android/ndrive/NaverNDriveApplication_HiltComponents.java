/*
 * Defines the app's whole Dagger component tree: one root singleton component and seven
 * subcomponents, each tied to a Hilt lifetime scope. Parents and children are linked only through
 * the nested builder modules. A parent lists a module whose subcomponents attribute names the
 * child, and that module binds the child's Builder to the matching Hilt builder type. The chain
 * runs from singleton to activity-retained and service, from activity-retained to activity and
 * ViewModel, from activity to fragment and view, and from fragment to view-with-fragment. Hilt's
 * component managers reach each builder through the entry-point interfaces the parent implements.
 */
package com.naver.android.ndrive;

import androidx.hilt.work.HiltWrapper_WorkerFactoryModule;

import com.naver.android.mybox.tracker.di.EventTrackerModule;
import com.naver.android.ndrive.di.UserIdxModule;
import com.naver.android.ndrive.sync.data.di.SyncListRepositoryModule;
import com.naver.android.ndrive.sync.initializer.SyncInitializerEntryPoint;
import com.naver.android.ndrive.sync.initializer.SyncWorkerEntryPoint;
import com.naver.android.ndrive.sync.initializer.WorkManagerModule;
import com.naver.android.ndrive.ui.MainTabActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.fileversion.FileVersionActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.fileversion.data.di.FileVersionRepositoryModule;
import com.naver.android.ndrive.ui.fileversion.presenter.ui.FileVersionViewModel_HiltModules;
import com.naver.android.ndrive.ui.photo.album.MyPhotoPickActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.photo.album.auto.AutoAlbumActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.HiddenPhotoFragment_GeneratedInjector;
import com.naver.android.ndrive.ui.photo.album.auto.hidden.topfolders.TopFolderViewModel_HiltModules;
import com.naver.android.ndrive.ui.photo.my.MyPhotoVideoFragment_GeneratedInjector;
import com.naver.android.ndrive.ui.photo.my.MyPhotoVideoPickFragment_GeneratedInjector;
import com.naver.android.ndrive.ui.photo.viewer.PhotoViewerActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.scheme.SchemePhotoAttachActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.setting.SettingRecentFileActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.setting.SettingRecentFileViewModel_HiltModules;
import com.naver.android.ndrive.ui.setting.autoupload.autocategory.SettingAutoCategoryActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.setting.autoupload.viewmodel.AutoUploadCategorizeViewModel_HiltModules;
import com.naver.android.ndrive.ui.transfer.TransferMainActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.transfer.viewModel.AutoUploadViewModel_HiltModules;
import com.naver.android.ndrive.ui.transfer.viewModel.DownloadListViewModel_HiltModules;
import com.naver.android.ndrive.ui.transfer.viewModel.ManualUploadListViewModel_HiltModules;
import com.naver.android.ndrive.ui.viewer.DocumentViewerActivity_GeneratedInjector;
import com.naver.android.ndrive.ui.viewer.DocumentViewerFragment_GeneratedInjector;
import com.naver.android.ndrive.ui.viewer.DocumentViewerViewModel_HiltModules;
import com.rennedex.mybox.base.network.di.ApiRetrofitModule;
import com.rennedex.mybox.base.network.di.ContactRetrofitModule;
import com.rennedex.mybox.base.network.di.EmsRetrofitModule;
import com.rennedex.mybox.base.network.di.FileRetrofitModule;
import com.rennedex.mybox.base.network.di.ImageLoaderModule;
import com.rennedex.mybox.base.network.di.MapiRetrofitModule;
import com.rennedex.mybox.base.network.di.NIDRetrofitModule;
import com.rennedex.mybox.base.network.di.NoticeRetrofitModule;
import com.rennedex.mybox.base.network.di.PhotoApiRetrofitModule;
import com.rennedex.mybox.base.network.di.PhotoRetrofitModule;
import com.rennedex.mybox.base.network.di.ThumbRetrofitModule;
import com.nhn.android.ndrive.ui.SplashActivity_GeneratedInjector;

import dagger.Binds;
import dagger.Component;
import dagger.Subcomponent;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.components.ViewWithFragmentComponent;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.flags.HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_DefaultViewModelFactories_ActivityModule;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint;
import dagger.hilt.android.internal.lifecycle.HiltWrapper_HiltViewModelFactory_ViewModelModule;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_LifecycleModule;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivitySavedStateHandleModule;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.HiltWrapper_ActivityModule;
import dagger.hilt.android.scopes.ActivityRetainedScoped;
import dagger.hilt.android.scopes.ActivityScoped;
import dagger.hilt.android.scopes.FragmentScoped;
import dagger.hilt.android.scopes.ServiceScoped;
import dagger.hilt.android.scopes.ViewModelScoped;
import dagger.hilt.android.scopes.ViewScoped;
import dagger.hilt.components.SingletonComponent;
import dagger.hilt.internal.GeneratedComponent;
import dagger.hilt.migration.DisableInstallInCheck;

import jakarta.inject.Singleton;

public final class NaverNDriveApplication_HiltComponents {
  /**
   * Private so the holder is never instantiated; only its nested types are used.
   */
  private NaverNDriveApplication_HiltComponents() {}

  /**
   * Innermost component, for views created inside a fragment and built from FragmentC. It declares
   * no modules or injectors of its own, so it only offers bindings inherited from FragmentC and
   * the components above it. It shares ViewScoped with ViewC, and a view-scoped binding is kept
   * once per instance of whichever of the two components builds it.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewWithFragmentC implements ViewWithFragmentComponent, GeneratedComponent {
    /**
     * ViewWithFragmentCBuilderModule binds this builder to the Hilt builder type that view
     * component managers request.
     */
    @Subcomponent.Builder
    interface Builder extends ViewWithFragmentComponentBuilder {
    }
  }

  /**
   * Fragment-lifetime component built from ActivityC. The four GeneratedInjector supertypes supply
   * the inject methods for the listed fragments, so an injected fragment missing from this list
   * has no inject method here. FragmentEntryPoint hands a fragment the default ViewModel factory.
   * The ViewWithFragment builder entry point is how a view inside the fragment obtains
   * ViewWithFragmentC.
   */
  @Subcomponent(
      modules = ViewWithFragmentCBuilderModule.class
  )
  @FragmentScoped
  public abstract static class FragmentC implements HiddenPhotoFragment_GeneratedInjector,
      MyPhotoVideoFragment_GeneratedInjector,
      MyPhotoVideoPickFragment_GeneratedInjector,
      DocumentViewerFragment_GeneratedInjector,
      FragmentComponent,
      DefaultViewModelFactories.FragmentEntryPoint,
      ViewComponentManager.ViewWithFragmentComponentBuilderEntryPoint,
      GeneratedComponent {
    /**
     * FragmentCBuilderModule binds this to FragmentComponentBuilder, and only ActivityC includes
     * that module, so fragment components are built only from an activity component.
     */
    @Subcomponent.Builder
    interface Builder extends FragmentComponentBuilder {
    }
  }

  /**
   * View component for views attached directly to an activity, built from ActivityC; like
   * ViewWithFragmentC it adds no modules or injectors.
   */
  @Subcomponent
  @ViewScoped
  public abstract static class ViewC implements ViewComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ViewComponentBuilder {
    }
  }

  /**
   * Per-ViewModel component built from ActivityRetainedC rather than ActivityC, so it sees
   * singleton and activity-retained bindings but no activity-scoped ones. Each BindsModule here
   * pairs with a KeyModule of the same name in ActivityRetainedC, and all eight ViewModels appear
   * in both lists. The factories entry point exposes the resulting providers, so a new ViewModel
   * must be added to both lists.
   */
  @Subcomponent(
      modules = {
          AutoUploadCategorizeViewModel_HiltModules.BindsModule.class,
          AutoUploadViewModel_HiltModules.BindsModule.class,
          DocumentViewerViewModel_HiltModules.BindsModule.class,
          DownloadListViewModel_HiltModules.BindsModule.class,
          FileVersionViewModel_HiltModules.BindsModule.class,
          HiltWrapper_HiltViewModelFactory_ViewModelModule.class,
          ManualUploadListViewModel_HiltModules.BindsModule.class,
          SettingRecentFileViewModel_HiltModules.BindsModule.class,
          TopFolderViewModel_HiltModules.BindsModule.class
      }
  )
  @ViewModelScoped
  public abstract static class ViewModelC implements ViewModelComponent, HiltViewModelFactory.ViewModelFactoriesEntryPoint, GeneratedComponent {
    // Reached as ViewModelComponentBuilder through ViewModelCBuilderModule, which
    // ActivityRetainedC includes.
    @Subcomponent.Builder
    interface Builder extends ViewModelComponentBuilder {
    }
  }

  /**
   * Activity-lifetime component built from ActivityRetainedC, whose eleven GeneratedInjector
   * supertypes supply the inject methods for the listed activities. Its two builder modules make
   * FragmentC and ViewC its children. The fragment and view builder entry points are how the
   * component managers reach those builders. The default factory and ActivityCreator entry points
   * let an activity create Hilt ViewModels.
   */
  @Subcomponent(
      modules = {
          HiltWrapper_ActivityModule.class,
          HiltWrapper_DefaultViewModelFactories_ActivityModule.class,
          FragmentCBuilderModule.class,
          ViewCBuilderModule.class
      }
  )
  @ActivityScoped
  public abstract static class ActivityC implements MainTabActivity_GeneratedInjector,
      FileVersionActivity_GeneratedInjector,
      MyPhotoPickActivity_GeneratedInjector,
      AutoAlbumActivity_GeneratedInjector,
      PhotoViewerActivity_GeneratedInjector,
      SchemePhotoAttachActivity_GeneratedInjector,
      SettingRecentFileActivity_GeneratedInjector,
      SettingAutoCategoryActivity_GeneratedInjector,
      TransferMainActivity_GeneratedInjector,
      DocumentViewerActivity_GeneratedInjector,
      SplashActivity_GeneratedInjector,
      ActivityComponent,
      DefaultViewModelFactories.ActivityEntryPoint,
      HiltWrapper_HiltViewModelFactory_ActivityCreatorEntryPoint,
      FragmentComponentManager.FragmentComponentBuilderEntryPoint,
      ViewComponentManager.ViewComponentBuilderEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityComponentBuilder {
    }
  }

  /**
   * Hilt keeps this component across configuration changes of one activity, and it is built from
   * SingletonC. It is the parent of both ActivityC and ViewModelC, so the ViewModel key modules
   * sit here, above each ViewModelC that supplies the matching providers. The lifecycle and
   * SavedStateHandle wrapper modules supply the retained lifecycle and saved state that ViewModels
   * can inject.
   */
  @Subcomponent(
      modules = {
          AutoUploadCategorizeViewModel_HiltModules.KeyModule.class,
          AutoUploadViewModel_HiltModules.KeyModule.class,
          DocumentViewerViewModel_HiltModules.KeyModule.class,
          DownloadListViewModel_HiltModules.KeyModule.class,
          FileVersionViewModel_HiltModules.KeyModule.class,
          HiltWrapper_ActivityRetainedComponentManager_LifecycleModule.class,
          HiltWrapper_ActivitySavedStateHandleModule.class,
          ManualUploadListViewModel_HiltModules.KeyModule.class,
          ActivityCBuilderModule.class,
          ViewModelCBuilderModule.class,
          SettingRecentFileViewModel_HiltModules.KeyModule.class,
          TopFolderViewModel_HiltModules.KeyModule.class
      }
  )
  @ActivityRetainedScoped
  public abstract static class ActivityRetainedC implements ActivityRetainedComponent,
      ActivityComponentManager.ActivityComponentBuilderEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint,
      GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ActivityRetainedComponentBuilder {
    }
  }

  /**
   * Service-lifetime component built from SingletonC; it lists no modules and no service
   * injectors.
   */
  @Subcomponent
  @ServiceScoped
  public abstract static class ServiceC implements ServiceComponent, GeneratedComponent {
    @Subcomponent.Builder
    interface Builder extends ServiceComponentBuilder {
    }
  }

  /**
   * Root of the tree and the only Component here; every other component is reached from it through
   * ActivityRetainedCBuilderModule and ServiceCBuilderModule. Its modules provide the app-wide
   * Retrofit, image loader, repository, tracker and WorkManager bindings that all descendants
   * share. It carries both the jakarta and javax Singleton annotations so bindings scoped with
   * either can be installed. The entry points let the application injector, the sync types and
   * Hilt's managers pull bindings or child builders without constructor injection.
   */
  @Component(
      modules = {
          ApiRetrofitModule.class,
          ApplicationContextModule.class,
          ContactRetrofitModule.class,
          EmsRetrofitModule.class,
          EventTrackerModule.class,
          FileRetrofitModule.class,
          FileVersionRepositoryModule.class,
          HiltWrapper_FragmentGetContextFix_FragmentGetContextFixModule.class,
          HiltWrapper_WorkerFactoryModule.class,
          ImageLoaderModule.class,
          MapiRetrofitModule.class,
          NIDRetrofitModule.class,
          ActivityRetainedCBuilderModule.class,
          ServiceCBuilderModule.class,
          NoticeRetrofitModule.class,
          PhotoApiRetrofitModule.class,
          PhotoRetrofitModule.class,
          SyncListRepositoryModule.class,
          ThumbRetrofitModule.class,
          UserIdxModule.class,
          WorkManagerModule.class
      }
  )
  @Singleton
  @javax.inject.Singleton
  public abstract static class SingletonC implements NaverNDriveApplication_GeneratedInjector,
      SyncInitializerEntryPoint,
      SyncWorkerEntryPoint,
      FragmentGetContextFix.FragmentGetContextFixEntryPoint,
      HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
      ServiceComponentManager.ServiceComponentBuilderEntryPoint,
      SingletonComponent,
      GeneratedComponent {
  }

  /**
   * The subcomponents attribute makes ViewWithFragmentC a child of whichever component includes
   * this module, here FragmentC. DisableInstallInCheck is needed because the module is wired
   * through that explicit module list rather than InstallIn.
   */
  @dagger.Module(
      subcomponents = ViewWithFragmentC.class
  )
  @DisableInstallInCheck
  interface ViewWithFragmentCBuilderModule {
    /**
     * Lets managers request the Hilt builder type instead of the concrete Builder; each builder
     * module below repeats this pattern.
     */
    @Binds
    ViewWithFragmentComponentBuilder bind(ViewWithFragmentC.Builder builder);
  }

  /**
   * Included by ActivityC, making FragmentC its child.
   */
  @dagger.Module(
      subcomponents = FragmentC.class
  )
  @DisableInstallInCheck
  interface FragmentCBuilderModule {
    @Binds
    FragmentComponentBuilder bind(FragmentC.Builder builder);
  }

  /**
   * Also included by ActivityC, which gives ActivityC its second child, ViewC.
   */
  @dagger.Module(
      subcomponents = ViewC.class
  )
  @DisableInstallInCheck
  interface ViewCBuilderModule {
    @Binds
    ViewComponentBuilder bind(ViewC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC rather than ActivityC, which places ViewModelC beside ActivityC
   * instead of under it.
   */
  @dagger.Module(
      subcomponents = ViewModelC.class
  )
  @DisableInstallInCheck
  interface ViewModelCBuilderModule {
    @Binds
    ViewModelComponentBuilder bind(ViewModelC.Builder builder);
  }

  /**
   * Included by ActivityRetainedC, making ActivityC its child.
   */
  @dagger.Module(
      subcomponents = ActivityC.class
  )
  @DisableInstallInCheck
  interface ActivityCBuilderModule {
    @Binds
    ActivityComponentBuilder bind(ActivityC.Builder builder);
  }

  /**
   * Included by SingletonC, making ActivityRetainedC a direct child of the root.
   */
  @dagger.Module(
      subcomponents = ActivityRetainedC.class
  )
  @DisableInstallInCheck
  interface ActivityRetainedCBuilderModule {
    @Binds
    ActivityRetainedComponentBuilder bind(ActivityRetainedC.Builder builder);
  }

  /**
   * Included by SingletonC, so ServiceC is the root's second direct child, beside
   * ActivityRetainedC.
   */
  @dagger.Module(
      subcomponents = ServiceC.class
  )
  @DisableInstallInCheck
  interface ServiceCBuilderModule {
    /**
     * Service component managers reach this binding through the ServiceComponentBuilderEntryPoint
     * on SingletonC.
     */
    @Binds
    ServiceComponentBuilder bind(ServiceC.Builder builder);
  }
}

/*
 * Builds the view model component: callers set the SavedStateHandle and ViewModelLifecycle, then
 * call build, which fails if either was never set. The built module holds four SwitchingProvider
 * factories over the shared AppComponent2, told apart by ids 0 to 3.
 */
package app.ui2;

import dagger.internal.Preconditions;

import androidx.lifecycle.SavedStateHandle;

import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;

public final class ViewModelComponentFactory implements ViewModelComponentBuilder {
   public SavedStateHandle savedStateHandle;
   public final AppComponent2 component;
   public ViewModelLifecycle viewModelLifecycle;

   /**
    * The activity-retained component is taken as an argument but not stored; only the app
    * component is kept.
    */
   public ViewModelComponentFactory(AppComponent2 component, ActivityRetainedComponent2 activityRetainedComponent) {
      super();
      this.component = component;
   }

   @Override
   public final ViewModelComponent build() {
      // checkBuilderRequirement throws IllegalStateException naming the class when a value is
      // missing, so both setters must run before build.
      Preconditions.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
      Preconditions.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
      ViewModelMapModule viewModelComponent = new ViewModelMapModule();
      AppComponent2 component = this.component;
      viewModelComponent.authViewModelFactory = new SwitchingProvider(component, 0, 1);
      viewModelComponent.homeViewModelFactory = new SwitchingProvider(component, 1, 1);
      viewModelComponent.playerViewModelFactory = new SwitchingProvider(component, 2, 1);
      viewModelComponent.settingsViewModelFactory = new SwitchingProvider(component, 3, 1);
      return viewModelComponent;
   }

   @Override
   public final ViewModelComponentBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
      // A null handle throws NullPointerException here at getClass. Because of that, build's check
      // fails only when this setter was never called; the lifecycle setter below works the same
      // way.
      savedStateHandle.getClass();
      this.savedStateHandle = savedStateHandle;
      return this;
   }

   @Override
   public final ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
      viewModelLifecycle.getClass();
      this.viewModelLifecycle = viewModelLifecycle;
      return this;
   }
}

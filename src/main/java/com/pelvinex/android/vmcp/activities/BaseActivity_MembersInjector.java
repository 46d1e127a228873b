/*
 * Dagger members injector that fills BaseActivity's navigator and resourceProvider fields from two
 * providers. create builds one injector, and injectMembers sets both fields. The static inject
 * methods set one field each for callers that inject a single field.
 */
package com.pelvinex.android.vmcp.activities;

import com.pelvinex.android.vdca.digitalissuance.base.Navigator;
import com.pelvinex.android.vdca.digitalissuance.base.ResourceProvider;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BaseActivity_MembersInjector implements MembersInjector<BaseActivity> {

   private final Provider<Navigator> navigatorProvider;
   private final Provider<ResourceProvider> resourceProvider;


   public BaseActivity_MembersInjector(
         Provider<Navigator> navigatorProvider,
         Provider<ResourceProvider> resourceProvider) {
      // Java asserts run only when assertions are enabled; otherwise a null provider shows up as
      // an exception on the first injection.
      assert navigatorProvider != null;
      this.navigatorProvider = navigatorProvider;
      assert resourceProvider != null;
      this.resourceProvider = resourceProvider;
   }

   public static MembersInjector<BaseActivity> create(
         Provider<Navigator> navigatorProvider,
         Provider<ResourceProvider> resourceProvider) {
      return new BaseActivity_MembersInjector(navigatorProvider, resourceProvider);
   }

   @Override
   public final void injectMembers(BaseActivity instance) {
      if (instance == null) {
         throw new NullPointerException("Cannot inject members into a null reference");
      }
      // get() is called on every injection, so the binding's scope decides whether each activity
      // gets a new or a shared instance.
      instance.navigator = navigatorProvider.get();
      instance.resourceProvider = resourceProvider.get();
   }

   /**
    * Unlike injectMembers, this does not check instance for null; a null instance throws when the
    * field is assigned.
    */
   public static void injectNavigator(BaseActivity instance,
         Provider<Navigator> navigatorProvider) {
      instance.navigator = navigatorProvider.get();
   }

   public static void injectResourceProvider(BaseActivity instance,
         Provider<ResourceProvider> resourceProvider) {
      instance.resourceProvider = resourceProvider.get();
   }
}

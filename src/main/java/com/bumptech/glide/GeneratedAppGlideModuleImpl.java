/*
 * Glide builds this module and routes its setup calls to two modules. Options go only to the app
 * module, while component registration runs the OkHttp library module first and the app module
 * second. The app module also decides whether manifest modules are parsed, no module classes are
 * excluded, and each call to getRequestManagerFactory returns a fresh factory.
 */
package com.bumptech.glide;

import android.content.Context;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule;
import com.zallelia.model.imageLoader.glide.WidgetGlideModule;

import java.lang.Class;
import java.lang.Override;
import java.lang.SuppressWarnings;
import java.util.Collections;
import java.util.Set;

/**
 * Generated-style code: Glide finds this class by name at start and applies
 * {@link WidgetGlideModule} and the okhttp3 integration's {@link OkHttpLibraryGlideModule}.
 */
@SuppressWarnings("deprecation")
final class GeneratedAppGlideModuleImpl extends GeneratedAppGlideModule {
  private final WidgetGlideModule appGlideModule;

  GeneratedAppGlideModuleImpl() {
    appGlideModule = new WidgetGlideModule();
    // The two discovery lines print only when the Glide tag is loggable at DEBUG level.
    if (Log.isLoggable("Glide", Log.DEBUG)) {
      Log.d("Glide", "Discovered AppGlideModule from annotation: com.zallelia.model.imageLoader.glide.WidgetGlideModule");
      Log.d("Glide", "Discovered LibraryGlideModule from annotation: com.bumptech.glide.integration.okhttp3.OkHttpLibraryGlideModule");
    }
  }

  @Override
  public void applyOptions(@NonNull Context context, @NonNull GlideBuilder builder) {
    appGlideModule.applyOptions(context, builder);
  }

  @Override
  public void registerComponents(@NonNull Context context, @NonNull Glide glide,
      @NonNull Registry registry) {
    // Order matters: the app module registers after the OkHttp module, so it works on the registry
    // after the library's changes are in place.
    new OkHttpLibraryGlideModule().registerComponents(context, glide, registry);
    appGlideModule.registerComponents(context, glide, registry);
  }

  @Override
  public boolean isManifestParsingEnabled() {
    return appGlideModule.isManifestParsingEnabled();
  }

  @Override
  @NonNull
  public Set<Class<?>> getExcludedModuleClasses() {
    return Collections.emptySet();
  }

  @Override
  @NonNull
  GeneratedRequestManagerFactory getRequestManagerFactory() {
    return new GeneratedRequestManagerFactory();
  }
}

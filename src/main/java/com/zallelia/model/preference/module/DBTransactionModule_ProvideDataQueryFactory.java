/*
 * Dagger factory for DataQuery. get(), provideInstance() and proxyProvideDataQuery() all end in
 * DBTransactionModule.provideDataQuery(), and the result is checked for null. The factory keeps no
 * DataQuery of its own.
 */
package com.zallelia.model.preference.module;

import com.zallelia.model.preference.DataQuery;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DBTransactionModule_ProvideDataQueryFactory implements Factory<DataQuery> {
  /**
   * The factory has no fields, so a single shared instance is enough and create() returns it.
   */
  private static final DBTransactionModule_ProvideDataQueryFactory INSTANCE =
      new DBTransactionModule_ProvideDataQueryFactory();

  @Override
  public DataQuery get() {
    return provideInstance();
  }

  public static DataQuery provideInstance() {
    return proxyProvideDataQuery();
  }

  public static DBTransactionModule_ProvideDataQueryFactory create() {
    return INSTANCE;
  }

  public static DataQuery proxyProvideDataQuery() {
    // A null from the module method becomes a NullPointerException with this message, because the
    // method is not marked @Nullable.
    return Preconditions.checkNotNull(
        DBTransactionModule.provideDataQuery(),
        "Cannot return null from a non-@Nullable @Provides method");
  }
}

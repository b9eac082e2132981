/*
 * Dagger factory for DataQuery: create returns one shared factory, but each get call builds a new
 * DataQuery.
 */
package com.zallelia.model.preference;

import dagger.internal.Factory;

public final class DataQuery_Factory implements Factory<DataQuery> {
  private static final DataQuery_Factory INSTANCE = new DataQuery_Factory();

  @Override
  public DataQuery get() {
    return provideInstance();
  }

  public static DataQuery provideInstance() {
    return new DataQuery();
  }

  public static DataQuery_Factory create() {
    return INSTANCE;
  }

  public static DataQuery newDataQuery() {
    return new DataQuery();
  }
}

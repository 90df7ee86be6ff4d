// Stand-in for the host IDE platform.
package com.intellij.openapi.actionSystem;

public final class DataKey<T> {
  /**
   * Unlike the IntelliJ Platform, which keeps one key per name, each call makes a new key that
   * matches no other.
   */
  public static <T> DataKey<T> create(String name) {
    return new DataKey<>();
  }

  public T getData(DataContext dataContext) {
    return dataContext.getData(this);
  }
}

// Stand-in for the host IDE platform.
package com.intellij.util.containers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.function.Predicate;

public final class ContainerUtil {
  private ContainerUtil() {
  }

  public static <T> List<T> concat(List<? extends T> list1, List<? extends T> list2) {
    List<T> result = new ArrayList<>(list1);
    result.addAll(list2);
    return result;
  }

  public static <T> T find(T[] array, Predicate<? super T> condition) {
    for (T t : array) if (condition.test(t)) return t;
    return null;
  }

  public static <T> boolean exists(Iterable<? extends T> iterable, Predicate<? super T> condition) {
    for (T t : iterable) if (condition.test(t)) return true;
    return false;
  }

  public static <T> List<T> emptyList() {
    return Collections.emptyList();
  }

  public static <T> List<T> createMaybeSingletonList(T element) {
    return element == null ? Collections.emptyList() : Collections.singletonList(element);
  }
}

/*
 * Decides whether a C/C++/Objective-C function definition is a main function, whether a file has
 * one at top level, and whether a PSI element lies inside one, including through macro expansions.
 * isInEntryPointBody walks up parent chains and calls isEntryPoint, and hasEntryPoint scans a
 * file's children with it. Both checks store their answer as user data on the element, stamped
 * with the project's out-of-block modification count. A stored answer is reused only while that
 * count is unchanged. A new one is computed only off the dispatch thread or in unit-test mode, so
 * on the dispatch thread a missing or stale answer reads as false.
 */
package com.jetbrains.cidr.execution;

import com.intellij.execution.Location;
import com.intellij.openapi.application.ApplicationManager;
import com.intellij.openapi.application.ReadAction;
import com.intellij.openapi.util.Key;
import com.intellij.openapi.util.Pair;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.util.concurrency.ThreadingAssertions;
import com.intellij.util.concurrency.annotations.RequiresBackgroundThread;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.cidr.lang.psi.OCFile;
import com.jetbrains.cidr.lang.psi.OCFunctionDefinition;
import com.jetbrains.cidr.lang.psi.OCMacroCall;
import com.jetbrains.cidr.lang.symbols.OCSymbolKind;
import com.jetbrains.cidr.lang.symbols.cpp.OCFunctionSymbol;
import com.jetbrains.cidr.lang.symbols.symtable.FileSymbolTablesCache;

import java.util.function.Supplier;

import org.jetbrains.annotations.Contract;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class OCTargetConfigurationHelper implements CidrTargetConfigurationHelper {
  /**
   * Cached per function definition: whether it is a main function, and the out-of-block
   * modification count when that was worked out.
   */
  private static final Key<Pair<Boolean, Long>> ourIsEntryPoint = Key.create("Is entry point");
  /**
   * Cached per file: whether a top-level child is an entry point, stamped with the same
   * modification count.
   */
  private static final Key<Pair<Boolean, Long>> ourFileHasEntryPoint = Key.create("file.has.entry.point");

  public boolean isInEntryPointBody(@NotNull Location location) {
    return isInEntryPointBody(location.getPsiElement());
  }

  @Override
  public boolean hasEntryPointInFile(@NotNull PsiFile file) {
    return hasEntryPoint(file);
  }

  @RequiresBackgroundThread
  public static boolean hasEntryPoint(PsiFile file) {
    ThreadingAssertions.assertBackgroundThread();
    // Files that are not OCFile return false without touching the cache.
    if (!(file instanceof OCFile)) return false;
    Pair<Boolean, Long> entryVersion = getEntryPointData(file, ourFileHasEntryPoint, () -> {
      // Child enumeration and each child's symbol resolution need read access, and this method runs
      // on a background thread without holding it.
      PsiElement function = ReadAction.compute(() -> ContainerUtil.find(file.getChildren(), element -> isEntryPoint(element)));
      // Only a found entry point is stored; returning null leaves no cache entry, so a file
      // without main is searched again on each call.
      if (function != null) {
        return true;
      }
      return null;
    });
    return entryVersion != null && entryVersion.first == Boolean.TRUE;
  }


  @Contract("null -> false")
  public static boolean isEntryPoint(@Nullable PsiElement maybeMainDecl) {
    // Only a function definition can be an entry point; declarations and other elements give false
    // and are never cached.
    if (!(maybeMainDecl instanceof OCFunctionDefinition)) return false;

    final Pair<Boolean, Long> entryVersion = getEntryPointData(maybeMainDecl, ourIsEntryPoint, () -> {
      final OCFunctionSymbol symbol = ((OCFunctionDefinition)maybeMainDecl).getSymbol();
      // A result is cached only when the symbol is of kind FUNCTION_DECLARATION; otherwise null is
      // returned, nothing is stored and the caller gets false.
      if (symbol != null && symbol.getKind() == OCSymbolKind.FUNCTION_DECLARATION) {
        return symbol.isMainFunction();
      }
      return null;
    });
    return entryVersion != null && entryVersion.first == Boolean.TRUE;
  }


  public static boolean isInEntryPointBody(@NotNull PsiElement element) {
    return isInEntryPointBody(element, null);
  }

  /**
   * topParent bounds the upward walk: reaching it, or any PsiFile, gives false. The outer call
   * passes null, so macro calls are expanded only at that level, and the recursive walks from
   * expansion leaves stop at the macro itself instead of climbing past it again.
   */
  private static boolean isInEntryPointBody(@NotNull PsiElement element, @Nullable PsiElement topParent) {
    for (PsiElement curParent = element; curParent != null; curParent = curParent.getParent()) {
      if (curParent instanceof PsiFile || curParent == topParent) {
        return false;
      }
      else if (curParent instanceof OCMacroCall && topParent == null) {
        final Ref<Boolean> ref = new Ref<>();
        final PsiElement macroAsParent = curParent;
        ((OCMacroCall)curParent).processExpansionLeaves(leaf -> {
          final boolean inEP = isInEntryPointBody(leaf, macroAsParent);
          if (inEP) {
            ref.set(Boolean.TRUE);
            return false;
          }
          return true;
        });

        // If no expansion leaf was inside an entry point, the walk goes on from the macro call to
        // its own parents.
        if (ref.get() == Boolean.TRUE) {
          return true;
        }
      }
      else if (isEntryPoint(curParent)) {
        return true;
      }
    }
    return false;
  }

  private static Pair<Boolean, Long> getEntryPointData(@NotNull PsiElement element,
                                                       Key<Pair<Boolean, Long>> key,
                                                       Supplier<Boolean> compute) {
    Pair<Boolean, Long> entryVersion = key.get(element);
    // The out-of-block modification count is the version stamp. A cached pair whose second value
    // differs from it is stale.
    long version = FileSymbolTablesCache.getInstance(element.getProject()).getOutOfBlockModificationTracker().getModificationCount();
    if (entryVersion == null || !entryVersion.second.equals(version)) {
      // recompute only off the dispatch thread (or in tests); otherwise report unknown
      if (!ApplicationManager.getApplication().isDispatchThread() || ApplicationManager.getApplication().isUnitTestMode()) {
        final Boolean res = compute.get();
        if (res != null) {
          entryVersion = Pair.pair(res, version);
          key.set(element, entryVersion);
        }
      }
    }
    // After a possible recompute, a still-missing or stale entry gives null. For example, with
    // stored count 5 and current count 7 on the dispatch thread, callers see false.
    if (entryVersion == null || !entryVersion.second.equals(version)) {
      return null;
    }
    return entryVersion;
  }
}

/*
 * Puts a run gutter icon with the executor actions next to the identifier of a main function
 * definition. It does this only in files for which at least one run configuration producer reports
 * executable targets. That per-file check is cached and recomputed when the workspace's
 * resolve-configuration tracker changes. Elements owned by a macro call are checked through the
 * macro's expansion leaves.
 */
package com.jetbrains.cidr.execution;

import com.intellij.execution.lineMarker.ExecutorAction;
import com.intellij.execution.lineMarker.RunLineMarkerContributor;
import com.intellij.icons.AllIcons;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.NotNullLazyKey;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.util.CachedValue;
import com.intellij.psi.util.CachedValueProvider;
import com.intellij.psi.util.CachedValuesManager;
import com.intellij.util.containers.ContainerUtil;
import com.jetbrains.cidr.lang.navigation.OCLineMarkerProvider;
import com.jetbrains.cidr.lang.preprocessor.OCMacroForeignLeafElement;
import com.jetbrains.cidr.lang.psi.OCMacroCall;
import com.jetbrains.cidr.lang.workspace.OCWorkspace;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class OCTargetRunLineMarkerProvider extends RunLineMarkerContributor {
  /**
   * One CachedValue per file, created lazily on first access. Its value is true if any
   * CidrTargetRunConfigurationProducer returns a non-empty target list for the file, and it is
   * invalidated by the resolve-configurations modification tracker.
   */
  protected static final NotNullLazyKey<CachedValue<Boolean>, PsiFile> ourHasExeTarget =
    NotNullLazyKey.createLazyKey("HasExeTarget", file -> CachedValuesManager.getManager(file.getProject()).createCachedValue(() -> {
      final Project project = file.getProject();
      final List<CidrTargetRunConfigurationProducer> instances = CidrTargetRunConfigurationProducer.getInstances(project);
      return new CachedValueProvider.Result<>(ContainerUtil.exists(instances, producer -> !producer.getExecutableTargetsForFile(file).isEmpty()),
                                             OCWorkspace.getInstance(project).getModificationTrackers().getResolveConfigurationsTracker());
    }, false));


  @Nullable
  @Override
  public Info getInfo(@NotNull PsiElement e) {
    // Files with no executable target get no marker, and no element in them is inspected.
    if (ourHasExeTarget.getValue(e.getContainingFile()).getValue()) {
      return getInfo(e, true);
    }

    return null;
  }

  /**
   * With skipInjection true, macro foreign leaves are skipped and a macro-call owner is searched
   * through its expansion leaves. The recursive call passes false, so leaves are judged directly
   * and expansion goes only one level deep.
   */
  public Info getInfo(@NotNull PsiElement e, boolean skipInjection) {
    if (skipInjection && e instanceof OCMacroForeignLeafElement) return null;
    PsiElement idOwner = OCLineMarkerProvider.getOwnerById(e);
    if (idOwner != null) {
      if (skipInjection && idOwner instanceof OCMacroCall) {
        final Ref<Info> infoRef = new Ref<>();
        ((OCMacroCall)idOwner).processExpansionLeaves(leaf -> {
          final Info info = getInfo(leaf, false);
          if (info != null) {
            infoRef.set(info);
            return false;
          }

          return true;
        });

        return infoRef.get();
      }

      return getInfoFromOwner(idOwner);
    }

    return null;
  }

  @Nullable
  private static Info getInfoFromOwner(@NotNull PsiElement idOwner) {
    if (OCTargetConfigurationHelper.isEntryPoint(idOwner)) {
      // The run icon with all executor actions; the null tooltip provider leaves the tooltip to
      // the actions.
      return new Info(AllIcons.RunConfigurations.TestState.Run, ExecutorAction.getActions(), null);
    }
    return null;
  }
}

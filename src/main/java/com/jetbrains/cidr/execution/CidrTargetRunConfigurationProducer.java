/*
 * Offers and recognises run configurations for build targets only when the context is an entry
 * point. The file comes from the context location, or else from the data context, and is then
 * checked by the registered CidrTargetConfigurationHelper extensions. If the location points
 * inside the file, the check is whether that element lies in an entry-point body; otherwise it is
 * whether the file contains an entry point. Creating a configuration looks up a built target and
 * configuration among the file's executable targets. Matching a saved configuration compares its
 * target with the one found from the context.
 */
package com.jetbrains.cidr.execution;

import com.intellij.execution.Location;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.actions.ConfigurationContext;
import com.intellij.execution.actions.RunConfigurationProducer;
import com.intellij.openapi.actionSystem.CommonDataKeys;
import com.intellij.openapi.actionSystem.DataContext;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.openapi.vfs.VirtualFile;
import com.intellij.psi.PsiElement;
import com.intellij.psi.PsiFile;
import com.intellij.psi.PsiManager;
import com.intellij.util.containers.ContainerUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public abstract class CidrTargetRunConfigurationProducer<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>,
    CONFIGURATION extends CidrRunConfiguration<BC, TARGET>> extends CidrContextRunConfigurationProducer<BC, TARGET, CONFIGURATION> {
  /**
   * Filled on the first getInstances call and never reset, so every later call returns the same
   * list whatever project is passed.
   */
  private static List<CidrTargetRunConfigurationProducer> INSTANCES;

  protected CidrTargetRunConfigurationProducer(@NotNull CidrTargetRunConfigurationBinder<BC, TARGET, ? super CONFIGURATION> binder) {
    super(binder);
  }

  @Override
  protected boolean setupConfigurationFromContext(@NotNull CONFIGURATION newConfigurationWithTemplateDefaults,
                                                  @NotNull ConfigurationContext context,
                                                  @NotNull Ref<PsiElement> sourceElement) {
    final PsiFile file = resolveContextFile(context);
    if (file == null) return false;

    // Non-entry-point contexts are rejected before any target lookup is done.
    if (!isEntryPoint(context.getLocation(), file)) return false;

    // This passes true as the last argument, while isConfigurationFromContext passes false for the
    // same lookup.
    final BuildTargetAndConfigurationData btc =
      findBuiltTargetAndConfiguration(newConfigurationWithTemplateDefaults, getExecutableTargetsForFile(file), true);
    if (btc != null) {
      // A result without a target still counts as success, and the configuration then keeps its
      // template name.
      if (btc.target != null) {
        newConfigurationWithTemplateDefaults.setName(btc.target.targetName);
      }
      return true;
    }
    return false;
  }

  @Override
  public boolean isConfigurationFromContext(@NotNull CONFIGURATION savedConfiguration, @NotNull ConfigurationContext context) {
    final PsiFile file = resolveContextFile(context);
    if (file == null) return false;

    // The type check stops configurations of another type from being matched by target alone.
    if (!getConfigurationType().equals(savedConfiguration.getType())) return false;

    if (!isEntryPoint(context.getLocation(), file)) return false;

    final BuildTargetAndConfigurationData fromContext =
      findBuiltTargetAndConfiguration(savedConfiguration, getExecutableTargetsForFile(file), false);
    final BuildTargetAndConfigurationData saved = savedConfiguration.getTargetAndConfigurationData();

    // Both sides must have a non-null target, so two missing targets never count as a match even
    // though Objects.equals would treat two nulls as equal.
    return saved != null && fromContext != null && saved.target != null && Objects.equals(saved.target, fromContext.target);
  }

  private static boolean isEntryPoint(final @Nullable Location location, final @NotNull PsiFile file) {
    // No location, or a location that is the file itself, means a whole-file check; any element
    // inside the file narrows the check to that element's position.
    if (location != null && !(location.getPsiElement() instanceof PsiFile)) {
      return isEntryPointBody(location);
    }
    else {
      return hasEntryPointInFile(file);
    }
  }

  private static boolean isEntryPointBody(final @NotNull Location location) {
    // The result is true if any helper accepts, and false when no helper extensions are
    // registered.
    return ContainerUtil.exists(CidrTargetConfigurationHelper.EP_NAME.getExtensionList(), h -> h.isInEntryPointBody(location));
  }

  private static boolean hasEntryPointInFile(final @NotNull PsiFile file) {
    return ContainerUtil.exists(CidrTargetConfigurationHelper.EP_NAME.getExtensionList(), h -> h.hasEntryPointInFile(file));
  }

  @Override
  public @Nullable RunnerAndConfigurationSettings findExistingConfiguration(@NotNull ConfigurationContext context) {
    PsiFile file = resolveContextFile(context);
    if (file == null) return null;

    // Without this check, an existing configuration could be reused for a context that is not an
    // entry point.
    if (!isEntryPoint(context.getLocation(), file)) return null;

    return super.findExistingConfiguration(context);
  }

  private static @Nullable PsiFile resolveContextFile(@NotNull ConfigurationContext context) {
    final Location<PsiElement> location = context.getLocation();
    if (location != null) {
      final PsiElement element = location.getPsiElement();
      // Some elements have no containing file, and those fall through to the data context.
      final PsiFile file = element.getContainingFile();
      if (file != null) {
        return file;
      }
    }

    // Fallback order: the PSI file from the data context, then the virtual file mapped through the
    // project's PsiManager.
    final DataContext dataContext = context.getDataContext();
    final PsiFile file = CommonDataKeys.PSI_FILE.getData(dataContext);
    if (file != null) return file;

    final VirtualFile vFile = CommonDataKeys.VIRTUAL_FILE.getData(dataContext);
    final Project project = context.getProject();
    // Both the virtual file and the project are needed, and findFile itself may still return null.
    if (vFile != null && project != null) return PsiManager.getInstance(project).findFile(vFile);

    return null;
  }

  @NotNull
  public static synchronized List<CidrTargetRunConfigurationProducer> getInstances(@NotNull Project project) {
    if (INSTANCES != null) return INSTANCES;

    final List<RunConfigurationProducer<?>> producers = RunConfigurationProducer.getProducers(project);
    INSTANCES = new ArrayList<>();
    for (RunConfigurationProducer cp : producers) {
      if (cp instanceof CidrTargetRunConfigurationProducer) {
        INSTANCES.add((CidrTargetRunConfigurationProducer)cp);
      }
    }
    return INSTANCES;
  }
}

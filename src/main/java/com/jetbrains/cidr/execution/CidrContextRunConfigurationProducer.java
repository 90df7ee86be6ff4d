package com.jetbrains.cidr.execution;

import com.intellij.execution.actions.RunConfigurationProducer;
import com.intellij.psi.PsiFile;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/** Produces run configurations of the binder's type for the build targets of the context's file. */
public abstract class CidrContextRunConfigurationProducer<BC extends CidrBuildConfiguration, TARGET extends CidrBuildTarget<BC>,
  CONFIGURATION extends CidrRunConfiguration<BC, TARGET>> extends RunConfigurationProducer<CONFIGURATION> {
  protected final CidrTargetRunConfigurationBinder<BC, TARGET, ? super CONFIGURATION> myBinder;

  protected CidrContextRunConfigurationProducer(@NotNull CidrTargetRunConfigurationBinder<BC, TARGET, ? super CONFIGURATION> binder) {
    // The producer's configuration type is the binder's.
    super(binder.getConfigurationType());
    myBinder = binder;
  }

  @NotNull
  public List<TARGET> getExecutableTargetsForFile(@NotNull PsiFile file) {
    // Keeps the binder's order; empty when no target of the file is executable.
    return myBinder.getTargetsForFile(file).stream().filter(CidrBuildTarget::isExecutable).toList();
  }

  /**
   * The target among targets that the configuration builds: its own target when that is one of them, else the first.
   * With update, the configuration is bound to it. Null when there is no target.
   */
  @Nullable
  protected BuildTargetAndConfigurationData findBuiltTargetAndConfiguration(@NotNull CONFIGURATION configuration,
                                                                            @NotNull List<TARGET> targets,
                                                                            boolean update) {
    // Nothing to bind to, and the configuration is left as it is.
    if (targets.isEmpty()) return null;
    BuildTargetAndConfigurationData current = configuration.getTargetAndConfigurationData();
    // No data or no target gives a null name, which no target's name equals, so the first target
    // is taken.
    String currentName = current == null || current.target == null ? null : current.target.targetName;
    // With two targets of one name, the first of them wins.
    TARGET target = targets.stream().filter(t -> t.getName().equals(currentName)).findFirst().orElse(targets.get(0));
    // The data carries only the target's name.
    BuildTargetAndConfigurationData data = new BuildTargetAndConfigurationData(new BuildTargetData(target.getName()));
    // Without update, the caller only learns the choice and the configuration stays unchanged.
    if (update) configuration.setTargetAndConfigurationData(data);
    return data;
  }
}

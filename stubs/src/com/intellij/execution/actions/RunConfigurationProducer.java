// Stand-in for the host IDE platform: makes a run configuration of its type from a context, and finds the kept one for it.
package com.intellij.execution.actions;

import com.intellij.execution.RunManager;
import com.intellij.execution.RunnerAndConfigurationSettings;
import com.intellij.execution.configurations.ConfigurationType;
import com.intellij.execution.configurations.RunConfiguration;
import com.intellij.openapi.extensions.ExtensionPointName;
import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Ref;
import com.intellij.psi.PsiElement;

import java.util.List;

public abstract class RunConfigurationProducer<T extends RunConfiguration> {
  private static final ExtensionPointName<RunConfigurationProducer<?>> EP_NAME = ExtensionPointName.create("com.intellij.runConfigurationProducer");

  private final ConfigurationType type;

  protected RunConfigurationProducer(ConfigurationType type) {
    this.type = type;
  }

  public static List<RunConfigurationProducer<?>> getProducers(Project project) {
    return EP_NAME.getExtensionList();
  }

  public ConfigurationType getConfigurationType() {
    return type;
  }

  protected abstract boolean setupConfigurationFromContext(T configuration, ConfigurationContext context, Ref<PsiElement> sourceElement);

  public abstract boolean isConfigurationFromContext(T configuration, ConfigurationContext context);

  /** A new configuration set up from the context, or null where this producer offers none. */
  @SuppressWarnings("unchecked")
  public RunnerAndConfigurationSettings createConfigurationFromContext(ConfigurationContext context) {
    // Makes a fresh configuration from the type on each call; the platform clones it from the
    // project's template instead.
    T configuration = (T)type.createTemplateConfiguration(context.getProject());
    Ref<PsiElement> sourceElement = new Ref<>(context.getLocation().getPsiElement());
    // A sourceElement that the producer changes is dropped here; the platform keeps it in the
    // result it returns.
    return setupConfigurationFromContext(configuration, context, sourceElement) ? new RunnerAndConfigurationSettings(configuration) : null;
  }

  @SuppressWarnings("unchecked")
  public RunnerAndConfigurationSettings findExistingConfiguration(ConfigurationContext context) {
    for (RunnerAndConfigurationSettings settings : RunManager.getInstance(context.getProject()).getConfigurationSettingsList(type)) {
      if (isConfigurationFromContext((T)settings.getConfiguration(), context)) return settings;
    }
    return null;
  }
}

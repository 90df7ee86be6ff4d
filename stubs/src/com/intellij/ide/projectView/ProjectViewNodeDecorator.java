// Stand-in for the host IDE platform: changes how a node of the project view shows.
package com.intellij.ide.projectView;

public interface ProjectViewNodeDecorator {
  void decorate(ProjectViewNode<?> node, PresentationData data);
}

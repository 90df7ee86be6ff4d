// Stand-in for the host IDE platform.
package com.intellij.openapi.vfs;

public class VirtualFilePropertyEvent extends VirtualFileEvent {
  private final String propertyName;
  private final Object oldValue;
  private final Object newValue;

  public VirtualFilePropertyEvent(VirtualFile file, String propertyName, Object oldValue, Object newValue) {
    super(file);
    this.propertyName = propertyName;
    this.oldValue = oldValue;
    this.newValue = newValue;
  }

  public String getPropertyName() {
    return propertyName;
  }

  public Object getOldValue() {
    return oldValue;
  }

  public Object getNewValue() {
    return newValue;
  }
}

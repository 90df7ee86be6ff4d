// Stand-in for the host IDE platform: public boolean, int and String fields are kept as options under the settings' tag.
package com.intellij.psi.codeStyle;

import org.jdom.Element;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.List;
import java.util.Objects;

public abstract class CustomCodeStyleSettings implements Cloneable {
  private final String tagName;

  /**
   * The container is dropped here, while the platform's class keeps it for getContainer.
   */
  protected CustomCodeStyleSettings(String tagName, CodeStyleSettings container) {
    this.tagName = tagName;
  }

  public List<String> getKnownTagNames() {
    return List.of(tagName);
  }

  @Override
  public Object clone() {
    try {
      return super.clone();
    }
    catch (CloneNotSupportedException e) {
      throw new IllegalStateException(e);
    }
  }

  public void readExternal(Element parentElement) {
    Element element = parentElement == null ? null : parentElement.getChild(tagName);
    if (element == null) return;
    for (org.jdom2.Element option : element.getChildren("option")) {
      try {
        Field field = getClass().getField(option.getAttributeValue("name"));
        String value = option.getAttributeValue("value");
        Class<?> type = field.getType();
        field.set(this, type == boolean.class ? Boolean.valueOf(value) : type == int.class ? Integer.valueOf(value) : value);
      }
      catch (ReflectiveOperationException | RuntimeException ignored) {
      }
    }
  }

  /** Writes the options whose values differ from parentSettings'. */
  public void writeExternal(Element parentElement, CustomCodeStyleSettings parentSettings) {
    Element element = new Element(tagName);
    for (Field field : getClass().getFields()) {
      // Long, float, double, char and other field types are skipped here, though the platform's
      // externalizer writes every primitive field.
      if (Modifier.isStatic(field.getModifiers()) || !List.of(boolean.class, int.class, String.class).contains(field.getType())) continue;
      try {
        Object value = field.get(this);
        if (Objects.equals(value, field.get(parentSettings))) continue;
        element.addContent(new Element("option").setAttribute("name", field.getName()).setAttribute("value", String.valueOf(value)));
      }
      catch (IllegalAccessException e) {
        throw new IllegalStateException(e);
      }
    }
    if (!element.getChildren().isEmpty()) parentElement.addContent(element);
  }
}

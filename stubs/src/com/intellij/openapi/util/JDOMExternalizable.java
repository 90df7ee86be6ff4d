// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

import org.jdom.Element;

public interface JDOMExternalizable {
  void writeExternal(Element element) throws WriteExternalException;
}

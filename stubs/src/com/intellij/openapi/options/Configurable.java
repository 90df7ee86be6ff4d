// Stand-in for the host IDE platform.
package com.intellij.openapi.options;

public interface Configurable {
}

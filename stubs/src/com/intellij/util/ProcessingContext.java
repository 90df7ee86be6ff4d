// Stand-in for the host IDE platform.
package com.intellij.util;

public class ProcessingContext {
}

// Stand-in for the host IDE platform.
package com.intellij.openapi.util;

public class WriteExternalException extends RuntimeException {
}

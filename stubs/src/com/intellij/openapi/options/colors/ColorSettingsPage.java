// Stand-in for the host IDE platform.
package com.intellij.openapi.options.colors;

import com.intellij.openapi.editor.Editor;
import com.intellij.openapi.editor.colors.TextAttributesKey;
import com.intellij.openapi.fileTypes.SyntaxHighlighter;
import com.intellij.openapi.util.TextRange;

import javax.swing.Icon;
import java.awt.Point;
import java.util.Map;

public interface ColorSettingsPage {
  Icon getIcon();

  SyntaxHighlighter getHighlighter();

  String getDemoText();

  Map<String, TextAttributesKey> getAdditionalHighlightingTagToDescriptorMap();

  AttributesDescriptor[] getAttributeDescriptors();

  ColorDescriptor[] getColorDescriptors();

  String getDisplayName();

  default PreviewCustomizer getPreviewEditorCustomizer() {
    return null;
  }

  interface PreviewCustomizer {
    TextRange addCustomizations(Editor editor, String selectedKeyName);

    void removeCustomizations(Editor editor);

    String getCustomizationAt(Editor editor, Point location);
  }
}

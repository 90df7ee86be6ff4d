/*
 * The message-bus topic and callback through which ClangdSettings reports clangd being turned on
 * or off.
 */
package com.jetbrains.cidr.lang.daemon.clang.clangd.settings;

import com.intellij.util.messages.Topic;

public interface ClangdSettingsListener {
  Topic<ClangdSettingsListener> TOPIC = new Topic<>("clangd settings", ClangdSettingsListener.class);

  void onClangdOnChanged(boolean clangdOn);
}

// Stand-in for the host IDE platform: a project's values are kept in .idea/workspace.properties under its folder.
package com.intellij.ide.util;

import com.intellij.openapi.project.Project;
import com.intellij.openapi.util.Key;

import java.io.IOException;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Properties;

/**
 * Loads the file on first use per project and rewrites it on every change; the platform saves
 * these values only with its other settings.
 */
public class PropertiesComponent {
  private static final Key<PropertiesComponent> KEY = Key.create("PropertiesComponent");

  private final Properties values = new Properties();
  private final Path file;

  private PropertiesComponent(Path file) {
    this.file = file;
    if (!Files.exists(file)) return;
    try (Reader reader = Files.newBufferedReader(file)) {
      values.load(reader);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }

  public static synchronized PropertiesComponent getInstance(Project project) {
    PropertiesComponent component = project.getUserData(KEY);
    if (component == null) {
      project.putUserData(KEY, component = new PropertiesComponent(Path.of(project.getBasePath(), ".idea", "workspace.properties")));
    }
    return component;
  }

  public boolean getBoolean(String name, boolean defaultValue) {
    String value = values.getProperty(name);
    return value == null ? defaultValue : Boolean.parseBoolean(value);
  }

  public void setValue(String name, boolean value) {
    values.setProperty(name, Boolean.toString(value));
    save();
  }

  public void setValue(String name, boolean value, boolean defaultValue) {
    if (value == defaultValue) values.remove(name);
    else values.setProperty(name, Boolean.toString(value));
    save();
  }

  private synchronized void save() {
    try (Writer writer = Files.newBufferedWriter(Files.createDirectories(file.getParent()).resolve(file.getFileName()))) {
      values.store(writer, null);
    }
    catch (IOException e) {
      throw new UncheckedIOException(e);
    }
  }
}

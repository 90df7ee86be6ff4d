// Stand-in for the host IDE platform.
package com.intellij.lang;

public abstract class Language {
  public static final Language ANY = new Language("") { };

  private final String id;

  protected Language(String id) {
    this.id = id;
  }

  public String getID() {
    return id;
  }

  public String getDisplayName() {
    return id;
  }

  /**
   * Identity only; the platform also checks base languages.
   */
  public boolean isKindOf(Language another) {
    return this == another;
  }

  @Override
  public String toString() {
    return "Language: " + id;
  }
}

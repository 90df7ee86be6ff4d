/*
 * Builds the keyword set a lexer consults. The builder collects the language kind, an optional
 * standard and opted-in compiler extensions. build then merges the extension words with the C89
 * base, then either the C++ or the C lists gated by the standard, then the Objective-C words. The
 * resulting settings are read-only, so one instance can be shared between lexers.
 */
package com.intellij.cidr.cpp.lexer;

import com.jetbrains.cidr.lang.OCLanguageKind;
import com.jetbrains.cidr.lang.OCLanguageStandard;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** Keywords: the kind's up to its standard (else the newest), and the compiler extensions allowed. */
public final class CidrLexerSettings {
  /**
   * The base list, added for every kind, C++ included.
   */
  private static final String C89 = "auto break case char const continue default do double else enum extern float for " +
                                    "goto if int long register return short signed sizeof static struct switch typedef union " +
                                    "unsigned void volatile while";
  private static final String C99 = "inline restrict _Bool _Complex _Imaginary";
  private static final String C11 = "_Alignas _Alignof _Atomic _Generic _Noreturn _Static_assert _Thread_local";
  private static final String C23 = "alignas alignof bool constexpr false nullptr static_assert thread_local true typeof " +
                                    "typeof_unqual _BitInt _Decimal32 _Decimal64 _Decimal128";
  /**
   * Added for every C++ kind regardless of standard.
   */
  private static final String CPP98 = "asm bool catch class const_cast delete dynamic_cast explicit export false friend inline " +
                                      "mutable namespace new operator private protected public reinterpret_cast static_cast " +
                                      "template this throw true try typeid typename using virtual wchar_t";
  private static final String CPP11 = "alignas alignof char16_t char32_t constexpr decltype noexcept nullptr static_assert thread_local";
  private static final String CPP20 = "char8_t concept consteval constinit co_await co_return co_yield requires";
  /**
   * The @ forms match because the lexer's word group accepts a leading @ and the keyword check
   * uses the whole text.
   */
  private static final String OBJC = "@interface @implementation @end @protocol @class @selector @encode @property @synthesize " +
                                     "@dynamic @optional @required @try @catch @finally @throw @synchronized @autoreleasepool";

  private final Set<String> keywords;

  private CidrLexerSettings(Set<String> keywords) {
    // Wrapped read-only, so isKeyword sees the set exactly as build left it.
    this.keywords = Collections.unmodifiableSet(keywords);
  }

  public static Builder forLanguage(OCLanguageKind kind) {
    return new Builder(kind);
  }

  public boolean isKeyword(String text) {
    return keywords.contains(text);
  }

  public static final class Builder {
    private final OCLanguageKind kind;
    private OCLanguageStandard standard;
    /**
     * Filled by the allow methods and copied into the result first; duplicates with standard lists
     * collapse in the set.
     */
    private final Set<String> extensions = new HashSet<>();

    public Builder(OCLanguageKind kind) {
      this.kind = kind;
    }

    public Builder setLanguageStandard(OCLanguageStandard standard) {
      this.standard = standard;
      return this;
    }

    public Builder allowNullabilityKeywords() {
      return allow("_Nullable _Nonnull _Null_unspecified");
    }

    public Builder allowNullabilityNullableResultKeywords() {
      return allow("_Nullable_result");
    }

    public Builder allowGccAutoType() {
      return allow("__auto_type");
    }

    public Builder allowAvailabilityExpression() {
      return allow("@available __builtin_available");
    }

    public Builder allowMsvcExtensions() {
      return allow("__int8 __int16 __int32 __int64 __declspec __cdecl __stdcall __fastcall __forceinline");
    }

    private Builder allow(String words) {
      // Splits on single spaces, so each list must be separated by exactly one space.
      Collections.addAll(extensions, words.split(" "));
      return this;
    }

    public CidrLexerSettings build() {
      boolean cpp = kind.isCpp();
      // A missing standard, or one from the other family, falls back to the newest. Example: kind
      // CPP with standard C11 fails isCpp == cpp, so CPP23 is used.
      OCLanguageStandard std = standard != null && standard.isCpp() == cpp ? standard : cpp ? OCLanguageStandard.CPP23 : OCLanguageStandard.C23;
      Set<String> words = new HashSet<>(extensions);
      add(words, C89, true);
      if (cpp) {
        add(words, CPP98, true);
        // compareTo follows enum declaration order. Example: CPP17 adds the CPP11 words but not
        // CPP20's concept or requires.
        add(words, CPP11, std.compareTo(OCLanguageStandard.CPP11) >= 0);
        add(words, CPP20, std.compareTo(OCLanguageStandard.CPP20) >= 0);
      }
      else {
        // C++ kinds never reach these lists, so words such as restrict or _Bool are identifiers
        // there unless allowed as extensions.
        add(words, C99, std.compareTo(OCLanguageStandard.C99) >= 0);
        add(words, C11, std.compareTo(OCLanguageStandard.C11) >= 0);
        // C17 has no list of its own; it is at least C11 but below C23, so it gets the C99 and C11
        // words only.
        add(words, C23, std.compareTo(OCLanguageStandard.C23) >= 0);
      }
      // True for OBJ_C and OBJ_CPP.
      add(words, OBJC, kind.isObjC());
      return new CidrLexerSettings(words);
    }

    private static void add(Set<String> words, String list, boolean condition) {
      if (condition) Collections.addAll(words, list.split(" "));
    }
  }
}

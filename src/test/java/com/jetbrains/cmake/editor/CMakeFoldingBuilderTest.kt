/*
 * Checks the fold regions the program reports for a CMake file as "[start,end) placeholder", with
 * half-open character offsets. For example the bracket comment "#[[ two", a newline and "lines ]]"
 * span 7 + 1 + 8 = 16 characters, giving [0,16). The if folds inside function, else() gets no
 * region of its own, and the single-line set(one line) is not folded.
 */
package com.jetbrains.cmake.editor

import org.junit.jupiter.api.Assertions.assertEquals
import org.junit.jupiter.api.Test
import org.junit.jupiter.api.io.TempDir
import standin.Main
import java.nio.file.Files
import java.nio.file.Path

class CMakeFoldingBuilderTest {
  @Test
  fun `blocks, bracket comments and long list and set calls fold with their placeholders`(@TempDir dir: Path) {
    Files.writeString(dir.resolve("a.cmake"), """
      #[[ two
      lines ]]
      function(foo a b)
        if(a)
          set(x 1)
        else()
        endif()
      endfunction()
      macro(m)
      endmacro()
      block()
      endblock()
      foreach(i IN LISTS l)
      endforeach()
      while(x)
      endwhile(x)
      list(APPEND L a
        b)
      set(S a
        b)
      set(one line)
    """.trimIndent())
    assertEquals(listOf(
      "[0,16) #[[...]]",
      "[17,88) function(foo a b)...endfunction()",
      "[37,74) if(a)...endif()",
      "[89,108) macro(m)...endmacro()",
      "[109,127) block()...endblock()",
      "[128,162) foreach(i IN LISTS l)...endforeach()",
      "[163,183) while(x)...endwhile(x)",
      "[184,204) list(APPEND L ...)",
      "[205,217) set(S ...)",
    ), Main.run(dir.toString(), "fold", "a.cmake"))
  }
}

// Stands in for the server's API (see README.md): only what the plug-in calls.
package org.bukkit;

import java.util.regex.Pattern;

public final class ChatColor {
    /** The given char before a colour or format code (0-9, a-f, k-o, r, either case) becomes the section sign. */
    public static String translateAlternateColorCodes(char altColorChar, String textToTranslate) {
        // Unlike Bukkit, which lowercases the code char, this keeps it: &A gives §A.
        return textToTranslate.replaceAll(Pattern.quote(String.valueOf(altColorChar)) + "(?=[0-9a-fk-orA-FK-OR])", "\u00A7");
    }
}

// Stand-in (stubs/): the Bukkit 1.8 API, as far as HubCore calls it.
package org.bukkit;

public enum ChatColor {
    BLACK('0'), DARK_BLUE('1'), DARK_GREEN('2'), DARK_AQUA('3'), DARK_RED('4'), DARK_PURPLE('5'), GOLD('6'),
    GRAY('7'), DARK_GRAY('8'), BLUE('9'), GREEN('a'), AQUA('b'), RED('c'), LIGHT_PURPLE('d'), YELLOW('e'),
    WHITE('f'), MAGIC('k'), BOLD('l'), STRIKETHROUGH('m'), UNDERLINE('n'), ITALIC('o'), RESET('r');

    public static final char COLOR_CHAR = '\u00A7';
    private static final String CODES = "0123456789AaBbCcDdEeFfKkLlMmNnOoRr";

    private final char code;

    ChatColor(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return new String(new char[]{COLOR_CHAR, code});
    }

    /** Turns altColorChar followed by a code into a real colour code. */
    public static String translateAlternateColorCodes(char altColorChar, String text) {
        char[] chars = text.toCharArray();
        for (int i = 0; i < chars.length - 1; i++) {
            if (chars[i] == altColorChar && CODES.indexOf(chars[i + 1]) > -1) {
                chars[i] = COLOR_CHAR;
                chars[i + 1] = Character.toLowerCase(chars[i + 1]);
            }
        }
        return new String(chars);
    }

    /** The colour and formats in force at the end of the text. */
    public static String getLastColors(String text) {
        StringBuilder result = new StringBuilder();
        for (int i = text.length() - 2; i >= 0; i--) {
            if (text.charAt(i) != COLOR_CHAR) {
                continue;
            }
            char c = Character.toLowerCase(text.charAt(i + 1));
            if ("klmno".indexOf(c) > -1) {
                result.insert(0, new char[]{COLOR_CHAR, c});
            } else if (CODES.indexOf(c) > -1) {
                // A reset ends the search but is left out of the result here, whereas Bukkit's
                // getLastColors keeps the reset code in what it returns.
                if (c != 'r') {
                    result.insert(0, new char[]{COLOR_CHAR, c});
                }
                break;
            }
        }
        return result.toString();
    }
}

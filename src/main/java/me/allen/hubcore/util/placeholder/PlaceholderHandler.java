/*
 * Substitutes <key> tokens in text with values registered through the chainable addPlaceholder.
 */
package me.allen.hubcore.util.placeholder;

import com.google.common.collect.Maps;

import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import lombok.Getter;
import lombok.Setter;

import me.allen.hubcore.util.C;

@Getter
@Setter
public class PlaceholderHandler {

    /**
     * Captures the text between one < and the next >, with no angle brackets inside.
     */
    private Pattern PLACEHOLDER_PATTERN = Pattern.compile("[<]([^<>]+)[>]");
    private Map<String, String> replaceMap = Maps.newHashMap();

    public PlaceholderHandler addPlaceholder(String key, String value) {
        replaceMap.put(key, value);
        return this;
    }

    // Replaces each <key> whose key contains an underscore and is registered
    public String apply(String base) {
        if (base == null) {
            return null;
        } else if(replaceMap.isEmpty()) {
            // With nothing registered, the text goes through C.C instead of being scanned.
            return C.C(base);
        }

        Matcher m = PLACEHOLDER_PATTERN.matcher(base);
        while(m.find()) {
            String key = m.group(1);
            int index = key.indexOf("_");

            // Keys without an underscore, or starting with one, are left alone; e.g. with
            // player_name mapped to Steve, "Hi <player_name> <name>" becomes "Hi Steve <name>".
            if(index > 0 && index < key.length() && replaceMap.containsKey(key)) {
                String value = replaceMap.get(key);

                // Quoting both pattern and replacement swaps every copy of the token literally, so
                // $ or \ in a value stays as written.
                base = base.replaceAll(Pattern.quote(m.group()), Matcher.quoteReplacement(value));
            }

        }
        return base;
    }

}

/*
 * Builds the shared default skin texture when the class loads. It splits an encoded string into
 * length-prefixed chunks, unmasks each chunk with a repeating key, and hands the two results to
 * SkinTexture.
 */
package me.allen.ziggurat.util;

import com.allatori.annotations.ControlFlowObfuscation;

import me.allen.ziggurat.objects.SkinTexture;

@ControlFlowObfuscation("disable")
public class DefaultTextures {

    public static SkinTexture defaultTexture;
    public static int textureLoads;

    static {
        String[] decoded = new String[2];
        int count = 0;
        String encoded = "";
        int encodedLength = "".length();
        char chunkLength = '\u02ac';
        // Starts at -1 because each pass increments first; from the second pass on, that increment
        // steps past the length character.
        int offset = -1;
        while (true) {
            offset++;
            // Takes chunkLength characters from offset; the first chunk's length is the initial
            // value above, later ones are read from the string.
            char[] chars = encoded.substring(offset, offset + chunkLength).toCharArray();
            int index = 0;
            // each chunk is XORed with a repeating 7-value key
            do {
                int key;
                // The key cycles with the character's position inside the chunk, so index 9 uses
                // the same key as index 2.
                switch (index % 7) {
                    case 0:
                        key = 105;
                        break;
                    case 1:
                        key = 88;
                        break;
                    case 2:
                        key = 11;
                        break;
                    case 3:
                        key = 17;
                        break;
                    case 4:
                        key = 115;
                        break;
                    case 5:
                        key = 39;
                        break;
                    default:
                        key = 118;
                        break;
                }
                chars[index] = (char) (chars[index] ^ key);
                index++;
            } while (index < chars.length);
            // Chunks are kept in the order read.
            decoded[count++] = new String(chars).intern();
            // the next chunk's length is stored in the character after the current chunk
            if ((offset += chunkLength) < encodedLength) {
                chunkLength = encoded.charAt(offset);
                continue;
            }
            // Reached once offset is past the end. The second chunk is the first argument and the
            // first chunk is the second.
            defaultTexture = new SkinTexture(decoded[1], decoded[0]);
            break;
        }
    }
}

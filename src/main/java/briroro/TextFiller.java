/*
 * Replaces each registered key found in a text with the value a Resolver returns for that key, in
 * the order the keys were added.
 */
package briroro;

import android.support.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public final class TextFiller {
    List<String> keys = new ArrayList<>();

    TextFiller(byte b) {
        this();
    }

    private TextFiller() {
    }

    @Nullable
    public final String fill(String input, Resolver resolver) {
        if (input == null) {
            return null;
        }
        String output = input;
        // Keys run in insertion order on text already changed by earlier keys, so a resolved value
        // containing a later key gets that key replaced too.
        for (String key : this.keys) {
            if (output.contains(key)) {
                // The key and the value are escaped so they are taken literally. A null resolved
                // value becomes the text "null".
                output = output.replaceAll(MnetUtils.escapeRegex(key), Matcher.quoteReplacement(String.valueOf(resolver.resolve(key))));
            }
        }
        return output;
    }

    public static final class Builder {
        TextFiller target = new TextFiller((byte) 0);

        /**
         * Appends to the existing keys. A null list makes addAll throw NullPointerException.
         */
        public final Builder addKeys(List<String> keys) {
            this.target.keys.addAll(keys);
            return this;
        }
    }

    public interface Resolver {
        Object resolve(String key);
    }
}

/*
 * Receives CodeEntry values and, for each whose code equals the stored code ignoring case, copies
 * its value into the lookup's matchedValue.
 */
package app.common;

public class CodeMatchConsumer implements ValueConsumer {
    public final CodeLookup target;
    public final String code;

    public CodeMatchConsumer(CodeLookup lookup, String str) {
        this.target = lookup;
        this.code = str;
    }

    @Override
    public void accept(Object obj) {
        CodeEntry entry = (CodeEntry) obj;
        if (this.code.equalsIgnoreCase(entry.code)) {
            // Each match overwrites the last, so the final matching entry wins.
            this.target.matchedValue = entry.value;
        }
    }
}

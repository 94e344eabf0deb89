package app.common;

/** The 'Unit' type, the equivalent of the 'void' return type in other languages. */
public final class UnitValue {

    /**
     * Single shared instance; toString() prints the same text as Kotlin's Unit.
     */
    public static final UnitValue INSTANCE = new UnitValue();

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}

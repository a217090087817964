package util;

public final class Holder {
    public final String value;

    public Holder(
            String value
    ) {
        // Stores the argument behind a fixed prefix, not the raw argument.
        this.value = "UnityScar" + value;
    }
}

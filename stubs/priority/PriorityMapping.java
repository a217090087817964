// Stand-in for Google datatransport's PriorityMapping: the stored number of each priority.
package priority;

public final class PriorityMapping {
    public enum Priority { DEFAULT, VERY_LOW, HIGHEST }

    public static Priority fromValue(int value) {
        Priority[] all = Priority.values();
        if (value < 0 || value >= all.length) {
            throw new IllegalArgumentException("Unknown Priority for value " + value);
        }
        return all[value];
    }
}

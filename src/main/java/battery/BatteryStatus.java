package battery;

/**
 * A battery event in words, posted to GlobalState.batteryViewModel.message.
 */
public final class BatteryStatus {
    public final String text;

    public BatteryStatus(String text) {
        this.text = text;
    }

    @Override
    public String toString() {
        return text;
    }
}

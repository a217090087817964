/*
 * An immutable snapshot: the constructor copies its fifteen arguments into final fields, and
 * nothing changes them afterwards. energy and charging are private and read through energy() and
 * isCharging(); all other fields are public.
 */
package battery;

/**
 * One reading of the battery, built from a battery broadcast and posted to
 * GlobalState.batteryViewModel.uiState. remainingTime is in ms; temperature in degrees Celsius;
 * voltage in mV; energy in nWh.
 */
public final class BatteryState {
    public final int level;
    public final int rawLevel;
    public final int levelScale;
    /**
     * chargePlug has no parameter of its own. The constructor fills it and plugged from the same
     * argument, so the two always hold equal values.
     */
    public final int chargePlug;
    public final int plugged;
    public final int health;
    public final int voltage;
    public final float temperature;
    public final String technology;
    public final int chargeMode;
    public final int chargeStartLevel;
    public final int chargeEndLevel;
    public final long duration;
    public final long remainingTime;
    private final long energy;
    private final boolean charging;

    /**
     * Arguments are stored as given with no range checks, so a level outside 0 to levelScale
     * passes through unchanged.
     */
    public BatteryState(int level, int rawLevel, int levelScale, int plugged, int health, int voltage, float temperature,
                        String technology, int chargeMode, int chargeStartLevel, int chargeEndLevel, long duration,
                        long remainingTime, long energy, boolean charging) {
        this.level = level;
        this.rawLevel = rawLevel;
        this.levelScale = levelScale;
        this.chargePlug = plugged;
        this.plugged = plugged;
        this.health = health;
        this.voltage = voltage;
        this.temperature = temperature;
        this.technology = technology;
        this.chargeMode = chargeMode;
        this.chargeStartLevel = chargeStartLevel;
        this.chargeEndLevel = chargeEndLevel;
        this.duration = duration;
        this.remainingTime = remainingTime;
        this.energy = energy;
        this.charging = charging;
    }

    public boolean isCharging() {
        return charging;
    }

    public long energy() {
        return energy;
    }
}

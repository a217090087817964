/*
 * Runs as a separate thread: it constructs a RepairTask on the given Repair, waits 200 ms, and
 * prints any exception it catches.
 */
package midalix.phone.cleaner.activity.repair;

public final class RepairWorker extends Thread {
    public final Repair repair;

    public RepairWorker(Repair repair) {
        this.repair = repair;
    }

    @Override
    public final void run() {
        try {
            repair.new RepairTask();
            Thread.sleep(200L);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}

/*
 * Pairs a string value with a timestamp and a boolean flag, all set only in the constructor;
 * getters expose the value and the timestamp.
 */
package app.network;

public class TimedValue {

    private long timestamp;
    private String value;
    private boolean flag;

    public TimedValue(String value, long timestamp, boolean flag) {
        this.value = value;
        this.timestamp = timestamp;
        this.flag = flag;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public String getValue() {
        return value;
    }
}

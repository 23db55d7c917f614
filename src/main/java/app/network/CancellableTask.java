/*
 * Runnable task contract that adds reset, cancel, retention, delay, priority, an id and a tag.
 */
package app.network;

public interface CancellableTask extends Runnable {
  void reset();

  void cancel();

  @Override
  void run();

  int getId();

  void setRetained(boolean retained);

  void setDelay(long delay);

  void setPriority(int priority);

  String getTag();
}

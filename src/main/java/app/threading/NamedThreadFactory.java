/*
 * Thread factory that gives every thread the same fixed name and wraps each task in
 * PriorityRunnable, which sets the default priority when the task starts. Other thread settings
 * come from Executors.defaultThreadFactory.
 */
package app.threading;

import android.os.Process;

import com.bumptech.glide.util.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class NamedThreadFactory implements ThreadFactory {

    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();
    private final String name;

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }


    @Override
    public final Thread newThread(Runnable r) {
        Thread thread = defaultFactory.newThread(new PriorityRunnable(r, Process.THREAD_PRIORITY_DEFAULT));
        thread.setName(name);
        return thread;
    }
}

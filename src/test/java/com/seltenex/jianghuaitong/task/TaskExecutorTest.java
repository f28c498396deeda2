/*
 * Tests TaskExecutor's ordering, duplicate handling, failure isolation and concurrency. Tasks run
 * in the order added, and the same task object added twice while queued runs once. A task that
 * throws does not stop the ones after it. With four workers, 100000 tasks added while the workers
 * take them each run exactly once. Each test task records its name in a shared synchronized list,
 * then runs an optional piece of work; a latch signals completion before the list is checked.
 */
package com.seltenex.jianghuaitong.task;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TaskExecutorTest {
    /**
     * Synchronized because worker threads append to it concurrently.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    @Test
    public void runsItsTasksInOrderAndAWaitingTaskOnlyOnce() throws Exception {
        CountDownLatch started = new CountDownLatch(1);
        CountDownLatch release = new CountDownLatch(1);
        TaskExecutor executor = new TaskExecutor();
        // Task a blocks until released, so b, b, fails and c are added while it still runs and b
        // is added twice while it waits in the queue.
        executor.addTask(task("a", () -> {
            started.countDown();
            release.await(5, TimeUnit.SECONDS);
        }));
        started.await(5, TimeUnit.SECONDS);
        ITask<String> b = task("b", null);
        executor.addTask(b);
        // A second add of the same b instance; ran must still list b only once.
        executor.addTask(b);
        executor.addTask(task("fails", () -> {
            throw new IllegalStateException("task fails");
        }));
        CountDownLatch done = new CountDownLatch(1);
        // c counts down done, so the wait ends after the last task; c must still run after "fails"
        // throws.
        executor.addTask(task("c", done::countDown));
        release.countDown();
        done.await(5, TimeUnit.SECONDS);
        assertEquals(Arrays.asList("a", "b", "fails", "c"), ran);
    }

    @Test
    public void tasksAddedWhileWorkersTakeThemEachRunOnce() throws Exception {
        int count = 100000;
        CountDownLatch done = new CountDownLatch(count);
        TaskExecutor executor = new TaskExecutor(4);
        for (int i = 0; i < count; i++) executor.addTask(task("t" + i, done::countDown));
        done.await(30, TimeUnit.SECONDS);
        // The set's size shows that every name ran, and the list's equal size shows that none ran
        // twice.
        assertEquals(count, new HashSet<>(ran).size());
        assertEquals(count, ran.size());
    }

    interface Work {
        void run() throws Exception;
    }

    private ITask<String> task(String name, Work work) {
        return new ITask<String>() {
            @Override
            public String callTask() {
                ran.add(name);
                try {
                    // The name is recorded before the work runs, so a task that throws still
                    // appears in ran.
                    if (work != null) work.run();
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IllegalStateException(e);
                }
                return name;
            }
        };
    }
}

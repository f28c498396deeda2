/*
 * Runs ITask objects on a fixed-size thread pool, one task per pool run. addTask queues the task
 * and submits the one shared TaskRunnable, which polls the head of the queue, so tasks run in
 * queue order and not tied to their own submission. MyExecutor logs any exception a run throws.
 * Queue access is synchronized on the outer instance.
 */
package com.seltenex.jianghuaitong.task;

import com.seltenex.jianghuaitong.utils.LogUtil;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.LinkedList;
import java.util.Queue;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 处理耗时任务
 */
public class TaskExecutor {
	// 任务队列
	private Queue<ITask> mTaskQueue;
	// 任务执行池
	private MyExecutor pool;
	//任务Runnable
	private TaskRunnable taskRun;
	// 打印LOG时用到的TAG
	private String TAG = "TaskExecutor----------";

	/**
	 * 默认的构造函数初始化一个单线程的线程池
	 */
	public TaskExecutor() {
		pool = new MyExecutor(1);
		mTaskQueue = new LinkedList<ITask>();
		taskRun = new TaskRunnable();
	}

	public TaskExecutor(int number) {
		pool = new MyExecutor(number);
		mTaskQueue = new LinkedList<ITask>();
		taskRun = new TaskRunnable();
	}

	/**
	 * 新增一个任务，如果该任务已经存在不新增
	 */
	public synchronized void addTask(ITask<?> t) {
		// A task already queued is not added twice, but a runnable is still submitted; that extra
		// run takes a later task or, finding the queue empty, does nothing.
		if (!mTaskQueue.contains(t))
			mTaskQueue.offer(t);
		t.setFuture(pool.submit(taskRun));
	}

	/**
	 * 获取一个任务
	 */
	public synchronized ITask<?> getTask() {
		return mTaskQueue.poll();
	}

	/**
	 * 清空任务队列，关闭任务执行池
	 */
	public synchronized void destroy() {
		mTaskQueue.clear();
		// Runnables still waiting in the pool find the cleared queue empty and return at once.
		pool.shutdown();
	}

	/**
	 * 清空任务<br>
	 * NOTE:该方法不会停止当前正在执行的任务。
	 */
	public synchronized void taskClear() {
		mTaskQueue.clear();
	}

	public class TaskRunnable implements Runnable {

		@Override
		public void run() {
			ITask<?> t = getTask();
			if (t != null)
				t.callTask();
		}
	}

	public class MyExecutor extends ThreadPoolExecutor {

		public MyExecutor(int maximumPoolSize) {
			super(maximumPoolSize, maximumPoolSize, 0L,
					TimeUnit.MILLISECONDS, new LinkedBlockingQueue<Runnable>());
		}

		@Override
		protected void afterExecute(Runnable r, Throwable t) {
			super.afterExecute(r, t);
			try {
				@SuppressWarnings("unchecked")
				Future<Object> future = (Future<Object>) r;
				future.get();
			} catch (Exception e) {
				StringWriter sw = new StringWriter();
				e.printStackTrace(new PrintWriter(sw, true));
				LogUtil.e(TAG, sw.toString());
			}
		}
	}
}

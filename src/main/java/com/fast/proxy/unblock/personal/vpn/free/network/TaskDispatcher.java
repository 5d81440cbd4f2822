/*
 * Queues tasks in groups and runs at most maxConcurrent groups at once. Each inner list holds
 * tasks that share one TaskGroup. enqueue adds a task to a running or waiting list whose first
 * task isSameTask matches, moving the task onto that list's TaskGroup; otherwise it opens a new
 * waiting list. dispatch moves lists from the front of the wait list to the work list and starts
 * their tasks. When a task is released it calls onTaskFinished, which drops the task and schedules
 * another dispatch on the calling thread's Looper.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.ArrayList;
import java.util.List;

public class TaskDispatcher {

    private boolean autoDispatch;
    private int maxConcurrent;
    public List<List<Task2>> waitList;
    public List<List<Task2>> workList;
    private boolean paused;
    private DelayedTask2 timer;

    /**
     * Returns the index of the list joined, or -1 when no list's first task matches; setGroup
     * leaves the task's own group, which cancels that group if it held only this task.
     */
    private static int addToGroup(Task2 task, List<List<Task2>> groupList) {
        for (int i = 0; i < groupList.size(); i++) {
            List<Task2> group = groupList.get(i);
            if (!group.isEmpty()) {
                Task2 firstTask = group.get(0);
                if (task.isSameTask(firstTask)) {
                    task.setGroup(firstTask.getGroup());
                    group.add(task);
                    return i;
                }
            }
        }
        return -1;
    }

    // moves waiting task groups to the work list and starts them while slots are free
    protected final void dispatch() {
        if (paused) {
            return;
        }

        // Example: with maxConcurrent 5, 4 running lists and 3 waiting, only the first waiting
        // list moves; the other two wait for a finish.
        while (workList.size() < maxConcurrent && waitList.size() > 0) {
            List<Task2> group = waitList.get(0);
            waitList.remove(0);
            workList.add(group);

            // Loops over a copy so that changes to the list while tasks start cannot break the
            // loop; the group's dispatch runs only on the first task's start, and later starts do
            // nothing more.
            List<Task2> tasks = new ArrayList<Task2>(group);
            for (Task2 task2 : tasks) {
                task2.start();
                Logger2.debug("Start task:" + task2);
            }
        }

        Logger2.debug("Wait List:" + waitList.size() + "  Work List:" + workList.size());
    }

    private static boolean removeFromGroups(Task2 task, List<List<Task2>> groupList) {
        boolean removed = false;
        List<Task2> group = null;
        for (List<Task2> grp : groupList) {
            if (grp.remove(task)) {
                group = grp;
                removed = true;
                break;
            }
        }

        // An emptied list is dropped so it no longer takes up a work slot.
        if (removed && group.isEmpty()) {
            groupList.remove(group);
        }
        return removed;
    }

    public void onTaskFinished(Task2 task) {
        boolean removed = removeFromGroups(task, workList);

        // A task that never left the wait list, such as one cancelled before it started, is
        // removed there instead.
        if (!removed) {
            removeFromGroups(task, waitList);
        }

        if (workList.isEmpty() && waitList.isEmpty()) {
            Logger2.debug("Task dispatcher becomes empty.");
        }

        // Replacing any pending dispatch means several finishes in one loop turn lead to a single
        // dispatch; running it later also keeps dispatch out of the finishing task's own call
        // stack.
        if (timer != null) {
            timer.cancel();
        }
        timer = new DelayedTask2();
        timer.scheduleNow(new Runnable() {
            @Override
            public void run() {
                dispatch();
            }
        });
    }


    /**
     * Only waiting lists are collected; running tasks are not included.
     */
    public final List<Task2> getAllTasks() {
        List<Task2> tasks = new ArrayList<Task2>();
        for (List<Task2> taskGroup : waitList) {
            tasks.addAll(taskGroup);
        }
        return tasks;
    }

    public final void cancelAll() {
        // These loops end only because each cancel goes through release to onTaskFinished, which
        // removes the task and drops its emptied list; running lists are left alone.
        while (!waitList.isEmpty()) {
            List<Task2> taskGroup = waitList.get(0);
            while (!taskGroup.isEmpty()) {
                Task2 task = taskGroup.get(0);
                task.cancel();
            }
        }
    }

    public final int getTaskCount() {
        int count = 0;
        for (List<Task2> taskGroup : workList) {
            count += taskGroup.size();
        }
        return count + waitList.size();
    }

    public final void resume() {
        paused = false;
        dispatch();
    }

    public final void enqueue(Task2 task) {
        enqueueWithPriority(task, false);
    }

    public final void enqueueWithPriority(Task2 task, boolean hp) {
        if (task == null) {
            return;
        }

        task.dispatcher = this;

        // A task that joins a running list shares that list's work and needs no slot, so no
        // dispatch follows.
        if (addToGroup(task, workList) >= 0) {
            return;
        }

        int idx = addToGroup(task, waitList);

        if (idx < 0) {
            idx = waitList.size();
            List<Task2> group = new ArrayList<Task2>();
            group.add(task);
            waitList.add(group);
        }

        // Example: with three waiting lists, a new list at index 3 with priority set moves to
        // index 0, ahead of the others.
        if (hp && idx != 0) {
            List<Task2> g = waitList.remove(idx);
            waitList.add(0, g);
        }

        Logger2.debug("Wait List:" + waitList.size() + "  Work List:" + workList.size());

        // With autoDispatch off, the task waits until resume or a later finish triggers dispatch.
        if (autoDispatch) {
            dispatch();
        }
    }



    public TaskDispatcher(int maxConcurrent, boolean autoDispatch) {
        this.maxConcurrent = maxConcurrent;
        workList = new ArrayList<List<Task2>>(maxConcurrent);
        waitList = new ArrayList<List<Task2>>();
        this.autoDispatch = autoDispatch;
    }

    public TaskDispatcher(int maxConcurrent) {
        this(maxConcurrent, true);
    }

    public TaskDispatcher() {
        // Defaults are ten concurrent groups with auto-dispatch on.
        this(10);
    }

}

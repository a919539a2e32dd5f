/*
 * Builds a plain-text tree of the app's task stacks for crash reports. For each task id it lists
 * that task's activities newest first, under each FragmentActivity its support fragments from last
 * to first, and under each fragment its child fragments, recursively. The stacks and the current
 * activity come from the framework environment. A "[*]" marker follows one path: the current
 * activity's task, then its top activity, then the last fragment at every level; "[ ]" marks every
 * other row. Each level adds one four-space indent, and AppInfoProvider.getTaskRecordInfo reads
 * the shared InstanceHolder instance.
 */
package cn.brivovia.framework.monitor.crash;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.util.SparseArray;

import cn.brivovia.genericframework.basic.FrameworkContext;

import java.util.List;
import java.util.Stack;

public final class ActivityStackDumper {
    /**
     * The holder class is initialised on first access, so the instance is created when
     * getTaskRecordInfo first touches it.
     */
    static final class InstanceHolder {
        static final ActivityStackDumper instance = new ActivityStackDumper();
    }

    // 缩进字符串
    private String indent = "    ";

    /**
     * dump TaskRecords信息
     */
    public final String dumpTaskRecords() {
        // SparseArray keeps its keys sorted, so tasks are printed in ascending task-id order
        // rather than in recency order.
        SparseArray<Stack<Activity>> activityArrays = FrameworkContext.getInstance().getEnvironment().getTaskStacks();
        Activity topActivity = FrameworkContext.getInstance().getEnvironment().getCurrentActivity();

        StringBuilder sb = new StringBuilder();

        // Every row's marker depends on the current activity's task id, so a null current activity
        // yields only "No TaskRecord." even when stacks exist.
        if (activityArrays == null || topActivity == null) {
            sb.append("No TaskRecord.");
        } else {
            for (int i = 0; i < activityArrays.size(); ++i) {
                int taskId = activityArrays.keyAt(i);
                Stack<Activity> activityStack = activityArrays.get(taskId);

                // 当前ID
                boolean isCurrentTask = false;
                // Example: if the current activity's getTaskId returns 5, only the task keyed 5
                // gets "[*]"; all other tasks get "[ ]".
                if (taskId == topActivity.getTaskId()) {
                    isCurrentTask = true;
                    sb.append("[*] Task Id:" + taskId).append('\n');
                } else {
                    sb.append("[ ] Task Id:" + taskId).append('\n');
                }

                // 任务栈中的activity名称
                if (activityStack != null && activityStack.size() > 0) {
                    // Walks from the top of the stack (last pushed) down to index 0, so the newest
                    // activity prints first. In the current task, index size-1 is the starred one.
                    for (int j = activityStack.size() - 1; j >= 0; --j) {
                        Activity activity = activityStack.get(j);
                        String activityName = activity.getClass().getSimpleName();
                        if (isCurrentTask && j == activityStack.size() - 1) {
                            sb.append(indent).append("[*] Activity:" + activityName).append('\n');
                        } else {
                            sb.append(indent).append("[ ] Activity:" + activityName).append('\n');
                        }

                        // Dump FragmentActivity信息
                        if (activity instanceof FragmentActivity) {
                            // The checks below skip a null fragment list and null entries inside
                            // it, so only live fragments produce rows.
                            List<Fragment> fragmentList = ((FragmentActivity) activity).getSupportFragmentManager().getFragments();
                            if (fragmentList != null && fragmentList.size() > 0) {
                                for (int k = fragmentList.size() - 1; k >= 0; --k) {
                                    Fragment fragment = fragmentList.get(k);
                                    if (fragment != null) {
                                        // Top-level fragments are written at two indents, then
                                        // startIndex becomes 3 so their children start at three
                                        // indents (12 spaces).
                                        int startIndex = 2;
                                        // The star needs all three conditions: the current task,
                                        // its top activity, and the last fragment in that
                                        // activity's list.
                                        if (isCurrentTask && j == activityStack.size() - 1 && k == fragmentList.size() - 1) {
                                            sb.append(indent).append(indent).append("[*] Fragment:" + fragment.getClass().getSimpleName()).append('\n');
                                            startIndex++;
                                            appendChildFragments(sb, fragment, true, startIndex);
                                        } else {
                                            sb.append(indent).append(indent).append("[ ] Fragment:" + fragment.getClass().getSimpleName()).append('\n');
                                            startIndex++;
                                            appendChildFragments(sb, fragment, false, startIndex);
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }

        return sb.toString();
    }

    /**
     * 拼装子Fragment信息
     */
    private void appendChildFragments(StringBuilder sb, Fragment fragment, boolean isCurrentTask, int startIndex) {
        // Recursion depth equals the fragment nesting depth. Each level writes startIndex indents,
        // then passes startIndex+1 to its own children.
        FragmentManager fm = fragment.getChildFragmentManager();
        if (fm != null) {
            List<Fragment> fragmentList = fm.getFragments();
            if (fragmentList != null && fragmentList.size() > 0) {
                for (int k = fragmentList.size() - 1; k >= 0; --k) {
                    Fragment fg = fragmentList.get(k);
                    if (fg != null) {
                        // Example: startIndex 3 writes 12 spaces before the row; a grandchild at 4
                        // writes 16.
                        for (int i = 0; i < startIndex; i++) {
                            sb.append(indent);
                        }
                        int childIndex = startIndex + 1;
                        // A child is starred only if its parent was starred and it is the last
                        // entry in the child list, so at most one row per level carries "[*]".
                        if (isCurrentTask && k == fragmentList.size() - 1) {
                            sb.append("[*] Fragment:" + fg.getClass().getSimpleName()).append('\n');
                            appendChildFragments(sb, fg, true, childIndex);
                        } else {
                            sb.append("[ ] Fragment:" + fg.getClass().getSimpleName()).append('\n');
                            appendChildFragments(sb, fg, false, childIndex);
                        }
                    }
                }
            }
        }
    }
}

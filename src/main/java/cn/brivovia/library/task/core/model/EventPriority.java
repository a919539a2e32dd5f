/*
 * Tasks without a priority rank between HIGHER and LOWER.
 */
package cn.brivovia.library.task.core.model;

/**
 * Queue order of a background task: HIGHER tasks leave the queue before tasks given no priority,
 * and those before LOWER ones.
 */
public enum EventPriority {
    HIGHER,
    LOWER
}

/*
 * Three priority levels; declaration order, lowest first, sets their ordinal order.
 */
package hu.obratix.message.enumeration;

/**
 * Üzenet prioritása.
 */
public enum MessagePriority {
    LOW, NORMAL, HIGH
}

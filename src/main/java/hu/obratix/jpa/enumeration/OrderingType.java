/*
 * Search ordering options, each with a fixed integer id. getById resolves an id through a static
 * map that is filled once when the class loads. getByName scans the constants for an exact,
 * case-sensitive name match. Both methods return null when nothing matches, for example getById(4)
 * or getByName("distance").
 */
package hu.obratix.jpa.enumeration;

import java.util.EnumSet;
import java.util.HashMap;
import java.util.Map;

/**
 * Lokáció kereséshez illetve, az abból következő tennantos keresésekhez
 */
public enum OrderingType {
    DISTANCE(1),
    NEWEST(2),
    SHORTEST(3);
    
    /**
     * Filled by the static block below. The enum constants are created first, so each one already
     * has its id when the block reads it.
     */
    private static final Map<Integer, OrderingType> lookup = new HashMap<>();
    static {
        for (OrderingType s : EnumSet.allOf(OrderingType.class)) {
            lookup.put(s.getId(), s);
        }
    }
    
    public static OrderingType getById(int code) {
        return lookup.get(code);
    }
    
    public static OrderingType getByName(final String name) {
        for (OrderingType op : EnumSet.allOf(OrderingType.class)) {
            if (op.name().equals(name)) {
                return op;
            }
        }
        return null;
    }

    private final int id;

    private OrderingType(final int id) {
        this.id = id;
    }

    public int getId() {
        return this.id;
    }
}

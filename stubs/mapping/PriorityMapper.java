// Stands in for datatransport's PriorityMapping: toValue = toInt(Priority).
package mapping;

public final class PriorityMapper {
    private PriorityMapper() {
    }

    public static int toValue(priority.DeliveryPriority priority) {
        return priority.ordinal();
    }
}

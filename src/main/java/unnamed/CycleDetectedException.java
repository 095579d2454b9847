/*
 * Signals a dependency cycle; the message lists the cycle's keys via Arrays.toString.
 */
package unnamed;

import java.util.Arrays;
import java.util.List;

public class CycleDetectedException extends DependencyException {

    public CycleDetectedException(List<BindingKey<?>> cyclicKeys) {
        super("Dependency cycle detected: " + Arrays.toString(cyclicKeys.toArray()));
    }
}

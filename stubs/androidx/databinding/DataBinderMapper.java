/*
 * Stand-in for the data binding runtime's DataBinderMapper (not served here): the base of the
 * generated mappers, of which only collectDependencies is called.
 */
package androidx.databinding;

import java.util.Collections;
import java.util.List;

public abstract class DataBinderMapper {

    public List<DataBinderMapper> collectDependencies() {
        return Collections.emptyList();
    }
}

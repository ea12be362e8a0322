// Stand-in for the mtop SDK (mtopsdk): the two filter chains of a call, before sending (d) and after
// the answer (c), kept in the order added.
package mtopsdk.framework.manager.impl;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractFilterManager {

    protected final List<Object> beforeFilters = new ArrayList<>();
    protected final List<Object> afterFilters = new ArrayList<>();

    /** Adds a filter run before the request is sent. */
    public void d(Object filter) {
        beforeFilters.add(filter);
    }

    /** Adds a filter run after the response arrives. */
    public void c(Object filter) {
        afterFilters.add(filter);
    }
}

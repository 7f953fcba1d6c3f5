/*
 * Ordered list of an execution's outcomes; getResultItr walks them in insertion order.
 */
package com.amazon.dsi.dataengine.utilities;

import java.util.*;

public class ExecutionResults extends ArrayList<ExecutionResult>
{
    public Iterator<ExecutionResult> getResultItr() { return iterator(); }
}

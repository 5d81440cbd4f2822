package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Arrays;

/**
 * Stand-in for the constraint solver's linked list of (variable id, coefficient) terms, under the
 * name LinearRow's copied code gives it: entries chained through next from head, size of them in
 * use; the solver maps ids back to variables. Only the members LinearRow uses.
 */
public class LinkedVariables {
    public static final class Solver {
        public SolverVariable[] variables = new SolverVariable[8];
    }

    public final Solver solver;
    public int head = -1;
    public int size;
    public int[] ids = new int[8];
    public float[] values = new float[8];
    public int[] next = new int[8];

    public LinkedVariables(Solver solver) {
        this.solver = solver;
    }

    /** Adds value to the variable's coefficient, appending a term when it has none. */
    public final void add(SolverVariable variable, float value, boolean removeFromDefinition) {
        // This stub only adds into an existing term, so a coefficient that sums to zero stays
        // listed, and it never reads removeFromDefinition; ConstraintLayout's ArrayLinkedVariables
        // instead drops a term whose sum falls within its epsilon of zero.
        for (int i = head; i != -1; i = next[i]) {
            if (ids[i] == variable.id) {
                values[i] += value;
                return;
            }
        }
        if (size == ids.length) {
            ids = Arrays.copyOf(ids, size * 2);
            values = Arrays.copyOf(values, size * 2);
            next = Arrays.copyOf(next, size * 2);
        }
        ids[size] = variable.id;
        values[size] = value;
        next[size] = head;
        head = size++;
    }

    /** Unlinks the variable's term; its slot is refilled by the last slot in use. */
    public final float remove(SolverVariable variable, boolean removeFromDefinition) {
        int prev = -1;
        for (int i = head; i != -1; prev = i, i = next[i]) {
            if (ids[i] == variable.id) {
                float value = values[i];
                if (prev == -1) head = next[i]; else next[prev] = next[i];
                int last = --size;
                if (i != last) {
                    ids[i] = ids[last];
                    values[i] = values[last];
                    next[i] = next[last];
                    for (int j = head; j != -1; j = next[j]) {
                        if (next[j] == last) next[j] = i;
                    }
                    if (head == last) head = i;
                }
                return value;
            }
        }
        return 0f;
    }
}

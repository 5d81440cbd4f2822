/*
 * Row of a linear system: a constant, a label, a type from VariableType, and a growable list of
 * distinct SolverVariable references. substitute rewrites each listed variable's LinkedVariables
 * definition to replace one variable by that variable's own definition, then empties the list.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import java.util.Arrays;

public final class LinearRow {
    /**
     * Static counters shared by every row; of these, only rowCounter is changed here, through
     * bumpRowCounter.
     */
    private static int variableCounter = 1;
    private static int rowCounter = 1;
    private static int slackCounter = 1;
    private static int errorCounter = 1;
    private static int unknownCounter = 1;
    public float constant;
    private String label;
    public int index = -1;
    int slackIndex = -1;
    public int usageCount = 0;
    float[] coefficients = new float[7];
    /**
     * Only the first variableCount slots are live; slots past that may still hold old references.
     */
    SolverVariable[] variables = new SolverVariable[8];
    int variableCount = 0;
    public int marked = 0;
    int type;

    public static final class VariableType {
        public static final int CONSTANT = 2;
        public static final int ERROR = 4;
        public static final int SLACK = 3;
        public static final int UNKNOWN = 5;
        public static final int UNRESTRICTED = 1;
        private static final int[] VALUES = {UNRESTRICTED, CONSTANT, SLACK, ERROR, UNKNOWN};

        protected VariableType() {
        }
    }

    public LinearRow(int type) {
        this.type = type;
    }

    static void bumpRowCounter() {
        rowCounter++;
    }

    /**
     * Clears the row for reuse by zeroing the count without nulling array slots, and sets the type
     * to UNKNOWN.
     */
    public final void reset() {
        this.label = null;
        this.type = VariableType.UNKNOWN;
        this.usageCount = 0;
        this.index = -1;
        this.slackIndex = -1;
        this.constant = 0.0f;
        this.variableCount = 0;
        this.marked = 0;
    }

    /**
     * Removes only the first identical reference by shifting later slots left; an absent variable
     * leaves the row unchanged.
     */
    public final void remove(SolverVariable variable) {
        int len = this.variableCount;
        for (int i = 0; i < len; i++) {
            if (this.variables[i] == variable) {
                for (int j = 0; j < (len - i) - 1; j++) {
                    this.variables[i + j] = this.variables[(i + j) + 1];
                }
                this.variableCount--;
                return;
            }
        }
    }

    /**
     * For every listed variable, replaces each term on the given variable in its definition with
     * that variable's definition terms scaled by the term's coefficient. For example, coefficient
     * 2, a definition of 3y + z and a value of 5 add 6y and 2z and raise the listed variable's
     * value by 10.
     */
    public final void substitute(SolverVariable variable) {
        int len = this.variableCount;
        for (int i = 0; i < len; i++) {
            LinkedVariables variables = (LinkedVariables) this.variables[i].definition;
            int j = variables.head;
            int visited = 0;
            while (j != -1 && visited < variables.size) {
                if (variables.ids[j] == variable.variable.id) {
                    // Replace the entry by the substituted definition, then rescan from the head
                    float value = variables.values[j];
                    variables.remove(variable.variable, false);
                    LinkedVariables definitionVars = (LinkedVariables) variable.definition;
                    int k = definitionVars.head;
                    int copied = 0;
                    while (k != -1 && copied < definitionVars.size) {
                        variables.add(variables.solver.variables[definitionVars.ids[k]], definitionVars.values[k] * value, false);
                        k = definitionVars.next[k];
                        copied++;
                    }
                    this.variables[i].value += variable.value * value;
                    // The definition list has just changed, so the scan restarts from its head
                    // rather than following a possibly stale next link.
                    j = variables.head;
                    visited = 0;
                    continue;
                }
                j = variables.next[j];
                visited++;
            }
        }
        // All listed variables have been rewritten, so the list is emptied.
        this.variableCount = 0;
    }

    /**
     * Ignores a reference already in the list (compared by identity); when full, the array
     * doubles, for example from 8 to 16 slots.
     */
    public final void add(SolverVariable variable) {
        for (int i = 0; i < this.variableCount; i++) {
            if (this.variables[i] == variable) {
                return;
            }
        }
        if (this.variableCount >= this.variables.length) {
            this.variables = (SolverVariable[]) Arrays.copyOf(this.variables, this.variables.length * 2);
        }
        this.variables[this.variableCount] = variable;
        this.variableCount++;
    }

    @Override
    public final String toString() {
        // An unset label prints as "null".
        return "" + this.label;
    }
}

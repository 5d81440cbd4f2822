package com.fast.proxy.unblock.personal.vpn.free.network;

/**
 * Stand-in for the constraint solver's row type under the name LinearRow's copied code gives it:
 * a defined variable, its definition (a {@link LinkedVariables} of other variables' ids and
 * coefficients) and its constant value. Only the members LinearRow uses.
 */
public class SolverVariable {
    public int id;
    public SolverVariable variable = this;
    public Object definition;
    public float value;
}

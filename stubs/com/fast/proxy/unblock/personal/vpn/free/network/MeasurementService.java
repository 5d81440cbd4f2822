package com.fast.proxy.unblock.personal.vpn.free.network;

/** Stand-in for a Google measurement internal that the copied measurement files name: the service whose tasks run on the measurement engine. */
public class MeasurementService {
    final MeasurementContext measurement;

    public MeasurementService(MeasurementContext measurement) {
        this.measurement = measurement;
    }
}

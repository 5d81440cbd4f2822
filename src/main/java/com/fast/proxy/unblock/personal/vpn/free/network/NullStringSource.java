/*
 * AdIdProvider whose two methods both pass null to FutureUtils.immediateFuture, so both futures
 * carry null and nothing is computed.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import javax.annotation.ParametersAreNonnullByDefault;

@KeepAnnotation
@ParametersAreNonnullByDefault
public final class NullStringSource implements AdIdProvider {

    @Override
    public final ValueFuture<String> getNullStringFuture() {
        return FutureUtils.immediateFuture(null);
    }

    @Override
    public final ValueFuture<String> getEmptyStringFuture() {
        return FutureUtils.immediateFuture(null);
    }

}

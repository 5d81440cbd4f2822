/*
 * Immutable holder for a token string and its authorized entity.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

final class TokenHolder implements TokenSource {
    private final String token;
    private final String entity;

    TokenHolder(String authorizedEntity, String token) {
        this.entity = authorizedEntity;
        this.token = token;
    }

    /**
     * Returns only the token; the entity is kept but not exposed here.
     */
    @Override
    public final String getToken() {
        return this.token;
    }
}

/*
 * Completion listener for a token request: on success it stores the token and completes with a
 * TokenHolder, on failure it forwards the task's exception to the completer.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import com.google.firebase.iid.FirebaseInstanceId;

final class TokenResultHandler implements OnCompleteListener {
    private final TaskCompleter completer;
    private final String entity;
    private final FirebaseInstanceId instanceId;
    private final String scope;
    private final String tokenEntity;

    TokenResultHandler(FirebaseInstanceId firebaseInstanceId, String entity, String scope, TaskCompleter completer, String tokenEntity) {
        this.instanceId = firebaseInstanceId;
        this.entity = entity;
        this.scope = scope;
        this.completer = completer;
        this.tokenEntity = tokenEntity;
    }

    @Override
    public final void onComplete(Task task) {
        FirebaseInstanceId firebaseInstanceId = this.instanceId;
        String entity = this.entity;
        String scope = this.scope;
        TaskCompleter completer = this.completer;
        String tokenEntity = this.tokenEntity;
        if (task.isSuccessful()) {
            String token = (String) task.getResult();
            // The store runs before setResult, so anyone waiting on the completer is released only
            // after the token has been recorded.
            FirebaseInstanceId.q.q("", entity, scope, token, firebaseInstanceId.b.d());
            completer.setResult(new TokenHolder(tokenEntity, token));
            return;
        }
        // Reached only for an unsuccessful task, because the success branch returns early.
        completer.setException(task.getException());
    }
}

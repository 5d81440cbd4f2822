/*
 * One remote task entry: name, test id, content id and content JSON. It is built from the get
 * response, and its first three fields are sent back by reportEvent.
 */
package com.fast.proxy.unblock.personal.vpn.free.network;

import org.json.JSONObject;

final class TaskInfo {
    final String taskName;

    final String testId;

    final String contentId;

    final JSONObject contentJson;

    TaskInfo(String taskName, String testId, String contentId, JSONObject contentJson) {
        this.taskName = taskName;
        this.testId = testId;
        this.contentId = contentId;
        this.contentJson = contentJson;
    }

    /**
     * Lists all four fields for debugging.
     */
    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("taskName=").append(taskName);
        sb.append(" testId=").append(testId);
        sb.append(" contentId=").append(contentId);
        sb.append(" contentJSON=").append(contentJson);
        return sb.toString();
    }
}

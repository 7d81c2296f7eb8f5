// Stand-in for the outside Firebase Cloud Messaging service (not available here): topics are only kept in memory.
package com.google.firebase.messaging;

import java.util.LinkedHashSet;
import java.util.Set;

public class FirebaseMessaging {
    private static final FirebaseMessaging INSTANCE = new FirebaseMessaging();
    private final Set<String> topics = new LinkedHashSet<>();

    public static FirebaseMessaging getInstance() { return INSTANCE; }

    public synchronized void subscribeToTopic(String topic) { topics.add(topic); }

    /** Not in the real API: lets tests see the subscribed topics. */
    public synchronized Set<String> getSubscribedTopics() { return new LinkedHashSet<>(topics); }
}

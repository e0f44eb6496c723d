/*
 * Null-tolerant RxJava helpers. The second one replaces a missing or unsubscribed
 * CompositeSubscription, because an unsubscribed one immediately unsubscribes anything added to
 * it.
 */
package com.bridera.pos.utils;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

public class RxUtils {
    public static void unsubscribeIfNotNull(Subscription subscription) {
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    public static CompositeSubscription getNewCompositeSubIfUnsubscribed(CompositeSubscription subscription) {
        if (subscription == null || subscription.isUnsubscribed()) {
            return new CompositeSubscription();
        }
        return subscription;
    }
}

/*
 * Maps a numeric language id to a Firebase Cloud Messaging topic named topic_language_ followed by
 * the id, and joins or leaves that topic. The static methods delegate to one shared TopicManager.
 * A language switch goes through resubscribe, which leaves the old topic before joining the new
 * one. Only subscribe results are observed, by a single shared listener that just logs them.
 */
package com.briravia.tweebr.firebase;

import android.util.Log;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.messaging.FirebaseMessaging;

public final class LanguageTopics {

    /**
     * The constructor is private, so this is the only TopicManager the shown code creates.
     */
    public static final TopicManager topicManager = new TopicManager();

    public static final void subscribe(int languageId) {
        topicManager.subscribe(languageId);
    }

    public static final void unsubscribe(int languageId) {
        topicManager.unsubscribe(languageId);
    }

    public static final class TopicManager {
        private TopicManager() {
        }

        /**
         * Both requests are started one after the other. For example, moving from 2 to 5 leaves
         * topic_language_2 and joins topic_language_5.
         */
        public final void resubscribe(int oldLanguageId, int newLanguageId) {
            this.unsubscribe(oldLanguageId);
            this.subscribe(newLanguageId);
        }

        public final void subscribe(int languageId) {
            // Id 3 gives the topic topic_language_3. The same name is built in unsubscribe, so the
            // two must stay in step.
            String topicName = "topic_language_" + languageId;
            FirebaseMessaging.getInstance().subscribeToTopic(topicName).addOnCompleteListener((OnCompleteListener) LanguageTopics.TopicManager.SubscriptionListener.instance);
        }

        public final void unsubscribe(int languageId) {
            String topicName = "topic_language_" + languageId;
            // No listener is attached, so the outcome of leaving a topic is not logged.
            FirebaseMessaging.getInstance().unsubscribeFromTopic(topicName);
        }

        static final class SubscriptionListener<TResult> implements OnCompleteListener<Void> {

            /**
             * One stateless listener is reused for every subscribe call.
             */
            public static final LanguageTopics.TopicManager.SubscriptionListener instance;

            @Override
            public final void onComplete(Task<Void> task) {
                String tag;
                String msg;
                // The else branch also runs when the subscribe task was cancelled, because
                // isSuccessful is false then.
                if (task.isSuccessful()) {
                    tag = "subscribed";
                    msg = "sub";
                } else {
                    tag = "unsubscribed";
                    msg = "unsub";
                }
                Log.e(tag, msg);
            }

            static {
                instance = new LanguageTopics.TopicManager.SubscriptionListener<Void>();
            }
        }
    }

}

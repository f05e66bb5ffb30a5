package cn.melvirio.wuranyuan;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Cancels, when a test ends, the app's requests still on their way, so that no answer of one test
 * is delivered into the next one's start (surefire's listener). The test's own sandbox registers
 * the cancelling under {@link #CANCEL} in the system properties (see TestApi.start()).
 */
public class PendingRequestsListener extends RunListener {

    /**
     * TestApi.start() registers the cancel action under this same key.
     */
    static final String CANCEL = "stubserver.cancelRequests";

    @Override
    public void testFinished(Description description) {
        // The property is removed before it runs, so each registration runs at most once. A later
        // test that never called start does not run an earlier test's cancel.
        Object cancel = System.getProperties().remove(CANCEL);
        // Also covers the case where nothing was registered and the property is null.
        if (cancel instanceof Runnable) {
            ((Runnable) cancel).run();
        }
    }
}

// Stand-in for the ad SDK (an ad service): task priorities.
package ads.sdk;

public class TaskPriority {
    public enum Priority {
        MAIN, REWARD
    }
}

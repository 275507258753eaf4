/*
 * Mutable channel and display settings that buildNotification reads from a CommonUtils-created
 * instance.
 */
package app.notification;

public abstract class ChannelConfig {
    public String channelId;
    public CharSequence channelName;
    public String channelDescription;
    public int channelImportance;
    public boolean vibrationEnabled;
    public int priority;
    public String title;
    public String content;
}

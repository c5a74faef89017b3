package com.colorful.show.service;

import android.service.notification.NotificationListenerService;

/**
 * The notification access that lets CallControl reach the telecom media session on older
 * devices.
 */
public class NotificationListener extends NotificationListenerService {
}

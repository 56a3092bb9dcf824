/* Stand-in for the activity-manager proxy interface of an outside keep-alive library (not served): empty, as its users need. */
package com.activityutil;

public interface IActivityManagerProxy {
}
